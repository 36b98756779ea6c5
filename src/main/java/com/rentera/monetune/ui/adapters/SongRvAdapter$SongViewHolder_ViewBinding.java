/*
 * Looks up the title, artist, cover image and overflow-menu icon of a song row by resource id and
 * assigns them to the holder's fields, failing if any view is missing or has another type. unbind
 * releases all four fields and forgets the target. A second call throws because the target is
 * already null.
 */
package com.rentera.monetune.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentera.monetune.R;

public class SongRvAdapter$SongViewHolder_ViewBinding implements Unbinder {
  private SongRvAdapter.SongViewHolder target;

  @UiThread
  public SongRvAdapter$SongViewHolder_ViewBinding(SongRvAdapter.SongViewHolder target,
      View source) {
    this.target = target;

    target.tvSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_song_title, "field 'tvSongTitle'", TextView.class);
    target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tv_artist_name, "field 'tvArtistName'", TextView.class);
    target.ivSongImage = Utils.findRequiredViewAsType(source, R.id.iv_song_image, "field 'ivSongImage'", ImageView.class);
    target.ivMenuOverflow = Utils.findRequiredViewAsType(source, R.id.iv_menu_overflow, "field 'ivMenuOverflow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongRvAdapter.SongViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSongTitle = null;
    target.tvArtistName = null;
    target.ivSongImage = null;
    target.ivMenuOverflow = null;
  }
}
