/*
 * Butter Knife binding for the album detail screen: the constructor finds each required view in
 * the source tree and stores it in the activity's fields, then wires the info layout and the play
 * button to the activity's headerLayout and play methods. unbind reverses this, clearing the
 * fields and listeners before the superclass clears its own bindings. The one-argument constructor
 * searches from the window's decor view.
 */
package com.rentera.monetune.ui.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.monetune.R;

public class AlbumDetailActivity_ViewBinding extends BaseSongPlayActivity_ViewBinding {
  private AlbumDetailActivity target;

  private View infoLayoutView;

  private View playView;

  @UiThread
  public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target) {
    // The decor view contains the whole content layout, so every id below can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumDetailActivity_ViewBinding(final AlbumDetailActivity target, View source) {
    // The superclass binds its own views first; unbind calls super last, the reverse of this
    // order.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mAlbumTitle = Utils.findRequiredViewAsType(source, R.id.tv_album_title, "field 'mAlbumTitle'", TextView.class);
    target.mAlbumArtist = Utils.findRequiredViewAsType(source, R.id.tv_album_artist, "field 'mAlbumArtist'", TextView.class);
    target.mAlbumImage = Utils.findRequiredViewAsType(source, R.id.col_img_album, "field 'mAlbumImage'", ImageView.class);
    target.rvAlbumSongs = Utils.findRequiredViewAsType(source, R.id.rv_album_songs, "field 'rvAlbumSongs'", RecyclerView.class);
    target.mToolbarText = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_text, "field 'mToolbarText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info_layout, "method 'headerLayout'");
    infoLayoutView = view;
    // Debounced, so a rapid double tap does not call headerLayout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.imvPlay, "method 'play'");
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
  }

  @Override
  public void unbind() {
    AlbumDetailActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.mAlbumTitle = null;
    target.mAlbumArtist = null;
    target.mAlbumImage = null;
    target.rvAlbumSongs = null;
    target.mToolbarText = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    infoLayoutView.setOnClickListener(null);
    infoLayoutView = null;
    playView.setOnClickListener(null);
    playView = null;

    // The superclass is cleared last, mirroring the constructor.
    super.unbind();
  }
}
