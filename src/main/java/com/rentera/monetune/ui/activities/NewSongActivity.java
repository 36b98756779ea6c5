/*
 * Screen that lists new songs in a vertical RecyclerView with a header attached and the music
 * control card hidden. The list uses the inherited songadapter field, and Up in the action bar
 * acts like the back button.
 */
package com.rentera.monetune.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rentera.monetune.R;
import com.rentera.monetune.ui.adapters.SongRvAdapter;
import com.rentera.monetune.utils.RecyclerViewHeader;

public class NewSongActivity extends BaseSongPlayActivity {
    @BindView(R.id.rv_new_song)
    RecyclerView rvNewSong;
    @BindView(R.id.header)
    RecyclerViewHeader header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_song);
        // Binding must follow setContentView, since views are looked up in the inflated layout,
        // and must come before setupRecyclerView, which uses them.
        ButterKnife.bind(this, this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        cardMusicControl.setVisibility(View.GONE);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // The adapter goes into the inherited songadapter field rather than a local; this screen
        // passes the popup menu resource.
        songadapter = new SongRvAdapter(this, R.menu.popup_menu, this);
        rvNewSong.setHasFixedSize(true);
        rvNewSong.setLayoutManager(new LinearLayoutManager(this));
        header.attachTo(rvNewSong);
        rvNewSong.setAdapter(songadapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home still falls through to super, and super's result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
