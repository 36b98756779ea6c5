/*
 * Drives the app's browsing screens against the ApiServer: playing a tapped song, the player
 * card's play, pause and resume, stream failures, row overflow menus, favourites, album, singer,
 * text search, category search and music stores. Each test first waits for the app's first load,
 * then builds MainActivity or another screen and reads what it shows through Harness.texts.
 * ShadowMediaPlayer is wired so that preparing a player really downloads its URL from the server.
 * A successful download is recorded in served and reported as a clip; a failed one posts an error
 * event to the player.
 */
package com.rentera.monetune.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rentera.monetune.Harness;
import com.rentera.monetune.R;
import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.data.vos.Song;
import com.rentera.monetune.ui.activities.AlbumDetailActivity;
import com.rentera.monetune.ui.activities.FavouriteSongActivity;
import com.rentera.monetune.ui.activities.MainActivity;
import com.rentera.monetune.ui.activities.MusicStoreAddressActivity;
import com.rentera.monetune.ui.activities.SearchActivity;
import com.rentera.monetune.ui.activities.SearchByCategoryActivity;
import com.rentera.monetune.ui.activities.SearchByCategoryDetailActivity;
import com.rentera.monetune.ui.activities.SingerSongActivity;
import com.rentera.monetune.ui.activities.SongBuyActivity;
import com.rentera.monetune.ui.adapters.ViewPagerAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // tall enough to lay out every row of the seeded lists
public class BrowseTest {

    /**
     * URLs the media info provider downloaded successfully, in order; the failed-stream test
     * checks that it stays empty.
     */
    private final List<String> served = new ArrayList<>();
    /**
     * Shadow of the most recently created MediaPlayer, set by the create listener, so the info
     * provider and the tests can reach the player being prepared.
     */
    private ShadowMediaPlayer lastPlayer;
    /**
     * Set by mainTab and kept so a test can pause and resume MainActivity.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    @BeforeClass
    public static void startStubs() {
        Harness.startServer();
    }

    @Before
    public void streamFromTheStandIn() {
        Harness.useThisTestsApplication();
        Harness.waitForFirstLoad();
        // Records each new player so the info provider below can post an error to it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> lastPlayer = shadow);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Reads the dataSource field of the source by reflection to get the URL the app set.
            String url = ReflectionHelpers.getField(source, "dataSource");
            // Reading to the end makes the download actually happen. An HTTP error status makes
            // openStream throw an IOException, which leads to the failure branch.
            try (InputStream in = new URL(url).openStream()) {
                while (in.read() != -1) {
                    continue;
                }
                served.add(url);
                // MediaInfo(3000, 100) means a 3000 ms clip with a 100 ms preparation delay, so
                // preparation completes only after main-looper time passes.
                return new ShadowMediaPlayer.MediaInfo(3000, 100);
            } catch (IOException notServed) {
                // Posting the error as a player event fires the app's error listener the way a
                // failed stream would. A preparation delay of -1 means preparation never
                // completes.
                lastPlayer.postEvent((player, shadow) -> shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
                return new ShadowMediaPlayer.MediaInfo(0, -1);
            }
        });
    }

    @Test
    public void aTappedSongStreamsAndTheCardPlaysPausesAndOpensTheBuyScreen() {
        // Row 0 of the songs tab is Paper Moon; clicking it shows the control card and starts
        // preparing the player.
        row(mainTab(0, R.id.rv_songs), 0).performClick();

        assertTrue(main.cardMusicControl.isShown());
        assertEquals("Paper Moon", main.mSelectedTrackTitle.getText().toString());
        // Playback begins only after the preparation delay has passed on the looper, so waitFor
        // keeps idling until then.
        Harness.waitFor(() -> main.mediaPlayer.isPlaying());
        // Exactly one download happened, from /file/stream on the server.
        assertEquals(Arrays.asList(Harness.server.baseUrl() + "/file/stream?file=tune.wav"), served);
        // playerIcon reads which drawable resource the control icon was made from: pause while
        // playing, play while paused.
        assertEquals(R.drawable.ic_pause_black_24dp, playerIcon());

        tap(main.findViewById(R.id.play_pause_card));
        assertFalse(main.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, playerIcon());
        tap(main.findViewById(R.id.play_pause_card));
        assertTrue(main.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause_black_24dp, playerIcon());

        // Clicking the card itself, not its play button, opens the buy screen for the current
        // song.
        main.cardMusicControl.performClick();
        assertBuyScreenFor("Paper Moon", shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aScreenPausedWhileTheSongPreparesPlaysItOnlyOnTheNextTap() {
        row(mainTab(0, R.id.rv_songs), 0).performClick();
        // The activity is paused before preparation ends. When the player reaches PREPARED while
        // paused it must not start, and resuming does not start it either; only the next tap does.
        mainController.pause();
        Harness.waitFor(() -> lastPlayer.getState() == ShadowMediaPlayer.State.PREPARED);
        mainController.resume();
        assertFalse(main.mediaPlayer.isPlaying());

        tap(main.findViewById(R.id.play_pause_card));
        assertTrue(main.mediaPlayer.isPlaying());
    }

    @Test
    public void aSongTheStandInLacksFailsToStream() {
        RecyclerView songs = mainTab(0, R.id.rv_songs);
        ContentValues song = new ContentValues();
        song.put("_id", 99);
        song.put("songtitle", "Lost Tune");
        song.put("filename", "missing.wav");
        song.put("createddate", "2020-01-01 00:00:00");
        // The song is inserted directly through the provider; the wait below confirms that the
        // list picks it up and shows it first.
        main.getContentResolver().insert(DataContents.TABLE_SONG.getUri(), song);
        Harness.waitFor(() -> "Lost Tune".equals(Harness.texts(songs).get(0)));

        row(songs, 0).performClick();
        // The error posted by the info provider brings this toast. The checks after it show the
        // play icon, the control visible and the loading spinner hidden.
        Harness.waitFor(() -> "Streaming Problem. Try Again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(main.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, playerIcon());
        assertEquals(View.VISIBLE, main.mPlayerControl.getVisibility());
        assertEquals(View.INVISIBLE, main.pbSongLoading.getVisibility());
        assertTrue(served.isEmpty());
    }

    @Test
    public void aRowsMenuPlaysBuysAndFavouritesOnce() {
        RecyclerView songs = mainTab(0, R.id.rv_songs);
        // menu returns the popup's titles in order before it clicks the chosen one; choosing Play
        // starts playback of row 1, Midnight Train.
        assertEquals(Arrays.asList("Play", "Buy", "Add to Favourite"), menu(songs, 1, "Play"));
        Harness.waitFor(() -> main.mediaPlayer.isPlaying());
        assertEquals("Midnight Train", main.mSelectedTrackTitle.getText().toString());

        menu(songs, 1, "Buy");
        assertBuyScreenFor("Midnight Train", shadowOf(main).getNextStartedActivity());

        menu(songs, 1, "Add to Favourite");
        assertEquals("Favourited", ShadowToast.getTextOfLatestToast());
        // A second add of the same song gets a different toast and still leaves one favourite row.
        menu(songs, 1, "Add to Favourite");
        assertEquals("Already Favourited", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Harness.count(DataContents.TABLE_FAVOURITE.getUri()));
    }

    @Test
    public void favouritesListByTitleAndARemovedOneLeavesTheList() {
        RecyclerView songs = mainTab(0, R.id.rv_songs);
        // Rows 0 and 2 are added in an order that is not title order; the favourites list shows
        // them by title, each followed by its singer line.
        menu(songs, 0, "Add to Favourite");
        menu(songs, 2, "Add to Favourite");

        FavouriteSongActivity favourites = Robolectric.buildActivity(FavouriteSongActivity.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.rv_favourite_songs);
        Harness.assertShows(list, "Blue Umbrella", "Aria Bloom", "Paper Moon", "Sky Harbor");

        // Removing row 0 (Blue Umbrella) updates the open list without reopening the screen.
        assertEquals(Arrays.asList("Play", "Buy", "Remove from Favourite"), menu(list, 0, "Remove from Favourite"));
        Harness.assertShows(list, "Paper Moon", "Sky Harbor");
        menu(list, 0, "Remove from Favourite");
        Harness.assertShows(list);
        assertEquals(0, Harness.count(DataContents.TABLE_FAVOURITE.getUri()));
    }

    @Test
    public void aTappedAlbumShowsItsNameImageSingersSongsAndInfo() {
        // Row 1 of the album tab is Morning Light.
        row(mainTab(2, R.id.rv_album), 1).performClick();
        Activity album = open(shadowOf(main).getNextStartedActivity(), AlbumDetailActivity.class);
        Harness.assertShows(album.findViewById(R.id.rv_album_songs), "Sunrise Road", "Leo Stone", "Blue Umbrella", "Aria Bloom");
        assertEquals("Morning Light", text(album, R.id.tv_toolbar_text));
        assertEquals("Morning Light", text(album, R.id.tv_album_title));
        assertEquals("Leo Stone,Aria Bloom", text(album, R.id.tv_album_artist));
        // The image view's tag holds the image loader's request, whose model field is the URL it
        // was given; this checks the album image URL without decoding any image.
        assertEquals(Harness.server.baseUrl() + "/file/stream?file=album1.png",
                ReflectionHelpers.getField(album.findViewById(R.id.col_img_album).getTag(), "model"));

        // The info row opens a MaterialDialog titled with the album name that lists its singers.
        album.findViewById(R.id.info_layout).performClick();
        MaterialDialog info = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Morning Light", info.getTitleView().getText().toString());
        assertEquals("Leo Stone,Aria Bloom", ((TextView) info.getCustomView().findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void aTappedSingerListsTheSingersSongs() {
        row(mainTab(1, R.id.rv_singers), 0).performClick();
        Activity singer = open(shadowOf(main).getNextStartedActivity(), SingerSongActivity.class);
        Harness.assertShows(singer.findViewById(R.id.rv_singer_songs),
                "Blue Umbrella", "Aria Bloom", "Midnight Train", "Leo Stone, Aria Bloom");
    }

    @Test
    public void searchListsTheApisSongsWhoseTitleHoldsTheText() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText name = search.findViewById(R.id.et_search_song_name);
        View go = search.findViewById(R.id.iv_search);

        // Empty text is refused with a toast.
        go.performClick();
        assertEquals("Song Name is Empty", ShadowToast.getTextOfLatestToast());

        RecyclerView found = search.findViewById(R.id.rv_search_songs);
        name.setText("moon");
        // settle runs the looper for half a second between setting the text and clicking.
        Harness.settle();
        go.performClick();
        // Lowercase "moon" finds "Paper Moon", so case does not matter; each match is followed by
        // its singer line.
        Harness.assertShows(found, "Paper Moon", "Sky Harbor");

        name.setText("rain");
        go.performClick();
        // "rain" matches inside "Midnight Train", so the text can match anywhere in the title.
        Harness.assertShows(found, "Midnight Train", "Leo Stone, Aria Bloom");

        // Neither text matches any title. The toast is reset each round so that the next wait
        // cannot pass on the previous round's toast.
        for (String none : new String[]{"Jazz", "Moon's"}) {
            name.setText(none);
            Harness.settle();
            go.performClick();
            Harness.waitFor(() -> "Not Found!".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, found.getAdapter().getItemCount());
            ShadowToast.reset();
        }
    }

    @Test
    public void searchByCategoryListsTheCheckedCategoriesSongs() {
        Activity choose = Robolectric.buildActivity(SearchByCategoryActivity.class).setup().get();
        // The category screen opens a checkbox dialog straight away; its boxes read Pop, Rock and
        // Local Hits.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        LinearLayout boxes = dialog.getCustomView().findViewById(R.id.layout_checkbox);
        assertEquals(Arrays.asList("Pop", "Rock", "Local Hits"), Harness.texts(boxes));

        ((CheckBox) boxes.getChildAt(0)).performClick();
        ((CheckBox) boxes.getChildAt(1)).performClick();
        // Confirming with the first two boxes checked starts the detail screen and finishes the
        // chooser.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Harness.settle();
        Intent found = shadowOf(choose).getNextStartedActivity();
        // The extra carries the ids of the checked categories, in box order.
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(found.getStringArrayExtra("CATEGORYIDS")));
        assertTrue(choose.isFinishing());

        Activity songs = open(found, SearchByCategoryDetailActivity.class);
        // Shows each song title followed by its singer line.
        Harness.assertShows(songs.findViewById(R.id.rv_search_songs), "Garage Thunder", "Sky Harbor", "Little Star Waltz", "Mia Rivers");
    }

    @Test
    public void musicStoresListAndPullToRefreshReloads() {
        MusicStoreAddressActivity stores = Robolectric.buildActivity(MusicStoreAddressActivity.class).setup().get();
        RecyclerView list = stores.findViewById(R.id.rv_music_store);
        String[] both = {"Harmony Music Store", "12 Main Street, Yangon", "09-111222333",
                "Melody Corner", "45 Market Road, Mandalay", "09-444555666"};
        Harness.assertShows(list, both);
        // Waits for the reload that started with the screen to finish, so a late save cannot undo
        // the delete below.
        Harness.awaitSteadyData();
        assertEquals(Harness.server.baseUrl() + "/file/stream?file=store1.png",
                ReflectionHelpers.getField(list.getChildAt(0).findViewById(R.id.iv_store_image).getTag(), "model"));

        // Deleting store 2 directly drops its three texts from the list.
        stores.getContentResolver().delete(DataContents.TABLE_MUSIC_STORE.getUri(), "_id = ?", new String[]{"2"});
        Harness.assertShows(list, Arrays.copyOf(both, 3));
        SwipeRefreshLayout swipe = stores.findViewById(R.id.musicstore_swiperefresh);
        // No swipe gesture is simulated, so the listener is called through its field;
        // setRefreshing(true) comes first, and the last check shows the reload turns the spinner
        // off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        Harness.assertShows(list, both);
        assertFalse(swipe.isRefreshing());
    }

    /**
     * Builds a new MainActivity on each call and stores it in main and mainController. It waits
     * until the tab's list has rows and the provider has stopped changing, so the positions row()
     * uses are settled.
     */
    private RecyclerView mainTab(int tab, int listId) {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        RecyclerView list = ((ViewPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(listId);
        Harness.waitFor(() -> list.getChildCount() > 0);
        Harness.awaitSteadyData();
        return list;
    }

    private int playerIcon() {
        return shadowOf(main.mPlayerControl.getDrawable()).getCreatedFromResId();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out; the h1000dp
     * config keeps the rows on screen.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Idles the main looper after the click, so posted work such as icon changes is done before
     * the test asserts.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the row's overflow popup and finds its ListView in the newest window the window
     * manager holds. It clicks the item with the chosen title and returns all the titles; a title
     * that is missing gives index -1.
     */
    private static List<String> menu(RecyclerView list, int position, String choice) {
        tap(row(list, position).findViewById(R.id.iv_menu_overflow));
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(list.getContext().getSystemService(Activity.WINDOW_SERVICE))).getViews();
        ListView popup = findList(windows.get(windows.size() - 1));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < popup.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(((MenuItem) popup.getAdapter().getItem(i)).getTitle()));
        }
        popup.performItemClick(null, titles.indexOf(choice), 0);
        shadowOf(Looper.getMainLooper()).idle();
        return titles;
    }

    /**
     * Depth-first search for the first ListView under view; returns null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Checks that the intent targets SongBuyActivity and carries, under SONG, the Song with that
     * title.
     */
    private static void assertBuyScreenFor(String title, Intent intent) {
        assertEquals(SongBuyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, ((Song) intent.getSerializableExtra("SONG")).getSongtitle());
    }

    /**
     * Asserts that the intent targets the expected screen, then builds that screen from the same
     * intent so it reads the same extras.
     */
    private static Activity open(Intent intent, Class<? extends Activity> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
