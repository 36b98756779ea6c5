/*
 * Song search screen: tapping the search icon reads the text field and sends a non-empty name as a
 * title substring filter through the Retrofit service. Results arrive asynchronously and replace
 * the contents of the inherited songadapter, which setupRecyclerView creates in onCreate before
 * any search can run. An empty result clears the list and shows a toast, and a network failure
 * only shows a toast.
 */
package com.rentera.monetune.ui.activities;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentera.monetune.R;
import com.rentera.monetune.data.network.ApiRetrofit;
import com.rentera.monetune.data.response.SongResponse;
import com.rentera.monetune.data.vos.Song;
import com.rentera.monetune.ui.adapters.SongRvAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseSongPlayActivity {

    @BindView(R.id.et_search_song_name)
    TextInputEditText mSearchSongName;


    @BindView(R.id.rv_search_songs)
    RecyclerView rvSearchSongs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this, this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        cardMusicControl.setVisibility(View.GONE);
        setupRecyclerView();
    }

    public void setupRecyclerView() {
        // Passes 0 where the other song screens pass the popup menu resource.
        songadapter = new SongRvAdapter(this, 0, this);
        rvSearchSongs.setHasFixedSize(true);
        rvSearchSongs.setLayoutManager(new LinearLayoutManager(this));
        rvSearchSongs.setAdapter(songadapter);
    }

    @OnClick(R.id.iv_search)
    public void performSearch() {
        // Whitespace-only text counts as non-empty, because TextUtils.isEmpty only checks for null
        // or zero length.
        String searchSongName = mSearchSongName.getText().toString();
        if (!TextUtils.isEmpty(searchSongName)) {
            fetchSearchSong(searchSongName);
        } else {
            Toast.makeText(getApplicationContext(), "Song Name is Empty", Toast.LENGTH_SHORT).show();
        }
    }

    private void fetchSearchSong(String songname) {
        // Escape the user text before it goes into the quoted filter literal
        String escapedName = songname.replace("\\", "\\\\").replace("'", "''");
        // Example: input O'Neil becomes O''Neil, giving the filter `songtitle` LIKE '%O''Neil%'.
        // The call is enqueued, so this method returns before any result arrives.
        ApiRetrofit.getInstance().getmService().searchSongs("`songtitle` LIKE '%" + escapedName + "%'").enqueue(new Callback<SongResponse>() {
            @Override
            public void onResponse(Call<SongResponse> call, Response<SongResponse> response) {
                if (response.isSuccessful()) {
                    // A successful response whose song list is null leaves the current list
                    // untouched and shows no message.
                    if (response.body().getSongList() != null) {
                        final List<Song> songList = response.body().getSongList();
                        if (songList.size() > 0){
                            songadapter.replaceList(songList);
                        } else {
                            songadapter.clearSong();
                            Toast.makeText(getApplicationContext(), "Not Found!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SongResponse> call, Throwable t) {
                // Any failure, not only a missing connection, shows this message, and the current
                // list is kept.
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
