/*
 * Lists the user's favourite songs from the local content provider and plays them through the
 * inherited streaming player. onCreate binds views, hides the music card until a song is tapped,
 * and attaches a SongRvAdapter whose item clicks come back to this activity. Each onResume empties
 * the adapter and reloads the list, so changes made elsewhere show on return. Taps on the player
 * control go to togglePlayPause.
 */
package com.rentera.monetune.ui.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentera.monetune.R;
import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.data.vos.Song;
import com.rentera.monetune.ui.adapters.SongRvAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavouriteSongActivity extends BaseSongPlayActivity {

    @BindView(R.id.rv_favourite_songs)
    RecyclerView rvFavouriteSongs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favourite_song);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The card stays hidden until songPlay shows it for a tapped song.
        cardMusicControl.setVisibility(View.GONE);


        setupRecyclerView();

    }

    public void setupRecyclerView() {

        // The activity is passed as both context and click listener, so song taps reach onTapSong
        // in the base class.
        songadapter = new SongRvAdapter(this,R.menu.fav_popup_menu,this);
        rvFavouriteSongs.setHasFixedSize(true);
        rvFavouriteSongs.setLayoutManager(new LinearLayoutManager(this));
        rvFavouriteSongs.setAdapter(songadapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        songadapter.clearSong();
        loadFavSongsFromDB();
    }

    /**
     * Load Favourite songs from database List
     */
    public void loadFavSongsFromDB() {
        List<Song> songList = new ArrayList<>();

        // Rows come back sorted by song title, ascending.
        Cursor favCursor = getContentResolver().query(DataContents.getAnyUri("FavouriteList"), null, null, null, "songs.songtitle ASC");

        try {
            // A null or empty cursor leaves the adapter empty; otherwise every row is parsed into
            // a Song and the whole list replaces the adapter contents at once.
            if (favCursor != null && favCursor.getCount() > 0) {
                if (favCursor.moveToFirst()) {
                    do {
                        Song song = Song.parseFromCursor(favCursor);
                        songList.add(song);

                    } while (favCursor.moveToNext());
                    songadapter.replaceList(songList);

                }

            } else {
                songadapter.clearSong();
            }
        } finally {
            // The cursor is closed even if parsing a row throws.
            if (favCursor != null) {
                favCursor.close();
            }
        }

    }

    @OnClick(R.id.player_control)
    public void play() {
        togglePlayPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow behaves like back, and the event is still passed to the superclass.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
