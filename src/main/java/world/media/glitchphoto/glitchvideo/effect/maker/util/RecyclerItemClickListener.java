/*
 * Turns raw touches on a RecyclerView into item click and long-click callbacks through a
 * GestureDetector. A single tap makes onInterceptTouchEvent report a click for the child under the
 * finger, while a long press is reported from inside the detector's own callback. No event is ever
 * consumed, so scrolling and the children's own handling carry on.
 */
package world.media.glitchphoto.glitchvideo.effect.maker.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final OnItemClickListener listener){
        this.listener=listener;

        gestureDetector=new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Returning true makes the detector report the tap's final up event as handled, and
            // that is the only signal onInterceptTouchEvent uses to fire onItemClick.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {

                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

                // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) when the
                // adapter has changed since the last layout; that value is passed to the callback
                // unchanged.
                View child=recyclerView.findChildViewUnder(e.getX() , e.getY());
                if (child!=null && listener!=null)
                listener.onItemLongClick(child , recyclerView.getChildAdapterPosition(child));

            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView=rv.findChildViewUnder(e.getX() , e.getY());
        // Short-circuiting means the detector sees an event only when it lands on a child and a
        // listener is set, so a gesture that starts in empty space is never tracked.
        if(childView!=null && listener!=null && gestureDetector.onTouchEvent(e)){
            listener.onItemClick(childView ,rv.getChildAdapterPosition(childView));
        }


        // Always false, so the RecyclerView never takes over the gesture and its children and
        // scrolling still receive every event.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface OnItemClickListener{
        public void onItemClick(View view ,int position);
        public void onItemLongClick(View view , int position);
    }

}
