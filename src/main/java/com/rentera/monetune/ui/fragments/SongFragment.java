/*
 * Lists songs from the song table, newest createddate first, in a RecyclerView below an ad slider
 * with pull-to-refresh. A CursorLoader delivers the table; its rows are parsed into Song objects
 * and handed to SongRvAdapter. An empty cursor makes Tune4uModel.loadSong fetch songs instead.
 * onCreateView turns the spinner on, and a cursor with rows or the no-data and error handlers turn
 * it off. onAttach must run before onCreate, because the adapter takes the listener captured
 * there.
 */
package com.rentera.monetune.ui.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.rentera.monetune.R;
import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.data.models.Tune4uModel;
import com.rentera.monetune.data.vos.Song;
import com.rentera.monetune.events.DataEvent;
import com.rentera.monetune.ui.adapters.SongRvAdapter;
import com.rentera.monetune.utils.AdsSliderHelper;
import com.rentera.monetune.utils.Constants;
import com.rentera.monetune.utils.RecyclerViewHeader;
import com.rentera.monetune.utils.clicklistener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SongFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    @BindView(R.id.rv_songs)
    RecyclerView rvSongs;
    @BindView(R.id.header)
    RecyclerViewHeader header;
    @BindView(R.id.slider)
    SliderLayout adsSlider;
    @BindView(R.id.song_swiperefresh)
    SwipeRefreshLayout songSwipeRefresh;
    @BindView(R.id.tv_no_data)
    TextView mNoData;

    private SongRvAdapter mAdapter;
    private ItemClickListener itemClickListener;

    public static SongFragment newInstance() {
        return new SongFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement ItemClickListener.
        itemClickListener = (ItemClickListener) context;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built once per fragment instance, so the same adapter is reattached whenever the view is
        // recreated.
        mAdapter = new SongRvAdapter(getActivity(), R.menu.popup_menu, itemClickListener);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_song, container, false);

        ButterKnife.bind(this, rootView);

        // Ads load on each view creation and again on every pull-to-refresh.
        AdsSliderHelper.fetchAds(adsSlider);

        rvSongs.setHasFixedSize(true);
        rvSongs.setLayoutManager(new LinearLayoutManager(getActivity()));
        header.attachTo(rvSongs);
        rvSongs.setAdapter(mAdapter);

        songSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh only starts the load; in this class the list is replaced only in
                // onLoadFinished.
                Tune4uModel.getInstance().loadSong();
                AdsSliderHelper.fetchAds(adsSlider);
            }
        });

        // The spinner stays on until rows load, or an OnNoDataEvent or OnErrorLoadedEvent arrives.
        songSwipeRefresh.setRefreshing(true);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The id must stay unique among the loaders of the host activity's LoaderManager.
        getActivity().getSupportLoaderManager().initLoader(Constants.SONG_LIST_LOADER, null, this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorLoadedEvent(DataEvent.OnErrorLoadedEvent event) {
        // Handles every OnErrorLoadedEvent this subscriber receives, without checking its source,
        // and shows its message as a short toast.
        songSwipeRefresh.setRefreshing(false);
        Toast.makeText(getContext(), event.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noDataEvent(DataEvent.OnNoDataEvent event) {

        // Only stops the spinner; the list stays as it was.
        songSwipeRefresh.setRefreshing(false);

    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // There is no selection, so every row is loaded, and sorting by createddate descending
        // puts the newest song first.
        return new CursorLoader(getContext(),
                DataContents.TABLE_SONG.getUri(),
                null,
                null,
                null,
                "createddate DESC"
        );
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        List<Song> songList = new ArrayList<>();

        if (data != null && data.moveToFirst()) {

            songSwipeRefresh.setRefreshing(false);

            Log.i("song ==> ", "data");

            do {
                Song song = Song.parseFromCursor(data);
                songList.add(song);
            } while (data.moveToNext());

            // The adapter changes only when the cursor has rows; an empty cursor leaves the
            // previous list in place.
            mAdapter.replaceList(songList);

        } else {

            Log.i("song ==> ", "network");

            // The spinner is not stopped here. It keeps running until rows arrive, or an
            // OnNoDataEvent or OnErrorLoadedEvent is posted.
            Tune4uModel.getInstance().loadSong();
        }
    }

    /**
     * No cursor reference is kept, so nothing needs releasing on reset.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

}
