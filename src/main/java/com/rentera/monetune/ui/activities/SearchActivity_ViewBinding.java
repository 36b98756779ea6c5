/*
 * Butter Knife binding for the search screen: it fills the song name input and result list fields
 * and makes the search icon call performSearch. The superclass binds first and unbinds last, so
 * this class's fields are set and cleared inside that span.
 */
package com.rentera.monetune.ui.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.monetune.R;

public class SearchActivity_ViewBinding extends BaseSongPlayActivity_ViewBinding {
  private SearchActivity target;

  private View searchView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mSearchSongName = Utils.findRequiredViewAsType(source, R.id.et_search_song_name, "field 'mSearchSongName'", TextInputEditText.class);
    target.rvSearchSongs = Utils.findRequiredViewAsType(source, R.id.rv_search_songs, "field 'rvSearchSongs'", RecyclerView.class);
    // Only the click is bound; the icon view is kept in searchView so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'performSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performSearch();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchSongName = null;
    target.rvSearchSongs = null;

    // Removing the listener releases the anonymous class's reference to the activity.
    searchView.setOnClickListener(null);
    searchView = null;

    super.unbind();
  }
}
