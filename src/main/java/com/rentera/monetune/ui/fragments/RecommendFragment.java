/*
 * Lists recommended songs in a single-column list under an ad slider, with pull-to-refresh. Each
 * view creation asks Tune4uModel to load recommended songs. A CursorLoader on the activity's
 * LoaderManager reads active recommended rows sorted by title and passes the parsed songs to the
 * adapter. The error and no-data event handlers switch the spinner off, while an empty cursor
 * leaves everything as it is. onAttach must come before onCreate so the adapter gets the host's
 * click listener.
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

public class RecommendFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public RecommendFragment() {
    }

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;

    @BindView(R.id.header)
    RecyclerViewHeader header;

    @BindView(R.id.recommend_swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.slider)
    SliderLayout adsSlider;

    @BindView(R.id.tv_no_data)
    TextView mNoData;

    private SongRvAdapter mAdapter;
    private ItemClickListener itemClickListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host activity implements ItemClickListener.
        // onCreate reads this field next.
        itemClickListener = (ItemClickListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment with the popup menu resource id and the listener, then
        // reattached to each new RecyclerView.
        mAdapter = new SongRvAdapter(getActivity(), R.menu.popup_menu, itemClickListener);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_recommend, container, false);
        ButterKnife.bind(this, rootView);

        rvRecommend.setHasFixedSize(true);
        // One song per row, vertically.
        rvRecommend.setLayoutManager(new LinearLayoutManager(getActivity()));

        header.attachTo(rvRecommend);

        rvRecommend.setAdapter(mAdapter);

        AdsSliderHelper.fetchAds(adsSlider);

        // The spinner stays on until the loader delivers rows, or an OnNoDataEvent or OnErrorLoadedEvent arrives.
        swipeRefreshLayout.setRefreshing(true);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Tune4uModel.getInstance().loadRecommendSongs();
                // Each swipe reloads the songs through the model and refetches the ads. The loader
                // query is not restarted here.
                AdsSliderHelper.fetchAds(adsSlider);
            }
        });

        // Unlike the album screen, the model is asked for data on every view creation, not only
        // when the cursor comes back empty.
        Tune4uModel.getInstance().loadRecommendSongs();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LoaderManager loader = getActivity().getSupportLoaderManager();
        // The id is registered on the activity's shared LoaderManager. It must stay distinct from
        // the one used by AlbumFragment and from any other loader there.
        loader.initLoader(Constants.RECOMMEND_LIST_LOADER,null,this);
    }

    /**
     * Delivered on the main thread because it changes views. Either event is what ends the spinner
     * when the cursor brings no rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorLoadedEvent(DataEvent.OnErrorLoadedEvent event){
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(getContext(), event.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noDataEvent(DataEvent.OnNoDataEvent event){
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The argument "1" binds to the ? placeholder, so only rows whose active column equals 1
        // are returned. They are ordered by songs.songtitle, A to Z.
        return new CursorLoader(getContext(), DataContents
                .getAnyUri("RecommendSongs"),null,
                "active = ?",
                new String[]{"1"},
                "songs.songtitle ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        List<Song> songList = new ArrayList<>();
        // If the cursor is null or has no rows, nothing happens: the current list and the spinner
        // keep their state until an event arrives.
        if (data != null && data.moveToFirst()) {
            Log.i("recommend ==> ", "data");
            swipeRefreshLayout.setRefreshing(false);
            do{

                Song song = Song.parseFromCursor(data);

                songList.add(song);
            }while(data.moveToNext());
            // The whole list is replaced on each delivery, built again from the first row.
            mAdapter.replaceList(songList);

        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
