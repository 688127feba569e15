/*
 * Feeds a RecyclerView with square thumbnail cards: the item count comes from the asset name list,
 * each card loads the asset image thumb/<position>.jpg through Glide, and the card at the static
 * selectedPosition gets a white border while the rest get black. Card size, margins and border
 * scale with the screen width from a 1080-pixel-wide reference.
 */
package world.media.glitchphoto.glitchvideo.effect.maker.util;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import world.media.glitchphoto.glitchvideo.effect.maker.R;

public class FilterAdapter extends RecyclerView.Adapter {

    Context context;
    ArrayList<String> assetNames;

    /**
     * Static, so one selection is shared by all adapters; each new adapter resets it to 0.
     */
    public static int selectedPosition = 0;
    String thumbFolder = "thumb";

    int screenWidth;
    int screenHeight;
    public FilterAdapter(Context context, ArrayList<String> assetNames) {
        this.context = context;
        this.assetNames = assetNames;
        selectedPosition = 0;

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public int getItemCount() {
        return assetNames.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder returns only what inflateViewHolder builds,
        // and its return type is ItemViewHolder.
        bindItemView((ItemViewHolder) holder, position);
    }

    public void bindItemView(ItemViewHolder holder, final int position){
        // On a 720-pixel-wide screen: 720*150/1080 = 100 px square, margins 10 px at the sides and
        // 20 px above and below, padding 2 px; integer division truncates.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth*150/1080,screenWidth*150/1080);
        params.setMargins(screenWidth*15/1080,screenWidth*30/1080,screenWidth*15/1080,screenWidth*30/1080);
        holder.cardView.setLayoutParams(params);

        holder.containerView.setPadding(screenWidth*3/1080,screenWidth*3/1080,screenWidth*3/1080,screenWidth*3/1080);
        holder.containerView.setBackgroundColor((selectedPosition == position ? Color.WHITE : Color.BLACK));

        // Only the position picks the file, so assetNames must be in the same order as the
        // numbered thumbnails; the names themselves are not read here.
        Glide.with(context).load(Uri.parse("file:///android_asset/"+thumbFolder+"/"+position+".jpg"))
                .into(holder.thumbnailView);
    }

    public ItemViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new ItemViewHolder(inflater.inflate(R.layout.filter_item,parent,false));
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailView;
        CardView cardView;
        LinearLayout containerView;
        public ItemViewHolder(View v) {
            super(v);
            thumbnailView = v.findViewById(R.id.ivfitem);
            cardView = v.findViewById(R.id.cardfitem);
            containerView = v.findViewById(R.id.linearfitem);
        }
    }
}
