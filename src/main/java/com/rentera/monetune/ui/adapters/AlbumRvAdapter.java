/*
 * Shows albums in a RecyclerView, one row per album with its name and a cover image loaded over
 * the network. The adapter owns albumList: appendAlbum adds only albums not already present, while
 * replaceAlbum adopts the caller's list object, and both refresh every row. Each AlbumViewHolder
 * keeps the album it last showed, so a tap passes that album and its image view to the
 * ItemClickListener.
 */
package com.rentera.monetune.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentera.monetune.R;
import com.rentera.monetune.utils.Constants;
import com.rentera.monetune.data.vos.Album;
import com.rentera.monetune.utils.clicklistener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AlbumRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty; after replaceAlbum it is the caller's own list, so later changes to that list
     * by the caller, or by appendAlbum, act on the same object.
     */
    private List<Album> albumList;
    private LayoutInflater inflater;
    private Context context;
    private ItemClickListener itemClickListener;

    /**
     * The context is kept for Glide in bindData, and the listener is handed to every holder
     * created.
     */
    public AlbumRvAdapter(Context context, ItemClickListener itemClickListener) {
        albumList = new ArrayList<>();
        this.context = context;
        this.itemClickListener = itemClickListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.list_item_album,parent, false);
        return new AlbumViewHolder(itemView, itemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only AlbumViewHolder is created here, so the check always passes for holders from this
        // adapter.
        if(holder instanceof AlbumViewHolder){
            Album album = albumList.get(position);
            ((AlbumViewHolder) holder).bindData(album);
        }
    }

    /**
     * An inner, non-static class, so bindData can reach the adapter's context.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.iv_album_image) ImageView ivAlbumImage;
        @BindView(R.id.tv_album_title) TextView tvAlbumTitle;
        @BindView(R.id.tv_album_artist) TextView tvAlbumArtist;

        private Album album;

        private ItemClickListener itemClickListener;

        public AlbumViewHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView);
            // Fills the @BindView fields through AlbumRvAdapter$AlbumViewHolder_ViewBinding before
            // any of them is used.
            ButterKnife.bind(this, itemView);
            this.itemClickListener = itemClickListener;
            // The whole row is the click target, not just the image.
            itemView.setOnClickListener(this);
        }

        public void bindData(Album album){
            this.album = album;
            tvAlbumTitle.setText(album.getAlbumname());
            // The artist line is hidden for every album.
            tvAlbumArtist.setVisibility(View.GONE);
            // The image value is appended as is, so an image value of a.jpg loads
            // BASE_URL/file/stream?file=a.jpg. The placeholder shows while loading and stays on
            // error, and the disk cache keeps both the source and the resized result.
            Glide.with(context)
                    .load(Constants.BASE_URL + "/file/stream?file=" + album.getAlbumimage())
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.playing)
                    .placeholder(R.mipmap.playing)
                    .into(ivAlbumImage);
        }

        @Override
        public void onClick(View v) {
            // With no listener a tap is ignored. The album passed is the one from the latest
            // bindData, so a recycled row reports its current item.
            if(itemClickListener != null){
                itemClickListener.onTapAlbum(album, ivAlbumImage);
            }
        }
    }

    public void appendAlbum(List<Album> albumList) {
        // Duplicates are found with contains, judged by Album.equals. Each check scans the whole
        // list, so appending 10 albums to 100 costs up to about 1000 comparisons.
        for(Album a : albumList) {
            if(!this.albumList.contains(a)){
                this.albumList.add(a);
            }
        }
        // The whole list is refreshed, not just the inserted range.
        notifyDataSetChanged();
    }

    public void replaceAlbum(List<Album> albumList) {
        this.albumList = albumList;
        notifyItemRangeChanged(getItemCount(), albumList.size());
        // notifyDataSetChanged redraws every row from the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }
}
