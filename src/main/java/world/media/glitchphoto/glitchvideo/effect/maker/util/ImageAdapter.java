/*
 * Recycler adapter that shows a list of image paths as square thumbnails loaded through Glide.
 * onCreateViewHolder and onBindViewHolder delegate to createHolder and bindImage. Each holder
 * looks up its frame, card and image views once, and each bind resizes the frame and starts a
 * Glide load for the path at that position.
 */
package world.media.glitchphoto.glitchvideo.effect.maker.util;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import world.media.glitchphoto.glitchvideo.effect.maker.R;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    ArrayList<String> paths;
    Context context;
    int screenWidth,screenHeight;

    public ImageAdapter(Context c, ArrayList<String> paths){
        this.context=c;
        this.paths=paths;
        screenWidth=c.getResources().getDisplayMetrics().widthPixels;
        screenHeight=c.getResources().getDisplayMetrics().heightPixels;

    }

    @Override
    public int getItemCount(){
        return paths.size();
    }


    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return createHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewholder, int i){



        bindImage(imageViewholder,i);
    }



    public void bindImage(ImageViewHolder h, int i){

        // Scales a 330-pixel square designed for a 1080-pixel-wide screen to the current width; on
        // a 720-pixel screen, 330*720/1080 = 220. Multiplying first keeps the integer division
        // from collapsing to 0. New LinearLayout.LayoutParams replace whatever the frame had.
        h.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(330*screenWidth/1080 , 330*screenWidth/1080 ));
        // Glide clears any earlier request into the same ImageView before starting this one, so a
        // recycled row does not end up showing the previous path's image.
        Glide.with(context).load(paths.get(i)).into(h.imageView);

    }


    public ImageViewHolder createHolder(ViewGroup vg , int value){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.image_item, vg, false);
        return  new ImageViewHolder(v);
    }

    /**
     * Declared as a non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frameLayout;
        CardView cardView;
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            frameLayout= itemView.findViewById(R.id.frame_pitem);
            cardView=itemView.findViewById(R.id.card_pitem);
            imageView = itemView.findViewById(R.id.ivpic);

        }
    }

}
