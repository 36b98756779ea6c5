/*
 * Lists music stores in a RecyclerView, each row showing name, phone, address and a store image
 * fetched from the server. The adapter owns musicStoreList: addMusicStoreList adds stores not
 * already present, while replaceMusicStoreList adopts the caller's list object, and both refresh
 * every row. Rows take no clicks, and each holder only keeps the store it last showed.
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
import com.rentera.monetune.data.vos.MusicStore;

import java.util.ArrayList;
import java.util.List;

public class MusicStoreAddressRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty; after replaceMusicStoreList it is the caller's own list object, so changes
     * made to it elsewhere show up at the next refresh.
     */
    private List<MusicStore> musicStoreList;
    private LayoutInflater inflater;
    private Context context;

    public MusicStoreAddressRvAdapter(Context context) {
        this.context = context;
        musicStoreList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.list_item_music_store, parent, false);
        return new MusicStoreAddressViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only MusicStoreAddressViewHolder is created here, so this check always passes for
        // holders from this adapter.
        if(holder instanceof MusicStoreAddressViewHolder) {
            MusicStore musicStore = musicStoreList.get(position);
            ((MusicStoreAddressViewHolder) holder).bindData(musicStore);
        }
    }

    public class MusicStoreAddressViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_music_store_name) TextView tvMusicName;
        @BindView(R.id.tv_music_store_address) TextView tvMusicStoreAddress;
        @BindView(R.id.tv_music_store_phone) TextView tvMusicStorePhone;
        @BindView(R.id.iv_store_image) ImageView ivStoreImage;

        private MusicStore store;

        public MusicStoreAddressViewHolder(View itemView){
            super(itemView);
            // Fills the four @BindView fields through the matching _ViewBinding class before
            // bindData can use them.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(MusicStore musicStore){
            this.store = musicStore;
            tvMusicName.setText(musicStore.getName());
            tvMusicStorePhone.setText(musicStore.getPhone());
            tvMusicStoreAddress.setText(musicStore.getAddress());
            // Glide takes the image view's own context here, not the adapter's. The URL is
            // BASE_URL plus /file/stream?file= plus the store image value, unchanged, so s.png
            // gives BASE_URL/file/stream?file=s.png; the store drawable shows while loading and on
            // error.
            Glide.with(ivStoreImage.getContext())
                    .load(Constants.BASE_URL + "/file/stream?file=" + musicStore.getStoreimage())
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.musicstore)
                    .placeholder(R.drawable.musicstore)
                    .into(ivStoreImage);
        }

    }

    public void addMusicStoreList(List<MusicStore> musicStoreList) {
        for(MusicStore m : musicStoreList) {
            // Stores already present by MusicStore.equals are skipped; each contains call scans
            // the whole list.
            if(!this.musicStoreList.contains(m)){
                this.musicStoreList.add(m);
            }
        }
        // Every row is refreshed, not only the new ones.
        notifyDataSetChanged();
    }

    public void replaceMusicStoreList(List<MusicStore> musicStoreList) {
        this.musicStoreList = musicStoreList;
        notifyItemRangeChanged(getItemCount(), musicStoreList.size());
        // notifyDataSetChanged redraws every row from the replacement list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return musicStoreList.size();
    }
}
