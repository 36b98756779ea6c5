package com.rentera.monetune.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rentera.monetune.Harness;
import com.rentera.monetune.R;
import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.ui.activities.AlbumDetailActivity;
import com.rentera.monetune.ui.activities.MainActivity;
import com.rentera.monetune.ui.activities.MusicStoreAddressActivity;
import com.rentera.monetune.ui.activities.SearchActivity;
import com.rentera.monetune.ui.activities.SearchByCategoryActivity;
import com.rentera.monetune.ui.activities.SearchByCategoryDetailActivity;
import com.rentera.monetune.ui.activities.SingerSongActivity;
import com.rentera.monetune.ui.adapters.ViewPagerAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class BrowseTest {

    @BeforeClass
    public static void startStubs() {
        Harness.startServer();
    }

    @Before
    public void useThisTestsApplication() {
        Harness.useThisTestsApplication();
    }

    @Test
    public void aTappedAlbumShowsItsNameImageSingersSongsAndInfo() {
        Activity album = open(tapRow(2, R.id.rv_album, 1), AlbumDetailActivity.class);
        RecyclerView songs = album.findViewById(R.id.rv_album_songs);
        assertShows(songs, "Sunrise Road", "Leo Stone", "Blue Umbrella", "Aria Bloom");
        assertEquals("Morning Light", text(album, R.id.tv_toolbar_text));
        assertEquals("Morning Light", text(album, R.id.tv_album_title));
        assertEquals("Leo Stone,Aria Bloom", text(album, R.id.tv_album_artist));
        assertEquals(Harness.server.baseUrl() + "/file/stream?file=album1.png",
                ReflectionHelpers.getField(album.findViewById(R.id.col_img_album).getTag(), "model"));

        album.findViewById(R.id.info_layout).performClick();
        MaterialDialog info = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Morning Light", info.getTitleView().getText().toString());
        assertEquals("Leo Stone,Aria Bloom", ((TextView) info.getCustomView().findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void aTappedSingerListsTheSingersSongs() {
        Activity singer = open(tapRow(1, R.id.rv_singers, 0), SingerSongActivity.class);
        assertShows(singer.findViewById(R.id.rv_singer_songs),
                "Blue Umbrella", "Aria Bloom", "Midnight Train", "Leo Stone, Aria Bloom");
    }

    @Test
    public void searchListsTheApisSongsWhoseTitleHoldsTheText() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText name = search.findViewById(R.id.et_search_song_name);
        View go = search.findViewById(R.id.iv_search);

        go.performClick();
        assertEquals("Song Name is Empty", ShadowToast.getTextOfLatestToast());

        name.setText("moon");
        Harness.settle();
        go.performClick();
        assertShows(search.findViewById(R.id.rv_search_songs), "Paper Moon", "Sky Harbor");

        for (String none : new String[]{"Jazz", "Moon's"}) {
            name.setText(none);
            Harness.settle();
            go.performClick();
            Harness.waitFor(() -> "Not Found!".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
    }

    @Test
    public void searchByCategoryListsTheCheckedCategoriesSongs() {
        Harness.waitFor(Harness.rows(DataContents.TABLE_CATEGORY.getUri(), 3));
        Activity choose = Robolectric.buildActivity(SearchByCategoryActivity.class).setup().get();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        LinearLayout boxes = dialog.getCustomView().findViewById(R.id.layout_checkbox);
        assertEquals(Arrays.asList("Pop", "Rock", "Local Hits"), Harness.texts(boxes));

        ((CheckBox) boxes.getChildAt(0)).performClick();
        ((CheckBox) boxes.getChildAt(1)).performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Harness.settle();
        Intent found = shadowOf(choose).getNextStartedActivity();
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(found.getStringArrayExtra("CATEGORYIDS")));
        assertTrue(choose.isFinishing());

        Activity songs = open(found, SearchByCategoryDetailActivity.class);
        assertShows(songs.findViewById(R.id.rv_search_songs), "Garage Thunder", "Sky Harbor", "Little Star Waltz", "Mia Rivers");
    }

    @Test
    public void musicStoresListAndPullToRefreshReloads() {
        MusicStoreAddressActivity stores = Robolectric.buildActivity(MusicStoreAddressActivity.class).setup().get();
        RecyclerView list = stores.findViewById(R.id.rv_music_store);
        List<String> both = Arrays.asList("Harmony Music Store", "12 Main Street, Yangon", "09-111222333",
                "Melody Corner", "45 Market Road, Mandalay", "09-444555666");
        assertShows(list, both.toArray(new String[0]));
        awaitSteadyData();
        assertEquals(Harness.server.baseUrl() + "/file/stream?file=store1.png",
                ReflectionHelpers.getField(((ImageView) list.getChildAt(0).findViewById(R.id.iv_store_image)).getTag(), "model"));

        stores.getContentResolver().delete(DataContents.TABLE_MUSIC_STORE.getUri(), "_id = ?", new String[]{"2"});
        assertShows(list, both.subList(0, 3).toArray(new String[0]));
        SwipeRefreshLayout swipe = stores.findViewById(R.id.musicstore_swiperefresh);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        assertShows(list, both.toArray(new String[0]));
        assertFalse(swipe.isRefreshing());
    }

    private static Intent tapRow(int tab, int listId, int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        RecyclerView list = ((ViewPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(listId);
        Harness.waitFor(() -> list.getChildCount() > position);
        awaitSteadyData();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static void awaitSteadyData() {
        AtomicLong changed = new AtomicLong(System.currentTimeMillis());
        ContentObserver observer = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changed.set(System.currentTimeMillis());
            }
        };
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.registerContentObserver(DataContents.CONTENT_URI, true, observer);
        Harness.waitFor(() -> System.currentTimeMillis() - changed.get() > 1000);
        resolver.unregisterContentObserver(observer);
    }

    private static Activity open(Intent intent, Class<? extends Activity> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertShows(View view, String... texts) {
        List<String> want = Arrays.asList(texts);
        try {
            Harness.waitFor(() -> Harness.texts(view).equals(want));
        } catch (AssertionError timedOut) {
            // the difference is reported below
        }
        assertEquals(want, Harness.texts(view));
    }
}
