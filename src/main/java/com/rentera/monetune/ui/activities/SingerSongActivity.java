/*
 * Lists the songs of one singer. newInstance puts the singer id into an intent extra. onCreate
 * passes the extras to a cursor loader, which queries the singer-song content uri filtered by that
 * id. onLoadFinished turns each row into a Song and hands the list to the inherited songadapter.
 * If the intent has no extras, the adapter is never created here and no loader starts.
 */
package com.rentera.monetune.ui.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentera.monetune.R;
import com.rentera.monetune.Tune4UApp;
import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.data.vos.Song;
import com.rentera.monetune.ui.adapters.SongRvAdapter;
import com.rentera.monetune.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class SingerSongActivity extends BaseSongPlayActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Extra key that is written in newInstance and read back from the loader args in
     * onCreateLoader.
     */
    private static final String SINGERID = "SINGERID";

    @BindView(R.id.rv_singer_songs)
    RecyclerView rvSingerSongs;

    public static Intent newInstance(String singerid) {
        // The application context only supplies the package for the target component, so the
        // intent can be built without an activity.
        Intent intent = new Intent(Tune4UApp.getContext(), SingerSongActivity.class);
        intent.putExtra(SINGERID, singerid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singer_song);
        // Must follow setContentView; the activity is both the binding target and the view root.
        ButterKnife.bind(this, this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent().getExtras() != null) {
            setupRecyclerView();
            // The inherited music control card starts hidden on this screen.
            cardMusicControl.setVisibility(View.GONE);
            // The extras bundle is passed as args to onCreateLoader. After a recreate, initLoader
            // reuses the existing loader with this id and its data.
            getSupportLoaderManager().initLoader(Constants.SONG_SINGER_LIST_LOADER, getIntent().getExtras(), this);
        }
    }

    public void setupRecyclerView(){
        // The popup menu resource and this activity are given to each row's menu.
        songadapter = new SongRvAdapter(this, R.menu.popup_menu, this);
        rvSingerSongs.setHasFixedSize(true);
        rvSingerSongs.setLayoutManager(new LinearLayoutManager(this));
        rvSingerSongs.setAdapter(songadapter);
    }

    @OnClick(R.id.player_control)
    public void play() {
        togglePlayPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts like Back. The method still returns the superclass's result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(
                this,   // Parent activity context
                DataContents.getAnyUri("SongInSinger"),// Table to query
                null,     // Projection to return
                DataContents.TABLE_SONGSINGER_ITEM.getTableName() + ".singerid = ?",            // selection clause
                new String[]{args.getString(SINGERID)},            // selection clause args
                null);            // sort order
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A new list is built on every load, so replaceList always receives the full current
        // result.
        List<Song> songList = new ArrayList<>();
        Log.i("songsinger ==>", "" + (data != null ? data.getCount() : 0));
        // A null or empty cursor empties the list.
        if (data != null && data.moveToFirst()) {
            do {
                // Reads the row the cursor currently points at. The do-while works because
                // moveToFirst has already succeeded.
                Song song = Song.parseFromCursor(data);
                Log.i("songid >>> ", song.getId());
                songList.add(song);
            } while (data.moveToNext());
        }
        songadapter.replaceList(songList);
    }

    /**
     * Nothing to release: the adapter holds Song objects copied out of the cursor, not the cursor
     * itself.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
