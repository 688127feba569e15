/*
 * Recycler adapter that shows video paths as square cards, each with a play icon and a thumbnail
 * taken from the video itself. Binding sizes the card and the icon from the screen size, tags the
 * thumbnail view with its path and starts a FrameLoadTask. The task extracts one frame with
 * MediaMetadataRetriever off the main thread and hands it back on the main thread, guarded by the
 * view's tag.
 */
package world.media.glitchphoto.glitchvideo.effect.maker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import world.media.glitchphoto.glitchvideo.effect.maker.R;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    int columnCount=1;
    ArrayList<String> paths;
    Context context;
    int screenWidth , screenHeight;

    public VideoAdapter(Context c, ArrayList<String> paths){
        this.context=c;
        this.paths=paths;
        screenWidth=c.getResources().getDisplayMetrics().widthPixels;
        screenHeight=c.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public int getItemCount(){
        return paths.size();
    }

    /**
     * Runs inside doInBackground, off the main thread. It asks for the sync frame at or before
     * 5,000 microseconds (5 ms), which is a frame from the very start of the video. Any exception,
     * such as an unreadable path or an unsupported file, is printed and yields null.
     */
    public Bitmap extractFrame(String path){

        Bitmap b = null;

        try {
            Uri uri = Uri.parse(path);
            MediaMetadataRetriever mediaMetadataRetriever= new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(context,uri);
             b=mediaMetadataRetriever.getFrameAtTime(5000 ,
                    MediaMetadataRetriever.OPTION_PREVIOUS_SYNC );
             mediaMetadataRetriever.release();

                        }catch (Exception e)
                {e.printStackTrace();}
        return b;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return createHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder videoHolder, int i){

        bindVideo(videoHolder,i);
    }

    public void bindVideo(VideoViewHolder h , int i){
        // Card side is 500/1080 of the screen width, for example 333 on a 720-pixel-wide screen.
        // These lines edit the existing layout params in place rather than setting new ones.
        h.cardView.getLayoutParams().width=500*screenWidth/1080;
        h.cardView.getLayoutParams().height=500*screenWidth/1080;

        int widthPixels=context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels=context.getResources().getDisplayMetrics().heightPixels;
        // Width scales with screen width over 1080 and height with screen height over 1920, so the
        // icon is square only on 9:16 screens. On a 1080x2340 screen it is 101x123.
        h.playButton.getLayoutParams().width=101*widthPixels/1080;
        h.playButton.getLayoutParams().height=101*heightPixels/1920;

        // Every bind starts a new task. When the task finishes, the thumbnail receives the frame,
        // or null if extraction failed, unless the view has been bound to another path since.
        h.thumbnail.setTag(paths.get(i));
        // execute() runs tasks one after another on AsyncTask's shared serial executor, so
        // thumbnails load in the order rows were bound.
        new FrameLoadTask(paths.get(i) , h.thumbnail).execute();
    }

    /**
     * Has no params, progress or result type. The frame passes from doInBackground to
     * onPostExecute through the frame field, and AsyncTask makes that field's value visible on the
     * main thread.
     */
    public class FrameLoadTask extends AsyncTask<Void , Void , Void>{

        String path;
        ImageView target;
        Bitmap frame;

        public FrameLoadTask(String path, ImageView imageView){
            this.path=path;
            this.target=imageView;

        }

        @Override
        protected Void doInBackground(Void... uri) {

            frame=extractFrame(path);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // path is the receiver, so a null tag compares as not equal instead of throwing.
            if (path.equals(target.getTag()))
                target.setImageBitmap(frame);
        }
    }

    public VideoViewHolder createHolder(ViewGroup vg , int value){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.videolist_item, vg, false);
        return new VideoViewHolder(v);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail ;
        CardView cardView;
        ImageView playButton;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail= itemView.findViewById(R.id.ivlist);
           cardView=itemView.findViewById(R.id.card_view);
            playButton=itemView.findViewById(R.id.ivplay);
        }
    }

}
