/*
 * Shows the songs for a set of category ids passed in the launching Intent. newInstance packs the
 * ids as a string array extra, and onCreate joins them into a comma list, starts the request,
 * builds the list and hides the music card. The Retrofit callback fills the inherited songadapter,
 * and the player control toggles play and pause through the parent class.
 */
package com.rentera.monetune.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentera.monetune.R;
import com.rentera.monetune.Tune4UApp;
import com.rentera.monetune.data.network.ApiRetrofit;
import com.rentera.monetune.data.response.SongResponse;
import com.rentera.monetune.data.vos.Song;
import com.rentera.monetune.ui.adapters.SongRvAdapter;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchByCategoryDetailActivity extends BaseSongPlayActivity {

    @BindView(R.id.rv_search_songs)
    RecyclerView rvSearchSongs;

    private static final String CATEGORYIDS = "CATEGORYIDS";

    public static Intent newInstance(String[] categoryids) {
        // Uses the application context, so the Intent can be built without an Activity instance at
        // hand.
        Intent intent = new Intent(Tune4UApp.getContext(), SearchByCategoryDetailActivity.class);
        intent.putExtra(CATEGORYIDS, categoryids);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_category_detail);
        ButterKnife.bind(this, this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without extras nothing is fetched, no adapter is created and the music card stays
        // visible.
        if (getIntent().getExtras() != null) {
            final String[] categoryid = getIntent().getStringArrayExtra(CATEGORYIDS);
            // Example: {"3", "7"} gives "[3, 7]" and then "3, 7", so the filter sent is
            // `categoryid` IN (3, 7).
            String catid = Arrays.toString(categoryid).replace("[", "").replace("]", "");
            // The request starts before the adapter exists; Retrofit delivers callbacks on the
            // main thread, so they run after onCreate returns, by which time songadapter is set.
            fetchSongByCategory(catid);
            setupRecyclerView();
            cardMusicControl.setVisibility(View.GONE);
        }
    }

    public void setupRecyclerView() {
        songadapter = new SongRvAdapter(this, R.menu.popup_menu, this);
        rvSearchSongs.setHasFixedSize(true);
        rvSearchSongs.setLayoutManager(new LinearLayoutManager(this));
        rvSearchSongs.setAdapter(songadapter);
    }

    @OnClick(R.id.player_control)
    public void play() {
        togglePlayPause();
    }

    private void fetchSongByCategory(String categoryid) {
        ApiRetrofit.getInstance().getmService().loadSongsByCategory("`categoryid` IN (" + categoryid + ")").enqueue(new Callback<SongResponse>() {
            @Override
            public void onResponse(Call<SongResponse> call, Response<SongResponse> response) {
                if (response.isSuccessful()) {
                    final List<Song> songList = response.body().getSongList();
                    // A null or empty list keeps whatever the adapter already held and only shows
                    // a toast.
                    if (songList != null && songList.size() > 0) {
                        songadapter.replaceList(songList);
                    } else {
                        Toast.makeText(getApplicationContext(), "No Results Found!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<SongResponse> call, Throwable t) {
                // Any failure shows this message, and the list is left as it was.
                Toast.makeText(getApplicationContext(), "Please turn on the internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
