/*
 * Shows singers from the singer table in a RecyclerView below an ad slider, filtered by three
 * gender checkboxes. A CursorLoader over the whole table delivers the first result. When that
 * result has rows, they fill SingerRvAdapter and checkCheckbox then runs a synchronous query for
 * the checked genders and replaces the list again. When it is empty, Tune4uModel.loadSinger is
 * asked to fetch singers. The swipe spinner is shared state: onCreateView turns it on, and a
 * cursor with rows or the no-data and error handlers turn it off. onAttach must run before
 * onCreate, since the adapter takes the listener captured there.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.rentera.monetune.R;
import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.data.models.Tune4uModel;
import com.rentera.monetune.data.vos.Singer;
import com.rentera.monetune.events.DataEvent;
import com.rentera.monetune.ui.adapters.SingerRvAdapter;
import com.rentera.monetune.utils.AdsSliderHelper;
import com.rentera.monetune.utils.Constants;
import com.rentera.monetune.utils.RecyclerViewHeader;
import com.rentera.monetune.utils.clicklistener.OnSingerClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One adapter is created per instance in onCreate, so the same adapter is reattached each time
 * onCreateView rebuilds the views.
 */
public class SingerFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and are null before that.
     * checkCheckbox and the query methods read the checkboxes and the spinner, so they may only
     * run once the view exists.
     */
    @BindView(R.id.rv_singers)
    RecyclerView rvSingers;
    @BindView(R.id.header)
    RecyclerViewHeader header;
    @BindView(R.id.slider)
    SliderLayout adsSlider;
    @BindView(R.id.singer_swiperefresh)
    SwipeRefreshLayout singerSwipeRefresh;
    @BindView(R.id.cb_male)
    CheckBox cbMale;
    @BindView(R.id.cb_female)
    CheckBox cbFemale;
    @BindView(R.id.cb_couple_group)
    CheckBox cbCoupleGroup;
    @BindView(R.id.tv_no_data)
    TextView mNoData;

    /**
     * Every query path in this class ends with replaceSinger on this adapter.
     */
    private SingerRvAdapter mAdapter;
    /**
     * Captured from the host in onAttach and handed to the adapter in onCreate.
     */
    private OnSingerClickListener singerClickListener;

    public static SingerFragment newInstance() {
        return new SingerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement OnSingerClickListener.
        singerClickListener = (OnSingerClickListener) context;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach has already run at this point, so singerClickListener is set when it reaches
        // the adapter.
        mAdapter = new SingerRvAdapter(getActivity(), singerClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_singer, container, false);

        ButterKnife.bind(this, rootView);

        rvSingers.setHasFixedSize(true);
        rvSingers.setLayoutManager(new LinearLayoutManager(getActivity()));
        header.attachTo(rvSingers);
        rvSingers.setAdapter(mAdapter);

        // Ads are fetched on every view creation and again on each pull-to-refresh.
        AdsSliderHelper.fetchAds(adsSlider);

        singerSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh only starts the load. The list itself changes in onLoadFinished or the
                // filter queries, and the spinner is stopped by a cursor with rows or by the event
                // handlers.
                Tune4uModel.getInstance().loadSinger();
                AdsSliderHelper.fetchAds(adsSlider);
            }
        });

        // The spinner starts on and is cleared by onLoadFinished with rows, an OnNoDataEvent or an OnErrorLoadedEvent.
        singerSwipeRefresh.setRefreshing(true);

        //setupCheckbox
        setupCheckbox();

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loader ids are scoped to the activity's LoaderManager, so this id must differ from those
        // of other fragments in the same activity. initLoader reuses an existing
        // loader with this id, so a recreated view gets the last cursor again instead of a new
        // query.
        getActivity().getSupportLoaderManager().initLoader(Constants.SINGER_LIST_LOADER, null, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorLoadedEvent(DataEvent.OnErrorLoadedEvent event) {
        // Runs on the main thread for every OnErrorLoadedEvent this subscriber receives, with no
        // check of which load it came from, and shows the event's message as a short toast.
        singerSwipeRefresh.setRefreshing(false);
        Toast.makeText(getContext(), event.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noDataEvent(DataEvent.OnNoDataEvent event) {

        // An empty result only stops the spinner; the list keeps whatever it last showed.
        singerSwipeRefresh.setRefreshing(false);

    }


    /**
     * Any change to any of the three boxes re-runs checkCheckbox, which reads all three states
     * together rather than just the one clicked.
     */
    public void setupCheckbox() {

        cbMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                checkCheckbox();
            }
        });

        cbFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkCheckbox();
            }
        });

        cbCoupleGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkCheckbox();
            }
        });

    }


    /**
     * Maps the checkbox states to a query, testing the most specific combination first. All three
     * checked or none checked give every singer, two checked give an IN query, and one gives an
     * equality query. The all-three test must come first, or the Male and Female pair would match
     * and drop the Other rows. The couple/group box stands for the value "Other". For example,
     * Male and couple/group checked with Female clear fails the first two tests and calls
     * getSingerByGenders("Male", "Other").
     */
    public void checkCheckbox() {

        // Male, Female & Other
        if (cbMale.isChecked() && cbFemale.isChecked() && cbCoupleGroup.isChecked())

        {
            getAllSinger();
        } else if (cbMale.isChecked() && cbFemale.isChecked())

        {
            Log.i("mf >>> ", "mf");
            getSingerByGenders("Male", "Female");
        } else if (cbMale.isChecked() && cbCoupleGroup.isChecked())

        {
            //Male & Other
            Log.i("mo >>> ", "mo");
            getSingerByGenders("Male", "Other");

        } else if (cbFemale.isChecked() && cbCoupleGroup.isChecked())

        {
            //Female & Other
            Log.i("fo >>> ", "fo");
            getSingerByGenders("Female", "Other");

        } else if (cbMale.isChecked())

        {
            //Male
            Log.i("male >>> ", "male");
            getSingerByGender("Male");

        } else if (cbFemale.isChecked())

        {
            //Female
            Log.i("female >>> ", "female");
            getSingerByGender("Female");

        } else if (cbCoupleGroup.isChecked())

        {
            //Couple  Group
            Log.i("other >>> ", "other");
            getSingerByGender("Other");

        } else {

            //All
            Log.i("all >>> ", "all");
            getAllSinger();

        }
    }

    /**
     * Queries synchronously on the calling thread. Rows are parsed into Singer objects and swapped
     * into the adapter; with no matching row the list is emptied.
     */
    private void getSingerByGender(String gender) {

        List<Singer> singerList = new ArrayList<>();

        // The gender is bound to the ? placeholder as a selection argument rather than written
        // into the selection string.
        Cursor singerCursor = getContext().getContentResolver().query(
                DataContents.TABLE_SINGER.getUri(),
                null,
                "gender = ?",
                new String[]{gender},
                null);

        try {

            if (singerCursor.getCount() > 0 && singerCursor != null && singerCursor.moveToFirst()) {

                do {
                    Singer singer = Singer.parseFromCursor(singerCursor);
                    singerList.add(singer);
                }
                while (singerCursor.moveToNext());
            }

            mAdapter.replaceSinger(singerList);
        } finally {
            // Closing in finally releases the cursor even if parsing a row throws.
            singerCursor.close();
        }

    }

    /**
     * Works like getSingerByGender but matches either of two gender values through IN (?,?), with
     * one argument per placeholder. When no row matches, the adapter is emptied.
     */
    private void getSingerByGenders(String genderOne, String genderTwo) {

        List<Singer> singerList = new ArrayList<>();

        Cursor singerCursor = getContext().getContentResolver().query(
                DataContents.TABLE_SINGER.getUri(),
                null,
                "gender IN (?,?)",
                new String[]{genderOne, genderTwo},
                null
        );

        Log.i("singerbygenders >>> ", singerCursor.getCount() + "");

        try {

            if (singerCursor.getCount() > 0 && singerCursor != null && singerCursor.moveToFirst()) {

                do {
                    Singer singer = Singer.parseFromCursor(singerCursor);
                    singerList.add(singer);
                }
                while (singerCursor.moveToNext());
            }

            mAdapter.replaceSinger(singerList);
        } finally {
            singerCursor.close();
        }
    }

    /**
     * Queries the whole singer table with no selection and no sort order, so rows come in the
     * provider's default order. The result replaces the adapter contents, which empties the list
     * when the table has no rows.
     */
    private void getAllSinger() {

        List<Singer> singerList = new ArrayList<>();

        Cursor singerCursor = getContext().getContentResolver().query(
                DataContents.TABLE_SINGER.getUri(),
                null,
                null,
                null,
                null
        );

        try {

            if (singerCursor.getCount() > 0 && singerCursor != null && singerCursor.moveToFirst()) {
                do {
                    Singer singer = Singer.parseFromCursor(singerCursor);
                    singerList.add(singer);
                }
                while (singerCursor.moveToNext());
            }

            mAdapter.replaceSinger(singerList);
        } finally {
            singerCursor.close();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Loads every singer without a filter; the gender filter is applied afterwards by
        // checkCheckbox in onLoadFinished.
        return new CursorLoader(getContext(),
                DataContents.TABLE_SINGER.getUri(),
                null,
                null,
                null,
                null
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        List<Singer> singerList = new ArrayList<>();

        if (data != null && data.moveToFirst()) {

            singerSwipeRefresh.setRefreshing(false);

            do {
                Singer singer = Singer.parseFromCursor(data);
                singerList.add(singer);
            }
            while (data.moveToNext());

            // The full list is shown first, and checkCheckbox then replaces it with a fresh
            // synchronous query. With no box checked, that query again returns the whole table.
            mAdapter.replaceSinger(singerList);
            // keeps the checked gender filter
            checkCheckbox();
        }
        else {

            // the spinner shows while the singers load from the network
            singerSwipeRefresh.setRefreshing(true);
            // A null or empty cursor starts a network load each time the loader delivers one.
            Tune4uModel.getInstance().loadSinger();

        }
    }


    /**
     * Nothing needs releasing here, since onLoadFinished copies rows into Singer objects and keeps
     * no reference to the cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
