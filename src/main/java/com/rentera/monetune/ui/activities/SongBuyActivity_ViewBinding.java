/*
 * Connects SongBuyActivity to its layout: the constructor finds each required view by id under the
 * given root, casts it and assigns it to the activity's fields, then wires three clicks to
 * playMusic, navigateToHelp and buySong. unbind clears those fields and listeners and may run only
 * once.
 */
package com.rentera.monetune.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.monetune.R;

public class SongBuyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses it to detect a second call.
   */
  private SongBuyActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View playView;
  private View helpView;
  private View buyView;

  @UiThread
  public SongBuyActivity_ViewBinding(SongBuyActivity target) {
    // Uses the window's decor view as root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SongBuyActivity_ViewBinding(final SongBuyActivity target, View source) {
    this.target = target;

    target.mSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_song_title, "field 'mSongTitle'", TextView.class);
    target.mSongTitleBold = Utils.findRequiredViewAsType(source, R.id.tv_song_title_bold, "field 'mSongTitleBold'", TextView.class);
    target.rvSongBuy = Utils.findRequiredViewAsType(source, R.id.rv_songs_buy, "field 'rvSongBuy'", RecyclerView.class);
    target.ivAlbumImage = Utils.findRequiredViewAsType(source, R.id.iv_album_image, "field 'ivAlbumImage'", ImageView.class);
    target.mSbTunes = Utils.findRequiredViewAsType(source, R.id.sb_tunes, "field 'mSbTunes'", SeekBar.class);
    // iv_play is looked up once and serves both as the ivPlay field and as the click target; the
    // quoted text names the field and method in the error when the view is missing.
    View view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'playMusic'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    playView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives while one is already
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playMusic();
      }
    });
    target.mTvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'mTvSingerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'navigateToHelp'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'buySong'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buySong();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SongBuyActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSongTitle = null;
    target.mSongTitleBold = null;
    target.rvSongBuy = null;
    target.ivAlbumImage = null;
    target.mSbTunes = null;
    target.ivPlay = null;
    target.mTvSingerName = null;

    playView.setOnClickListener(null);
    playView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
