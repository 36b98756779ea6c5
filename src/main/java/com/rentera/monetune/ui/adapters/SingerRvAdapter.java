/*
 * Shows a scrolling list of singers, each row with a name and a picture streamed from the server,
 * and reports the tapped singer's id to a listener. Lists arrive through appendSinger, which skips
 * singers already present, or through replaceSinger, which adopts the caller's list; both then ask
 * the RecyclerView to redraw. Each holder keeps the id of the singer it last displayed, set during
 * binding, so a tap reports whichever singer the row currently shows.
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

import com.rentera.monetune.R;
import com.rentera.monetune.utils.Constants;
import com.rentera.monetune.Tune4UApp;
import com.rentera.monetune.data.vos.Singer;
import com.rentera.monetune.utils.clicklistener.OnSingerClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SingerRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Singer> singerList;
    private OnSingerClickListener singerClickListener;
    private LayoutInflater inflater;

    public SingerRvAdapter(Context context, OnSingerClickListener singerClickListener) {
        singerList=new ArrayList<>();
        this.context = context;
        this.singerClickListener=singerClickListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_singer,parent,false);
        return new SingerViewHolder(view,singerClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter is typed on the generic holder, so only holders made by onCreateViewHolder
        // are filled here.
        if(holder instanceof SingerViewHolder){
            Singer singer = singerList.get(position);
            ((SingerViewHolder) holder).tvSingerName.setText(singer.getName());
            ((SingerViewHolder)holder).setSingerId(singer.getId());
            // The singer image serves both as the placeholder while loading and as the fallback
            // when the request fails.
            Picasso.with(Tune4UApp.getContext())
                    .load(Constants.BASE_URL + "/file/stream?file="+singer.getSingerimage())
                    .placeholder(R.mipmap.singer)
                    .error(R.mipmap.singer)
                    .into(((SingerViewHolder)holder).ivSingerImage);

        }
    }

    /**
     * contains compares by Singer's equals against the growing list, so a singer already shown, or
     * repeated within the incoming list, is added only once.
     */
    public void appendSinger(List<Singer> singerList){
        for (Singer s : singerList){
            if(!this.singerList.contains(s)) this.singerList.add(s);
        }
        notifyDataSetChanged();
    }
    /**
     * The caller's list is kept by reference, so later changes the caller makes to it show up
     * here.
     */
    public void replaceSinger(List<Singer> singerList){
        this.singerList=singerList;
        notifyItemRangeChanged(getItemCount(),singerList.size());
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return singerList.size();
    }


    public class SingerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.tv_singer_name)
        TextView tvSingerName;
        @BindView(R.id.iv_singer_image)
        ImageView ivSingerImage;
        private OnSingerClickListener singerClickListener;
        /**
         * Null until setSingerId runs during binding.
         */
        private String singerid;
        public SingerViewHolder(View itemView,OnSingerClickListener singerClickListener) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            this.singerClickListener=singerClickListener;
            itemView.setOnClickListener(this);
        }
        public void setSingerId(String singerid){
            this.singerid=singerid;
        }
        @Override
        public void onClick(View v) {
            // With no listener, taps do nothing.
            if(singerClickListener!=null){
                singerClickListener.onTapSinger(singerid);
            }
        }
    }
}
