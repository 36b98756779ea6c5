/*
 * Fills the four view fields of a music store row holder from its row view and clears them again.
 * The constructor looks up the name, address and phone text views and the store image with
 * findRequiredViewAsType, which throws if an id is missing or the view has another class. unbind
 * nulls all four fields and throws if the bindings were already cleared.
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

public class MusicStoreAddressRvAdapter$MusicStoreAddressViewHolder_ViewBinding implements Unbinder {
  private MusicStoreAddressRvAdapter.MusicStoreAddressViewHolder target;

  @UiThread
  public MusicStoreAddressRvAdapter$MusicStoreAddressViewHolder_ViewBinding(MusicStoreAddressRvAdapter.MusicStoreAddressViewHolder target,
      View source) {
    // Kept so unbind can reach the holder's fields later.
    this.target = target;

    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_store_name, "field 'tvMusicName'", TextView.class);
    target.tvMusicStoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_music_store_address, "field 'tvMusicStoreAddress'", TextView.class);
    target.tvMusicStorePhone = Utils.findRequiredViewAsType(source, R.id.tv_music_store_phone, "field 'tvMusicStorePhone'", TextView.class);
    target.ivStoreImage = Utils.findRequiredViewAsType(source, R.id.iv_store_image, "field 'ivStoreImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target has been set to null.
    MusicStoreAddressRvAdapter.MusicStoreAddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the row views be collected even if the holder itself stays
    // referenced.
    target.tvMusicName = null;
    target.tvMusicStoreAddress = null;
    target.tvMusicStorePhone = null;
    target.ivStoreImage = null;
  }
}
