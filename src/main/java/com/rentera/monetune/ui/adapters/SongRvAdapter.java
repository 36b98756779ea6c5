/*
 * Displays songs in a RecyclerView and handles the actions on each row. Tapping a row, or choosing
 * play from its menu, marks that row as selected, swaps its cover for an animated equalizer and
 * hands the song to the ItemClickListener. An optional popup menu can also open the purchase
 * screen, or add or remove a favourite in a content-provider table. selectedPosition and
 * previousPosition are shared by row taps, menu actions and binding, so both rows involved in a
 * selection change are rebound.
 */
package com.rentera.monetune.ui.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentera.monetune.R;
import com.rentera.monetune.utils.Constants;
import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.data.vos.Song;
import com.rentera.monetune.ui.activities.FavouriteSongActivity;
import com.rentera.monetune.ui.activities.SongBuyActivity;
import com.rentera.monetune.utils.clicklistener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SongRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Song> songList;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;

    /**
     * Menu resource for the row popup; 0 means no menu, and rows then hide the overflow icon.
     */
    private int menuRes;


    private boolean isPlaying;
    /**
     * -1 means no row is selected.
     */
    public int selectedPosition = -1;
    public int previousPosition = -1;

    public SongRvAdapter() {

    }

    public SongRvAdapter(Context context, int menuRes, ItemClickListener itemClickListener) {
        this.context = context;
        this.menuRes = menuRes;
        this.itemClickListener = itemClickListener;
        songList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_song, parent, false);
        return new SongViewHolder(view, itemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SongViewHolder) {
            // song and position are final so the overflow listener can capture them; the listener
            // is rebuilt on every bind, so it always refers to the row's current song.
            final Song song = songList.get(position);

            ((SongViewHolder) holder).bindData(song);
            ((SongViewHolder) holder).tvSongTitle.setText(song.getSongtitle());
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout stays the same
            // with or without a menu.
            if (menuRes == 0) {
                ((SongViewHolder) holder).ivMenuOverflow.setVisibility(View.INVISIBLE);
            } else {
                ((SongViewHolder) holder).ivMenuOverflow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopupMenu(v, menuRes, song, position);
                    }
                });
            }
            ((SongViewHolder) holder).tvArtistName.setText(song.getSinger());

            // The selected row shows the animated equalizer instead of the cover image
            if (selectedPosition == position) {
                // The cast requires ic_equalizer_gray to be an animation drawable; any other
                // drawable type would throw ClassCastException.
                AnimationDrawable playDrawable = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.ic_equalizer_gray);
                playDrawable.start();
                ((SongViewHolder) holder).ivSongImage.setImageDrawable(playDrawable);
            } else {
                // Other rows load their cover from the server's file stream, cropped to fill, with
                // the music icon shown while loading and on error.
                Glide.with(context).load(Constants.BASE_URL + "/file/stream?file=" + song.getImage()).centerCrop()
                        .crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.music).placeholder(R.mipmap.music).into(((SongViewHolder) holder).ivSongImage);
            }

        }
    }

    /**
     * The popup is anchored on the tapped icon, and its listener carries the song and position
     * captured at bind time.
     */
    private void showPopupMenu(View view, int menuRes, Song song, int position) {
        if (menuRes != 0) {
            PopupMenu popup = new PopupMenu(context, view);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(menuRes, popup.getMenu());
            popup.setOnMenuItemClickListener(new MenuItemClickListener(song, position));
            popup.show();
        }
    }

    @Override
    public int getItemCount() {
        return songList.size();
    }

    public void clearSong() {
        this.songList.clear();
        notifyDataSetChanged();
    }

    /**
     * Songs already present by Song's equals are skipped, including repeats within newSongList.
     */
    public void addSong(List<Song> newSongList) {
        for (Song s : newSongList) {
            if (!songList.contains(s)) songList.add(s);
        }
        notifyDataSetChanged();
    }

    /**
     * The caller's list is kept by reference, so later changes the caller makes to it show up
     * here.
     */
    public void replaceList(List<Song> songList) {
        this.songList = songList;
        notifyItemRangeChanged(getItemCount(), songList.size());
        notifyDataSetChanged();
    }

    /**
     * Handles the popup's four actions for one song, returning true when an action consumed the
     * click and false for any other item id.
     */
    private class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        private Song song;
        private int position;

        public MenuItemClickListener(Song song, int position) {
            this.song = song;
            this.position = position;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_buy:
                    Intent buyIntent = SongBuyActivity.newInstance(this.song);
                    context.startActivity(buyIntent);
                    return true;

                case R.id.action_favourite:
                    favouriteProcess(song);
                    return true;
                case R.id.action_del_favourite:
                    Log.i("songid", song.getId());
                    // Deletes every favourite row with this song id, then has the host screen
                    // reload; the cast works only when context is a FavouriteSongActivity.
                    int deleted = context.getContentResolver().delete(DataContents.TABLE_FAVOURITE.getUri(), "songid = ?", new String[]{song.getId()});
                    Log.i("deleted >>> ", "" + deleted);
                    ((FavouriteSongActivity) context).loadFavSongsFromDB();
                    return true;
                case R.id.action_play:

                    // Example: with row 2 selected and play chosen on row 5, previousPosition
                    // becomes 2 and selectedPosition becomes 5, so row 2 gets its cover back and
                    // row 5 shows the equalizer.
                    previousPosition = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(previousPosition);
                    notifyItemChanged(selectedPosition);
                    if (itemClickListener != null) {
                        itemClickListener.onTapSong(song, SongRvAdapter.this);
                    }
                    return true;
                default:
                    break;

            }
            return false;
        }
    }

    /**
     * The id is inserted only when checkValidData finds no existing row, so this path stores a
     * song as a favourite at most once; a toast reports either outcome.
     */
    private void favouriteProcess(Song song) {
        ContentValues values = new ContentValues();
        values.put("songid", song.getId());
        if (checkValidData(song.getId())) {
            context.getContentResolver().insert(DataContents.TABLE_FAVOURITE.getUri(), values);
            Toast.makeText(context, "Favourited", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Already Favourited", Toast.LENGTH_SHORT).show();
        }
    }

    // True when the song is not yet stored as a favourite
    private boolean checkValidData(String songid) {
        boolean isValid = false;

        Cursor favouriteCursor = context.getContentResolver().query(DataContents.TABLE_FAVOURITE.getUri(), null, "songid = ?", new String[]{songid}, null);

        Log.i("favouriteCursor", "" + favouriteCursor.getCount());
        try {
            // Any matching row, even more than one, counts as already favourited.
            if (favouriteCursor.getCount() == 0) {
                isValid = true;
            } else {
                isValid = false;
            }
        } finally {
            favouriteCursor.close();
        }

        return isValid;
    }


    /**
     * Holds one song row's views and the song last bound to it; taps on the whole row go to
     * onClick.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_song_title)
        TextView tvSongTitle;
        @BindView(R.id.tv_artist_name)
        TextView tvArtistName;
        @BindView(R.id.iv_song_image)
        ImageView ivSongImage;
        @BindView(R.id.iv_menu_overflow)
        ImageView ivMenuOverflow;

        /**
         * Set by bindData on each bind, so a tap reports the song the row shows now.
         */
        private Song song;
        private ItemClickListener itemClickListener;

        public SongViewHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemClickListener = itemClickListener;
            itemView.setOnClickListener(this);
        }

        public void bindData(Song song) {
            this.song = song;
        }

        @Override
        public void onClick(View v) {
            // Without a listener, taps change nothing, not even the selection.
            if (itemClickListener != null) {
                Log.i("Current Position 1 : ", "" + selectedPosition);
                previousPosition = selectedPosition;
                // getAdapterPosition gives the row's current place in the list rather than the
                // position it was bound at; the selection then moves exactly as for the play
                // action.
                selectedPosition = getAdapterPosition();
                notifyItemChanged(previousPosition);
                notifyItemChanged(selectedPosition);
                itemClickListener.onTapSong(song, SongRvAdapter.this);
            }
        }
    }
}
