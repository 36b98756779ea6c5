/*
 * Connects BaseSongPlayActivity's five view fields to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. Each lookup is required, so a layout missing one of these ids fails at bind time
 * instead of leaving a null field. unbind clears the target reference first, so a second call
 * throws IllegalStateException.
 */
package com.rentera.monetune.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentera.monetune.R;

public class BaseSongPlayActivity_ViewBinding implements Unbinder {
  private BaseSongPlayActivity target;

  @UiThread
  public BaseSongPlayActivity_ViewBinding(BaseSongPlayActivity target) {
    // The decor view holds the content tree set by setContentView, so binding must run after the
    // layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSongPlayActivity_ViewBinding(BaseSongPlayActivity target, View source) {
    this.target = target;

    target.mSelectedTrackImage = Utils.findRequiredViewAsType(source, R.id.selected_track_image, "field 'mSelectedTrackImage'", ImageView.class);
    target.mSelectedTrackTitle = Utils.findRequiredViewAsType(source, R.id.selected_track_title, "field 'mSelectedTrackTitle'", TextView.class);
    target.mPlayerControl = Utils.findRequiredViewAsType(source, R.id.player_control, "field 'mPlayerControl'", ImageView.class);
    target.cardMusicControl = Utils.findRequiredViewAsType(source, R.id.card_music_control, "field 'cardMusicControl'", CardView.class);
    target.pbSongLoading = Utils.findRequiredViewAsType(source, R.id.song_loading, "field 'pbSongLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSongPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectedTrackImage = null;
    target.mSelectedTrackTitle = null;
    target.mPlayerControl = null;
    target.cardMusicControl = null;
    target.pbSongLoading = null;
  }
}
