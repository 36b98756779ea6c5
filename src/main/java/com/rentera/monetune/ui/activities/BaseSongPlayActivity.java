/*
 * Streams one song at a time from the server through a MediaPlayer and keeps a shared song-list
 * adapter's highlighted row in step with playback. A song tap stores the adapter's selected
 * position under "SelSong". songPlay then swaps in a fresh player, prepares the stream
 * asynchronously and starts it from onPrepared through togglePlayPause. Pause, completion, error
 * and onPause clear the highlight by setting selectedPosition to -1. isPlayerStop records that a
 * pause or completion did so, which lets the next start restore the saved position. The views must
 * be bound and songadapter set, by a subclass or by onTapSong, before these paths run.
 */
package com.rentera.monetune.ui.activities;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentera.monetune.R;
import com.rentera.monetune.utils.Constants;
import com.rentera.monetune.data.vos.Album;
import com.rentera.monetune.data.vos.Song;
import com.rentera.monetune.ui.adapters.SongRvAdapter;
import com.rentera.monetune.utils.clicklistener.ItemClickListener;

import java.io.IOException;

import s16.app.StateSaver;
import s16.app.StateSaverImpl;

/**
 * Base activity that streams and plays songs selected from a song list
 */

public class BaseSongPlayActivity extends BaseActivity implements ItemClickListener {

    /**
     * Replaced by a new instance for every song in songPlay, so its listeners and state belong to
     * the current stream only.
     */
    public MediaPlayer mediaPlayer;

    @BindView(R.id.selected_track_image)
    public ImageView mSelectedTrackImage;

    @BindView(R.id.selected_track_title)
    public TextView mSelectedTrackTitle;

    @BindView(R.id.player_control)
    public ImageView mPlayerControl;

    @BindView(R.id.card_music_control)
    public CardView cardMusicControl;

    @BindView(R.id.song_loading)
    public ProgressBar pbSongLoading;

    /**
     * True after a pause, completion or onPause cleared the highlight; the next start in
     * togglePlayPause reads it to restore the row from "SelSong".
     */
    public boolean isPlayerStop = false;
    /**
     * Shared with subclasses; togglePlayPause, changeImage and onPause dereference it, so it must
     * be assigned before the playback controls are used.
     */
    public SongRvAdapter songadapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created up front so the isPlaying checks in songPlay and onPause have a player before
        // any song is chosen.
        mediaPlayer = new MediaPlayer();
    }


    @Override
    public void onTapAlbum(Album album, ImageView imageView) {
        Intent intent = AlbumDetailActivity.newInstance(BaseSongPlayActivity.this, album);
        startActivity(intent);
    }

    @Override
    public void onTapSong(Song song, RecyclerView.Adapter adapter) {
        // The cast assumes every list that reports taps here uses SongRvAdapter.
        songadapter = (SongRvAdapter) adapter;
        StateSaver.Editor editor = StateSaverImpl.from(this).edit();
        // Persisting the position lets togglePlayPause put the highlight back after it was moved
        // to -1; for example, tapping row 3 saves 3, pausing sets selectedPosition to -1, and
        // resuming reads 3 back.
        editor.putInt("SelSong", songadapter.selectedPosition);
        editor.commit();
        songPlay(song);
    }

    /**
     * Pauses or resumes the current player and swaps the control icon; both branches notify the
     * previous and the new row so the adapter redraws the highlight change.
     */
    public void togglePlayPause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPlayerStop = true;
            songadapter.previousPosition = songadapter.selectedPosition;
            songadapter.selectedPosition = -1;
            songadapter.notifyItemChanged(songadapter.previousPosition);
            songadapter.notifyItemChanged(songadapter.selectedPosition);
            mPlayerControl.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        } else {
            mediaPlayer.start();
            if (isPlayerStop) {
                isPlayerStop = false;
                // Falls back to row 0 when nothing was saved.
                songadapter.selectedPosition = StateSaverImpl.from(this).getInt("SelSong",0);
                songadapter.previousPosition = -1;
                songadapter.notifyItemChanged(songadapter.previousPosition);
                songadapter.notifyItemChanged(songadapter.selectedPosition);
            }
            mPlayerControl.setImageResource(R.drawable.ic_pause_black_24dp);
        }
    }

    private void songPlay(final Song song) {

        if (mediaPlayer.isPlaying()) {
            Log.i("isPlaying >>> ", "is playing");
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        pbSongLoading.setVisibility(View.VISIBLE);
        cardMusicControl.setVisibility(View.VISIBLE);
        mPlayerControl.setVisibility(View.INVISIBLE);
        // The card opens the purchase screen for the song captured here, so each new song replaces
        // the listener.
        cardMusicControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = SongBuyActivity.newInstance(song);
                startActivity(intent);
            }
        });
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // The old player is released and a new one is built, which drops any listeners and
            // data source left from the previous song.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            // The stream URL is the base URL plus the song's filename as the file query parameter;
            // the cover image below uses the same endpoint with the image name.
            String songurl = Constants.BASE_URL + "/file/stream?file=" + song.getFilename();
            Log.i("songurl >>> ", songurl);
            mediaPlayer.setDataSource(songurl);
            // Preparation runs in the background; the listeners set next fire on this player once
            // it is ready, fails or ends.
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    // Clearing the flag means the togglePlayPause call below only starts playback
                    // and sets the pause icon, leaving the saved highlight untouched.
                    isPlayerStop = false;
                    mPlayerControl.setVisibility(View.VISIBLE);
                    pbSongLoading.setVisibility(View.INVISIBLE);
                    // a screen paused while the song prepared waits for the play tap
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        BaseSongPlayActivity.this.togglePlayPause();
                    }
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Toast.makeText(getApplicationContext(), "Streaming Problem. Try Again.", Toast.LENGTH_SHORT).show();
                    isPlayerStop = false;
                    // changeImage moves the highlight off the row, and reset returns the player to
                    // its idle state; returning true marks the error as handled, so the completion
                    // listener is not invoked.
                    changeImage();
                    mPlayerControl.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                    mPlayerControl.setVisibility(View.VISIBLE);
                    pbSongLoading.setVisibility(View.INVISIBLE);
                    mp.reset();
                    return true;
                }
            });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Setting the flag lets the next play tap restore the saved row highlight.
                isPlayerStop = true;
                changeImage();
                mPlayerControl.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            }
        });

        } catch (IOException e) {
            // setDataSource threw, so no listener is attached here and the loading UI is reverted
            // before returning.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Streaming Problem. Try Again.", Toast.LENGTH_SHORT).show();
            mPlayerControl.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            mPlayerControl.setVisibility(View.VISIBLE);
            pbSongLoading.setVisibility(View.INVISIBLE);
            return;
        }

        // The pause icon shows once onPrepared makes the control visible and starts playback.
        mPlayerControl.setImageResource(R.drawable.ic_pause_black_24dp);


        Glide.with(this)

                .load(Constants.BASE_URL + "/file/stream?file=" + song.getImage())
                .centerCrop()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL) // sets up which resource strategy to use for glide
                .error(R.mipmap.music)   // show when error happens or download image is broken
                .placeholder(R.mipmap.music)  // show before downloading image
                .into(mSelectedTrackImage);

        mSelectedTrackTitle.setText(song.getSongtitle());
    }

   /**
    * Clears the row highlight by moving selectedPosition to -1, then redraws the whole list rather
    * than only the two affected rows.
    */
   public void changeImage() {
        songadapter.previousPosition = songadapter.selectedPosition;
        songadapter.selectedPosition = -1;
        songadapter.notifyItemChanged(songadapter.previousPosition);
        songadapter.notifyItemChanged(songadapter.selectedPosition);
        songadapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing stream is paused; in every case the control is reset to a visible play
        // icon and the spinner is hidden.
        if (mediaPlayer.isPlaying()) {
            isPlayerStop = true;
            songadapter.previousPosition = songadapter.selectedPosition;
            songadapter.selectedPosition = -1;
            songadapter.notifyItemChanged(songadapter.previousPosition);
            songadapter.notifyItemChanged(songadapter.selectedPosition);
            songadapter.notifyDataSetChanged();
            // pausing is valid only while playing; a preparing stream waits in onPrepared
            mediaPlayer.pause();
        }
        mPlayerControl.setVisibility(View.VISIBLE);
        pbSongLoading.setVisibility(View.INVISIBLE);
        mPlayerControl.setImageResource(R.drawable.ic_play_arrow_black_24dp);
    }

    @Override
    protected void onDestroy() {
        // Releases the current player, which after songPlay is the latest instance rather than the
        // one created in onCreate.
        mediaPlayer.release();
        super.onDestroy();
    }
}
