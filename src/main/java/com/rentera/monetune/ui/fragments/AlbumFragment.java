/*
 * Shows albums from the local database in a two-column grid under an ad slider, with
 * pull-to-refresh. A CursorLoader on the activity's LoaderManager reads album rows sorted by name
 * and hands the parsed albums to the adapter. When the cursor is null or empty, the fragment asks
 * Tune4uModel to load albums and keeps the spinner on. The error and no-data event handlers turn
 * the spinner off. onAttach must run before onCreate, because the adapter is built with the click
 * listener taken from the host.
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
import android.support.v7.widget.GridLayoutManager;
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
import com.rentera.monetune.data.vos.Album;
import com.rentera.monetune.events.DataEvent;
import com.rentera.monetune.ui.adapters.AlbumRvAdapter;
import com.rentera.monetune.utils.AdsSliderHelper;
import com.rentera.monetune.utils.Constants;
import com.rentera.monetune.utils.RecyclerViewHeader;
import com.rentera.monetune.utils.clicklistener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {


    public AlbumFragment() {
    }

    public static AlbumFragment newInstance() {
        return new AlbumFragment();
    }

    @BindView(R.id.rv_album)
    RecyclerView rvAlbum;

    @BindView(R.id.header)
    RecyclerViewHeader header;

    @BindView(R.id.slider)
    SliderLayout adsSlider;

    @BindView(R.id.album_swiperefresh)
    SwipeRefreshLayout albumSwipeRefresh;

    @BindView(R.id.tv_no_data)
    TextView mNoData;

    private AlbumRvAdapter mAdapter;
    private ItemClickListener itemClickListener;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ItemClickListener, or this cast throws
        // ClassCastException. onCreate reads the field right after, so it has to be set here
        // first.
        itemClickListener = (ItemClickListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance rather than per view, so each new RecyclerView made in
        // onCreateView gets this same adapter and the albums it already holds.
        mAdapter = new AlbumRvAdapter(getActivity(),itemClickListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_album, container, false);

        ButterKnife.bind(this, rootView);

        rvAlbum.setHasFixedSize(true);
        // Two columns: five albums, for example, fill three rows, with one card in the last row.
        rvAlbum.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        header.attachTo(rvAlbum);

        rvAlbum.setAdapter(mAdapter);

        // Ads are fetched on every view creation and again on every swipe.
        AdsSliderHelper.fetchAds(adsSlider);

        albumSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe asks the model to reload albums; the loader itself is not restarted
                // here.
                Tune4uModel.getInstance().loadAlbum();
                AdsSliderHelper.fetchAds(adsSlider);
            }
        });

        // The spinner stays on until the loader delivers rows, or an OnNoDataEvent or OnErrorLoadedEvent arrives.
        albumSwipeRefresh.setRefreshing(true);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        LoaderManager loader = getActivity().getSupportLoaderManager();
        // The id is registered on the activity's LoaderManager, which other fragments share. It must
        // differ from their ids, since initLoader with an existing id reuses that loader.
        loader.initLoader(Constants.ALBUM_LIST_LOADER,null,this);
    }


    /**
     * Runs on the main thread because it touches views. Either event ends a refresh, whether it
     * was started by view setup, a swipe or an empty load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorLoadedEvent(DataEvent.OnErrorLoadedEvent event){
        albumSwipeRefresh.setRefreshing(false);
        Toast.makeText(getContext(), event.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noDataEvent(DataEvent.OnNoDataEvent event){
        albumSwipeRefresh.setRefreshing(false);
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // No projection, selection or arguments, so every column of every row under the
        // "AlbumwithSong" URI comes back, ordered by albumname A to Z.
        return new CursorLoader(getContext(), DataContents.getAnyUri("AlbumwithSong"), null, null,
                null, "albumname ASC");

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        List<Album> albumList = new ArrayList<>();
        // moveToFirst returns false on a cursor with zero rows, so a null cursor and an empty one
        // both take the else branch.
        if (data != null && data.moveToFirst()) {
            albumSwipeRefresh.setRefreshing(false);
            do{

                Album album = Album.parseFromCursor(data);
                albumList.add(album);
            }while(data.moveToNext());

            // The list is rebuilt from the first row on every delivery and replaces the adapter's
            // contents as a whole. Rows are never merged.
            mAdapter.replaceAlbum(albumList);

        }else{
            // With no rows, the spinner stays on and the model is asked to fetch. This branch and
            // the swipe are the only places this fragment calls the model.
            albumSwipeRefresh.setRefreshing(true);
            Tune4uModel.getInstance().loadAlbum();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
