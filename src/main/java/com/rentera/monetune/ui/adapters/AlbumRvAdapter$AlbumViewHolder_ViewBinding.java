/*
 * Fills the three view fields of an album row holder from its row view and clears them again. The
 * constructor looks up each id with findRequiredViewAsType, which throws if the id is missing or
 * the view has another class. unbind nulls the fields and throws if it is called a second time.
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

public class AlbumRvAdapter$AlbumViewHolder_ViewBinding implements Unbinder {
  private AlbumRvAdapter.AlbumViewHolder target;

  @UiThread
  public AlbumRvAdapter$AlbumViewHolder_ViewBinding(AlbumRvAdapter.AlbumViewHolder target,
      View source) {
    // Kept so unbind knows which holder's fields to clear.
    this.target = target;

    target.ivAlbumImage = Utils.findRequiredViewAsType(source, R.id.iv_album_image, "field 'ivAlbumImage'", ImageView.class);
    target.tvAlbumTitle = Utils.findRequiredViewAsType(source, R.id.tv_album_title, "field 'tvAlbumTitle'", TextView.class);
    target.tvAlbumArtist = Utils.findRequiredViewAsType(source, R.id.tv_album_artist, "field 'tvAlbumArtist'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is already null.
    AlbumRvAdapter.AlbumViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAlbumImage = null;
    target.tvAlbumTitle = null;
    target.tvAlbumArtist = null;
  }
}
