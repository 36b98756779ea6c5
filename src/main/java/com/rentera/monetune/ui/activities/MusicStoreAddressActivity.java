/*
 * Lists music store addresses from the local content provider and refreshes them from the network.
 * onCreate asks Tune4uModel to load stores and starts a CursorLoader on the music store table;
 * rows arriving through the loader fill the adapter and stop the spinner. Error and no-data events
 * from the EventBus also stop the spinner and show their message. Pull-to-refresh repeats the load
 * request.
 */
package com.rentera.monetune.ui.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rentera.monetune.R;
import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.data.models.Tune4uModel;
import com.rentera.monetune.data.vos.MusicStore;
import com.rentera.monetune.events.DataEvent;
import com.rentera.monetune.ui.adapters.MusicStoreAddressRvAdapter;
import com.rentera.monetune.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicStoreAddressActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    @BindView(R.id.rv_music_store)
    RecyclerView rvMusicStore;

    @BindView(R.id.musicstore_swiperefresh)
    SwipeRefreshLayout musicstoreSwipeRefresh;

    /**
     * Receives the full parsed list each time the loader delivers rows.
     */
    private MusicStoreAddressRvAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_store_address);
        ButterKnife.bind(this, this);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mAdapter = new MusicStoreAddressRvAdapter(this);

        rvMusicStore.setHasFixedSize(true);
        rvMusicStore.setLayoutManager(new LinearLayoutManager(this));
        rvMusicStore.setAdapter(mAdapter);


        // A pull only asks the model to reload; the list updates when new rows reach the loader.
        musicstoreSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Tune4uModel.getInstance().loadMusicStore();
            }
        });

        Tune4uModel.getInstance().loadMusicStore();
        // The spinner stays on until rows arrive in onLoadFinished or an error or no-data event
        // arrives.
        musicstoreSwipeRefresh.setRefreshing(true);

        // The id identifies this loader. initLoader reuses an existing loader with that id instead
        // of creating another.
        getSupportLoaderManager().initLoader(Constants.MUSIC_STORE_LIST_LOADER, null, this);
    }

    /**
     * Delivered on the main thread, so the views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorLoaded(DataEvent.OnErrorLoadedEvent event) {
        musicstoreSwipeRefresh.setRefreshing(false);
        Toast.makeText(getApplicationContext(), event.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoDataEvent(DataEvent.OnNoDataEvent event) {
        musicstoreSwipeRefresh.setRefreshing(false);
        Toast.makeText(getApplicationContext(), event.getMessage(), Toast.LENGTH_SHORT).show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Passing null for projection, selection and sort order loads every column of every row in
        // the provider's default order.
        return new CursorLoader(this, DataContents.TABLE_MUSIC_STORE.getUri(), null, null, null,
                null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A fresh list is built for each delivery and replaces the adapter's contents as a whole.
        List<MusicStore> musicStoreList = new ArrayList<>();
        // With a null or empty cursor nothing happens: the adapter keeps its old rows and the
        // spinner is not stopped here.
        if (data != null && data.moveToFirst()) {
            musicstoreSwipeRefresh.setRefreshing(false);
            do {
                MusicStore musicStore = MusicStore.parseFromCursor(data);
                musicStoreList.add(musicStore);
            } while (data.moveToNext());

            mAdapter.replaceMusicStoreList(musicStoreList);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }


}
