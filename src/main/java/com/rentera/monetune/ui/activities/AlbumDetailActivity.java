/*
 * Shows one album. The Album passed in the intent supplies the id and the toolbar title, and two
 * cursor loaders fetch the album's header data and its songs. The header loader fills the title,
 * artist and cover, and keeps the singer name for the info dialog. The song loader turns each row
 * into a Song for the list adapter. Playback comes from BaseSongPlayActivity, whose mediaPlayer,
 * songadapter and cardMusicControl are prepared in onCreate.
 */
package com.rentera.monetune.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentera.monetune.R;
import com.rentera.monetune.utils.Constants;
import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.data.vos.Album;
import com.rentera.monetune.data.vos.Song;
import com.rentera.monetune.ui.adapters.SongRvAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailActivity extends BaseSongPlayActivity implements LoaderManager.LoaderCallbacks<Cursor>{

    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_album_title)
    TextView mAlbumTitle;
    @BindView(R.id.tv_album_artist)
    TextView mAlbumArtist;
    @BindView(R.id.col_img_album)
    ImageView mAlbumImage;
    @BindView(R.id.rv_album_songs)
    RecyclerView rvAlbumSongs;
    @BindView(R.id.tv_toolbar_text)
    TextView mToolbarText;

    /**
     * Extra key under which newInstance stores the serialized Album object.
     */
    private static final String ALBUMID = "ALBUMID";

    /**
     * Set by the album info loader and null until that load finishes; the info dialog shows
     * whatever it holds when opened.
     */
    private String singername;

    private Album album;


    /**
     * The whole Album is passed and later read with getSerializableExtra, so Album must be
     * Serializable.
     */
    public static Intent newInstance(Context context,Album album){
        Intent albumDetailIntent = new Intent(context, AlbumDetailActivity.class);
        albumDetailIntent.putExtra(ALBUMID,album);
        return albumDetailIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        ButterKnife.bind(this, this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        cardMusicControl.setVisibility(View.GONE);
        mediaPlayer = new MediaPlayer();
        collapsingToolbarLayout.setTitleEnabled(false);
        songadapter = new SongRvAdapter(this,R.menu.popup_menu,this);
        // Fixed size means adapter changes do not resize the RecyclerView itself, which saves
        // layout passes.
        rvAlbumSongs.setHasFixedSize(true);
        rvAlbumSongs.setLayoutManager(new LinearLayoutManager(this));
        rvAlbumSongs.setAdapter(songadapter);
        // album is assigned only inside this block. The loaders' queries and the info dialog both
        // read it, so it must be set before they run.
        if(getIntent().getExtras()!=null){

            album= (Album) getIntent().getSerializableExtra(ALBUMID);
            Log.i("albumtitle >>> ",album.getAlbumname());
            mToolbarText.setText(album.getAlbumname());
            // The two loaders use distinct ids and share this activity as callbacks. After a
            // configuration change, initLoader reuses an existing loader with the same id instead
            // of querying again.
            getSupportLoaderManager().initLoader(Constants.ALBUM_INFO_LOADER,getIntent().getExtras(),this);
            getSupportLoaderManager().initLoader(Constants.SONG_ALBUM_LIST_LOADER,getIntent().getExtras(),this);

        }

    }

    @OnClick(R.id.info_layout)
    public void headerLayout() {
        // The custom view is filled only after show(), using singername as last loaded, so it is
        // empty text before the info loader finishes.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(album.getAlbumname())
                .customView(R.layout.view_album_info, false)
                .positiveText("OK")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.show();
        TextView singerName = (TextView) dialog.getCustomView().findViewById(R.id.content);
        singerName.setText(singername);
    }

    public void displayAlbumInfo(String albumname,String albumimage,String albumartist) {
        mAlbumTitle.setText(albumname);
        // The image name is appended to the stream endpoint, so albumimage "a.jpg" loads BASE_URL
        // + "/file/stream?file=a.jpg". The playing icon covers both loading and failure.
        Glide.with(this)
                .load(Constants.BASE_URL + "/file/stream?file="+albumimage)
                .fitCenter()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.playing)
                .placeholder(R.mipmap.playing)
                .into(mAlbumImage);
        mAlbumArtist.setText(albumartist);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.imvPlay)
    public void play() {
        togglePlayPause();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader ;
        switch (id){
            case Constants.ALBUM_INFO_LOADER:
                loader = new CursorLoader(this,DataContents.getAnyUri("AlbumSinger"),null, DataContents.TABLE_ALBUM.getTableName()+"._id = ?",new String[]{album.getId()},null);
                break;
            case Constants.SONG_ALBUM_LIST_LOADER:
                loader = new CursorLoader(this,DataContents.getAnyUri("SongInAlbum"),null, DataContents.TABLE_SONG.getTableName()+".albumid = ?",new String[]{album.getId()},null);
                break;
            default:
                throw new SQLException("Can't Query");
        }
        return loader;
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()){
            case Constants.ALBUM_INFO_LOADER:
                // Only the first row is read, and the albumname, albumimage and singername columns
                // must be present in the returned cursor.
                if(data!=null && data.moveToFirst()){
                    String albumname = data.getString(data.getColumnIndex("albumname"));
                    String albumimage = data.getString(data.getColumnIndex("albumimage"));
                    String albumartist = data.getString(data.getColumnIndex("singername"));
                    displayAlbumInfo(albumname,albumimage,albumartist);
                    // Kept for the info dialog opened from the header.
                    singername = albumartist;
                }
                break;
            case Constants.SONG_ALBUM_LIST_LOADER:
                List<Song> songList = new ArrayList<>();
                // The list is replaced only when at least one row exists, so an empty result
                // leaves the songs already shown in place.
                if(data!=null && data.moveToFirst()){
                    do {
                        Song song = Song.parseFromCursor(data);
                        Log.i("songid >>> ",song.getId());
                        songList.add(song);
                    } while(data.moveToNext());
                    songadapter.replaceList(songList);
                }
                break;
            // Other loader ids are ignored.
            default:
        }
    }

    /**
     * Loaded rows were already copied into strings and Song objects, so nothing here holds the
     * cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
