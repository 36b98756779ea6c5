/*
 * Tests MainActivity's five tabs against the data the Harness server serves. page, list and swipe
 * find each tab's views by tab index through LISTS and SWIPES, and SHOWN holds the texts each list
 * must show once loaded. startMainScreen builds the activity and waits until the last tab is
 * filled and the data is steady; closeMainScreen destroys the activity unless a test already did.
 * Tests change the content provider or the server, post events on the default EventBus, and click
 * checkboxes, slides and menu items. They then read back lists, toasts, spinners and started
 * intents.
 */
package com.rentera.monetune.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.rentera.monetune.Harness;
import com.rentera.monetune.R;
import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.events.DataEvent;
import com.rentera.monetune.ui.activities.AdsDetailActivity;
import com.rentera.monetune.ui.activities.FavouriteSongActivity;
import com.rentera.monetune.ui.activities.MainActivity;
import com.rentera.monetune.ui.activities.MusicStoreAddressActivity;
import com.rentera.monetune.ui.activities.MyTunesActivity;
import com.rentera.monetune.ui.activities.SearchActivity;
import com.rentera.monetune.ui.activities.SearchByCategoryActivity;
import com.rentera.monetune.ui.activities.ServiceChargesManualActivity;
import com.rentera.monetune.ui.activities.ServiceChargesManualDetailActivity;
import com.rentera.monetune.ui.activities.SettingActivity;
import com.rentera.monetune.ui.adapters.ViewPagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import s16.data.DataTable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // tall enough to lay out every row of the seeded lists
public class MainScreenTest {

    /**
     * Parallel arrays indexed by tab, in tab order Song, Singer, Album, Recommend, Top Ten.
     */
    private static final int[] LISTS = {R.id.rv_songs, R.id.rv_singers, R.id.rv_album, R.id.rv_recommend, R.id.rv_topten};
    private static final int[] SWIPES = {R.id.song_swiperefresh, R.id.singer_swiperefresh, R.id.album_swiperefresh,
            R.id.recommend_swiperefresh, R.id.topten_swiperefresh};
    /**
     * Expected texts per tab in screen order; song rows give the title and then its singers, such
     * as "Midnight Train" with "Leo Stone, Aria Bloom".
     */
    private static final String[][] SHOWN = {
            {"Paper Moon", "Sky Harbor", "Midnight Train", "Leo Stone, Aria Bloom", "Blue Umbrella", "Aria Bloom", "Sunrise Road", "Leo Stone"},
            {"Aria Bloom", "Leo Stone", "Sky Harbor", "Mia Rivers"},
            {"City Nights", "Morning Light", "Paper Boats"},
            {"Blue Umbrella", "Aria Bloom", "Midnight Train", "Leo Stone, Aria Bloom", "Paper Moon", "Sky Harbor"},
            {"Blue Umbrella", "Aria Bloom", "Midnight Train", "Leo Stone, Aria Bloom", "Paper Moon", "Sky Harbor", "Sunrise Road", "Leo Stone"}};

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @BeforeClass
    public static void startStubs() {
        Harness.startServer();
    }

    @Before
    public void startMainScreen() {
        Harness.useThisTestsApplication();
        Harness.waitForFirstLoad();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Waits for the last tab's list to fill before awaiting steady data, so each test starts
        // from the full seeded lists.
        Harness.assertShows(list(4), SHOWN[4]);
        Harness.awaitSteadyData();
    }

    @After
    public void closeMainScreen() {
        // The events test destroys the activity itself, so it is closed here only while still
        // alive.
        if (!main.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void fiveTabsListWhatTheApiServes() {
        assertEquals(Arrays.asList("Song", "Singer", "Album", "Recommend", "Top Ten"), Harness.texts(main.findViewById(R.id.tabs)));

        for (int tab = 0; tab < 5; tab++) {
            Harness.assertShows(list(tab), SHOWN[tab]);
            assertFalse(swipe(tab).isRefreshing());
        }
        // The album tab lays out in a grid of two columns.
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) list(2)).getLayoutManager()).getSpanCount());

        // Deleting the song Paper Moon takes the album Paper Boats off the album tab, so that tab
        // follows the song table as well as the album table.
        main.getContentResolver().delete(DataContents.TABLE_SONG.getUri(), "songtitle = ?", new String[]{"Paper Moon"});
        Harness.assertShows(list(2), "City Nights", "Morning Light");
    }

    @Test
    public void pullToRefreshOnEveryTabReloadsFromTheApi() {
        DataTable[] tables = {DataContents.TABLE_SONG, DataContents.TABLE_SINGER, DataContents.TABLE_ALBUM,
                DataContents.TABLE_RECOMMEND_ITEM, DataContents.TABLE_TOP_TEN_ITEM};
        // The _id removed from each tab's table. The wait below makes sure the list lost a row
        // before the pull, so the refilled list proves the refresh.
        String[] lostIds = {"1", "4", "2", "1", "1"};
        for (int tab = 0; tab < 5; tab++) {
            Harness.assertShows(list(tab), SHOWN[tab]);
            main.getContentResolver().delete(tables[tab].getUri(), "_id = ?", new String[]{lostIds[tab]});
            final int shown = tab;
            Harness.waitFor(() -> Harness.texts(list(shown)).size() < SHOWN[shown].length);
            pull(swipe(tab));
            Harness.assertShows(list(tab), SHOWN[tab]);
            assertFalse(swipe(tab).isRefreshing());
        }
    }

    @Test
    public void startedTabsShowTheModelsEvents() {
        Harness.assertShows(list(0), SHOWN[0]);
        int toasts = ShadowToast.shownToastCount();
        EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent("Please turn on the internet"));
        Harness.settle();
        // One error event gives five toasts, one for each tab page that receives it.
        assertEquals(toasts + 5, ShadowToast.shownToastCount());
        assertEquals("Please turn on the internet", ShadowToast.getTextOfLatestToast());

        // The spinner is set by hand so the no-data event has one to stop; index 3 is the
        // Recommend tab.
        swipe(3).setRefreshing(true);
        EventBus.getDefault().post(new DataEvent.OnNoDataEvent("Recommend is not avaliable in this time!"));
        Harness.settle();
        assertFalse(swipe(3).isRefreshing());

        // After destroy, the tabs no longer receive events, so the toast count keeps its earlier
        // value.
        controller.pause().stop().destroy();
        EventBus.getDefault().post(new DataEvent.OnErrorLoadedEvent("Please turn on the internet"));
        Harness.settle();
        assertEquals(toasts + 5, ShadowToast.shownToastCount());
    }

    @Test
    public void singerGenderBoxesFilterTheSingerTab() {
        Harness.assertShows(list(1), SHOWN[1]);
        String[][] shown = {
                SHOWN[1],
                {"Leo Stone"},
                {"Aria Bloom", "Mia Rivers"},
                {"Aria Bloom", "Leo Stone", "Mia Rivers"},
                {"Sky Harbor"},
                {"Leo Stone", "Sky Harbor"},
                {"Aria Bloom", "Sky Harbor", "Mia Rivers"},
                SHOWN[1]};
        int[] boxes = {R.id.cb_male, R.id.cb_female, R.id.cb_couple_group};
        // checked is a bitmask over boxes: bit 0 is male, bit 1 female and bit 2 couple_group, and
        // shown[checked] is the expected list. For example, 5 is binary 101, so male and
        // couple_group are checked, giving Leo Stone and Sky Harbor. Counting from 1 to 7 covers
        // every non-empty set.
        for (int checked = 1; checked < 8; checked++) {
            for (int b = 0; b < 3; b++) {
                CheckBox box = page(1).findViewById(boxes[b]);
                // Only boxes whose state differs from the wanted bit are clicked, moving the
                // filter straight from the previous set to this one.
                if (box.isChecked() != ((checked & (1 << b)) != 0)) {
                    box.performClick();
                }
            }
            Harness.assertShows(list(1), shown[checked]);
        }
        // The loop ends with all three boxes checked; one click each unchecks them, and with none
        // checked every singer shows.
        for (int b = 0; b < 3; b++) {
            page(1).findViewById(boxes[b]).performClick();
        }
        Harness.assertShows(list(1), shown[0]);

        // a checked box holds through a reload of the singer table, and one that matches nobody empties the list
        page(1).findViewById(R.id.cb_female).performClick();
        Harness.assertShows(list(1), shown[2]);
        // With female checked, removing singer _id 4 leaves only Aria Bloom, so the filter holds
        // through the reload; removing _id 1 leaves no match and an empty list.
        main.getContentResolver().delete(DataContents.TABLE_SINGER.getUri(), "_id = ?", new String[]{"4"});
        Harness.assertShows(list(1), "Aria Bloom");
        main.getContentResolver().delete(DataContents.TABLE_SINGER.getUri(), "_id = ?", new String[]{"1"});
        Harness.assertShows(list(1));
    }

    @Test
    public void aServerErrorOnRefreshIsToldAndStopsTheSpinner() throws Exception {
        // Breaks the song query on the server; reset in finally restores it.
        Harness.server.execute("ALTER TABLE song RENAME TO song_gone");
        try {
            pull(swipe(0));
            Harness.waitFor(() -> "Server error! Please try again.".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(swipe(0).isRefreshing());
            // The rows already stored stay on screen after the failed refresh.
            Harness.assertShows(list(0), SHOWN[0]);
        } finally {
            Harness.server.reset();
        }
    }

    @Test
    public void everyTabSlidesTheApisAdsAndATapOpensTheAd() {
        for (int tab = 0; tab < 5; tab++) {
            final ViewPagerEx pager = page(tab).findViewById(R.id.slider).findViewById(R.id.daimajia_slider_viewpager);
            // InfinitePagerAdapter reports its real item count, so 2 means both ads reached this
            // tab's slider.
            Harness.waitFor(() -> pager.getAdapter() != null && ((InfinitePagerAdapter) pager.getAdapter()).getRealCount() == 2);
        }
        String url = Harness.server.baseUrl() + "/file/stream?file=";
        ViewGroup slides = page(0).findViewById(R.id.slider).findViewById(R.id.daimajia_slider_viewpager);
        Set<List<String>> opened = new HashSet<>();
        // Taps each child view of the first tab's slider; the started intent is read from the
        // application's shadow.
        for (int i = 0; i < slides.getChildCount(); i++) {
            slides.getChildAt(i).performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(AdsDetailActivity.class.getName(), intent.getComponent().getClassName());
            Activity ad = Robolectric.buildActivity(AdsDetailActivity.class, intent).setup().get();
            List<String> seen = Harness.texts(ad.findViewById(android.R.id.content));
            // Adds the model field of the image view's tag, expected to be the ad's image URL on
            // the server.
            seen.add((String) ReflectionHelpers.getField(ad.findViewById(R.id.iv_ads).getTag(), "model"));
            // Collected in a set of per-ad lists, so the order of the pager's children does not
            // matter and an ad shown by more than one child counts once.
            opened.add(seen);
        }
        assertEquals(new HashSet<>(Arrays.asList(
                Arrays.asList("New Album Paper Boats", "The new acoustic album from Sky Harbor is out now.", url + "ad1.png"),
                Arrays.asList("Weekend Sale", "Every tune is half price this weekend.", url + "ad2.png"))), opened);
    }

    @Test
    public void drawerAndOptionsMenuOpenTheirScreens() {
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // Each row pairs a drawer item id with the activity class it must start.
        Object[][] items = {
                {R.id.nav_favourite, FavouriteSongActivity.class},
                {R.id.nav_my_tune, MyTunesActivity.class},
                {R.id.nav_music_store, MusicStoreAddressActivity.class},
                {R.id.nav_service_charges_manual, ServiceChargesManualActivity.class},
                {R.id.nav_request_song, ServiceChargesManualDetailActivity.class},
                {R.id.nav_setting, SettingActivity.class}};
        for (Object[] item : items) {
            drawer.getMenu().performIdentifierAction((Integer) item[0], 0);
            assertEquals(((Class<?>) item[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        Object[][] options = {
                {R.id.action_search, SearchActivity.class},
                {R.id.action_search_by_category, SearchByCategoryActivity.class},
                {R.id.action_my_tune, MyTunesActivity.class}};
        for (Object[] option : options) {
            shadowOf(main).clickMenuItem((Integer) option[0]);
            assertEquals(((Class<?>) option[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        shadowOf(main).clickMenuItem(R.id.action_call);
        // Call starts nothing until it is confirmed in the dialog.
        assertNull(shadowOf(main).getNextStartedActivity());
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to call?", confirm.getTitleView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        // The positive button starts an ACTION_VIEW intent on a tel: URI.
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:09000000000", call.getDataString());
    }

    private View page(int tab) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Returns the root view of the fragment the adapter gives for the tab; lists and swipes
        // are looked up inside it.
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private View list(int tab) {
        return page(tab).findViewById(LISTS[tab]);
    }

    private SwipeRefreshLayout swipe(int tab) {
        return page(tab).findViewById(SWIPES[tab]);
    }

    private static void pull(SwipeRefreshLayout swipe) {
        // setRefreshing alone does not notify the listener, so the private mListener is fetched
        // and called, as a user's pull would do.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }
}
