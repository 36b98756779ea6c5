/*
 * Callback pair for song and album taps: a song tap comes with a RecyclerView adapter, and an
 * album tap comes with an ImageView.
 */
package com.rentera.monetune.utils.clicklistener;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.rentera.monetune.data.vos.Album;
import com.rentera.monetune.data.vos.Song;

public interface ItemClickListener {
    void onTapSong(Song song, RecyclerView.Adapter adapter);

    void onTapAlbum(Album album, ImageView imageView);
}
