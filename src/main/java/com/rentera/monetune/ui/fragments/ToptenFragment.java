/*
 * Lists the top-ten songs below an ad slider with pull-to-refresh, reusing SongRvAdapter.
 * onCreateView starts Tune4uModel.loadToptenSongs on every view creation. The CursorLoader reads
 * the ToptenSongs uri, keeps rows with active = 1 and sorts them by song title. A cursor with rows
 * stops the spinner and replaces the adapter contents, while an empty cursor changes nothing,
 * leaving the spinner to the no-data and error handlers. onAttach must run before onCreate, since
 * the adapter takes the listener captured there.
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

public class ToptenFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    @BindView(R.id.rv_topten)
    RecyclerView rvTopten;
    @BindView(R.id.header)
    RecyclerViewHeader header;
    @BindView(R.id.slider)
    SliderLayout adsSlider;
    @BindView(R.id.topten_swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_no_data)
    TextView mNoData;

    private SongRvAdapter mAdapter;
    private ItemClickListener itemClickListener;

    public static ToptenFragment newInstance() {
        return new ToptenFragment();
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

        // Uses the same adapter class and popup menu as the song list.
        mAdapter = new SongRvAdapter(getActivity(), R.menu.popup_menu, itemClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_topten, container, false);

        ButterKnife.bind(this, rootView);

        rvTopten.setHasFixedSize(true);
        rvTopten.setLayoutManager(new LinearLayoutManager(getActivity()));
        header.attachTo(rvTopten);
        rvTopten.setAdapter(mAdapter);

        AdsSliderHelper.fetchAds(adsSlider);

        // The spinner stays on until the loader delivers rows, or an OnNoDataEvent or
        // OnErrorLoadedEvent arrives; an empty cursor does not stop it.
        swipeRefreshLayout.setRefreshing(true);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Tune4uModel.getInstance().loadToptenSongs();
                AdsSliderHelper.fetchAds(adsSlider);
            }
        });

        // Starts a load each time the view is created. The song list, by contrast, loads only when
        // its loader finds no rows.
        Tune4uModel.getInstance().loadToptenSongs();


        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The id must not collide with other loaders in the host activity's LoaderManager.
        getActivity().getSupportLoaderManager().initLoader(Constants.TOPTEN_LIST_LOADER, null, this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorLoadedEvent(DataEvent.OnErrorLoadedEvent event) {
        // Handles every OnErrorLoadedEvent this subscriber receives, whatever load it came from,
        // and shows its message as a short toast.
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(getContext(), event.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noDataEvent(DataEvent.OnNoDataEvent event) {

        // Only stops the spinner; the list keeps its last contents.
        swipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Reads the ToptenSongs uri and keeps only rows whose active value is "1". The sort column
        // is qualified with the songs table name.
        return new CursorLoader(getContext(),
                DataContents.getAnyUri("ToptenSongs"),
                null,
                "active = ?",
                new String[]{"1"},
                "songs.songtitle ASC"
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        List<Song> songList = new ArrayList<>();
        // Only a cursor with rows updates anything. A null or empty cursor leaves both the list
        // and the spinner unchanged, and starts no further load.
        if ((data != null) && data.moveToFirst()) {
            swipeRefreshLayout.setRefreshing(false);

            do {
                Song song = Song.parseFromCursor(data);
                songList.add(song);
            }
            while (data.moveToNext());

            mAdapter.replaceList(songList);
        }

    }

    /**
     * Nothing to release, since no cursor reference is kept after onLoadFinished.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

}
