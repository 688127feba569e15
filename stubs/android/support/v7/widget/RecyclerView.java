// Stand-in for the Android support library's RecyclerView: a FrameLayout holding a ScrollView (or a
// HorizontalScrollView) with one view per adapter item, in a column, a row or a grid as its
// LinearLayoutManager or GridLayoutManager says. Each item sits in a cell padded by the item
// decorations' offsets. Every touch event goes first to the OnItemTouchListeners.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends FrameLayout {
    private Adapter adapter;
    private LayoutManager layout;
    private ItemAnimator animator;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnItemTouchListener touchOwner;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final State state = new State();
    private FrameLayout scroller;
    private LinearLayout list;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        removeAllViews();
        scroller = null;
        list = null;
        populate();
    }

    public void setItemAnimator(ItemAnimator animator) {
        this.animator = animator;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.owner = null;
        for (ViewHolder h : holders) detach(h.itemView);
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) adapter.owner = this;
        populate();
    }

    /** addOnItemTouchListener. */
    public void a(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    /** addItemDecoration. */
    public void a(ItemDecoration decoration) {
        decorations.add(decoration);
        populate();
    }

    /** The item view under (x, y), in this view's coordinates; null over a gap. */
    public View findChildViewUnder(float x, float y) {
        for (ViewHolder h : holders) {
            View v = h.itemView;
            if (v.getParent() == null || v.getVisibility() != VISIBLE) continue;
            float left = 0, top = 0;
            for (View c = v; c != this; c = (View) c.getParent()) {
                View p = (View) c.getParent();
                left += c.getLeft() - p.getScrollX();
                top += c.getTop() - p.getScrollY();
            }
            if (x >= left && x < left + v.getWidth() && y >= top && y < top + v.getHeight()) return v;
        }
        return null;
    }

    /** getChildAdapterPosition: the item's position, or -1. */
    public int f(View child) {
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i).itemView == child) return i;
        }
        return -1;
    }

    /** getChildLayoutPosition: the same as f here. */
    public int g(View child) {
        return f(child);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return scroller != null && scroller.canScrollVertically(direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (touchOwner == null) {
            for (OnItemTouchListener l : touchListeners) {
                if (l.onInterceptTouchEvent(this, e)) {
                    touchOwner = l;
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    break;
                }
            }
        }
        boolean handled;
        if (touchOwner != null) {
            touchOwner.onTouchEvent(this, e);
            handled = true;
        } else {
            handled = super.dispatchTouchEvent(e);
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) touchOwner = null;
        return handled;
    }

    /** Takes the whole gesture, so the listeners see it to its end. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return layout != null;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        for (OnItemTouchListener l : touchListeners) l.onRequestDisallowInterceptTouchEvent(disallow);
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    /** Makes a holder per item, binds them all and lays them out again. */
    @SuppressWarnings("unchecked")
    void populate() {
        if (list != null) list.removeAllViews();
        if (layout == null || adapter == null) return;
        int n = adapter.getItemCount();
        while (holders.size() > n) detach(holders.remove(holders.size() - 1).itemView);
        while (holders.size() < n) holders.add(adapter.onCreateViewHolder(this, 0));
        for (int i = 0; i < n; i++) adapter.onBindViewHolder(holders.get(i), i);

        boolean horizontal = layout instanceof LinearLayoutManager
                && ((LinearLayoutManager) layout).orientation == LinearLayoutManager.HORIZONTAL;
        int spans = layout instanceof GridLayoutManager ? ((GridLayoutManager) layout).spanCount : 1;
        int wrap = LayoutParams.WRAP_CONTENT, match = LayoutParams.MATCH_PARENT;
        if (scroller == null) {
            scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
            list = new LinearLayout(getContext());
            list.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            scroller.addView(list, horizontal ? new LayoutParams(wrap, match) : new LayoutParams(match, wrap));
            addView(scroller, new LayoutParams(match, match));
        }
        Rect offsets = new Rect();
        LinearLayout row = null;
        for (int i = 0; i < n; i++) {
            View v = holders.get(i).itemView;
            detach(v);
            int l = 0, t = 0, r = 0, b = 0;
            for (ItemDecoration d : decorations) {
                offsets.setEmpty();
                d.getItemOffsets(offsets, v, this, state);
                l += offsets.left;
                t += offsets.top;
                r += offsets.right;
                b += offsets.bottom;
            }
            FrameLayout cell = new FrameLayout(getContext());
            cell.setPadding(l, t, r, b);
            cell.addView(v);
            if (spans > 1) {
                if (i % spans == 0) {
                    row = new LinearLayout(getContext());
                    row.setWeightSum(spans);
                    list.addView(row, new LinearLayout.LayoutParams(match, wrap));
                }
                row.addView(cell, new LinearLayout.LayoutParams(0, wrap, 1));
            } else {
                list.addView(cell, horizontal ? new LinearLayout.LayoutParams(wrap, match)
                        : new LinearLayout.LayoutParams(match, wrap));
            }
        }
    }

    private static void detach(View v) {
        if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView owner;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /** notifyDataSetChanged: rebinds every item. */
        public final void c() {
            if (owner != null) owner.populate();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.setEmpty();
        }
    }

    public static class State {
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }
}
