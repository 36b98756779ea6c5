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
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentera.monetune.Harness;
import com.rentera.monetune.R;
import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.data.vos.Song;
import com.rentera.monetune.ui.activities.BaseSongPlayActivity;
import com.rentera.monetune.ui.activities.FavouriteSongActivity;
import com.rentera.monetune.ui.activities.MainActivity;
import com.rentera.monetune.ui.activities.SongBuyActivity;
import com.rentera.monetune.ui.adapters.ViewPagerAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SongPlayTest {

    private final List<String> served = new ArrayList<>();
    private ShadowMediaPlayer lastPlayer;
    private MainActivity main;

    @BeforeClass
    public static void startStubs() {
        Harness.startServer();
    }

    @Before
    public void streamFromTheStandIn() {
        Harness.useThisTestsApplication();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> lastPlayer = shadow);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String url = ReflectionHelpers.getField(source, "dataSource");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() == 200) {
                    try (InputStream in = connection.getInputStream()) {
                        while (in.read() != -1) {
                            // the whole stream is fetched
                        }
                    }
                    served.add(url);
                    return new ShadowMediaPlayer.MediaInfo(3000, 100);
                }
            } catch (Exception e) {
                // the device's player fails the same way on a stream it cannot read
            }
            lastPlayer.postEvent((player, shadow) -> shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, -1004));
            return new ShadowMediaPlayer.MediaInfo(0, -1);
        });
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void aTappedSongStreamsAndTheCardPlaysPausesAndOpensTheBuyScreen() {
        RecyclerView songs = songTab();
        row(songs, 0).performClick();

        assertTrue(main.cardMusicControl.isShown());
        assertEquals("Paper Moon", main.mSelectedTrackTitle.getText().toString());
        Harness.waitFor(() -> main.mediaPlayer.isPlaying());
        assertEquals(Arrays.asList(Harness.server.baseUrl() + "/file/stream?file=tune.wav"), served);
        assertEquals(R.drawable.ic_pause_black_24dp, icon(main));

        tap(main.findViewById(R.id.play_pause_card));
        assertFalse(main.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, icon(main));
        tap(main.findViewById(R.id.play_pause_card));
        assertTrue(main.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause_black_24dp, icon(main));

        main.cardMusicControl.performClick();
        assertBuyScreenFor("Paper Moon", shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aSongTheStandInLacksFailsToStream() {
        ContentValues song = new ContentValues();
        song.put("_id", 99);
        song.put("songtitle", "Lost Tune");
        song.put("filename", "missing.wav");
        song.put("createddate", "2020-01-01 00:00:00");
        main.getContentResolver().insert(DataContents.TABLE_SONG.getUri(), song);
        RecyclerView songs = songTab();
        Harness.waitFor(() -> "Lost Tune".equals(Harness.texts(songs).get(0)));

        row(songs, 0).performClick();
        Harness.waitFor(() -> "Streaming Problem. Try Again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(main.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, icon(main));
        assertEquals(View.VISIBLE, main.mPlayerControl.getVisibility());
        assertEquals(View.INVISIBLE, main.pbSongLoading.getVisibility());
        assertTrue(served.isEmpty());
    }

    @Test
    public void aRowsMenuPlaysBuysAndFavouritesOnce() {
        RecyclerView songs = songTab();
        assertEquals(Arrays.asList("Play", "Buy", "Add to Favourite"), openMenu(songs, 1));
        choose("Play");
        Harness.waitFor(() -> main.mediaPlayer.isPlaying());
        assertEquals("Midnight Train", main.mSelectedTrackTitle.getText().toString());

        openMenu(songs, 1);
        choose("Buy");
        assertBuyScreenFor("Midnight Train", shadowOf(main).getNextStartedActivity());

        openMenu(songs, 1);
        choose("Add to Favourite");
        assertEquals("Favourited", ShadowToast.getTextOfLatestToast());
        openMenu(songs, 1);
        choose("Add to Favourite");
        assertEquals("Already Favourited", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Harness.count(DataContents.TABLE_FAVOURITE.getUri()));
    }

    @Test
    public void favouritesListByTitleAndARemovedOneLeavesTheList() {
        RecyclerView songs = songTab();
        openMenu(songs, 0);
        choose("Add to Favourite");
        openMenu(songs, 2);
        choose("Add to Favourite");

        FavouriteSongActivity favourites = Robolectric.buildActivity(FavouriteSongActivity.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.rv_favourite_songs);
        Harness.waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Blue Umbrella", "Aria Bloom", "Paper Moon", "Sky Harbor"), Harness.texts(list));

        assertEquals(Arrays.asList("Play", "Buy", "Remove from Favourite"), openMenu(list, 0));
        choose("Remove from Favourite");
        Harness.waitFor(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("Paper Moon", "Sky Harbor"), Harness.texts(list));
        openMenu(list, 0);
        choose("Remove from Favourite");
        Harness.waitFor(() -> list.getChildCount() == 0);
        assertEquals(0, Harness.count(DataContents.TABLE_FAVOURITE.getUri()));
    }

    private RecyclerView songTab() {
        ViewPager pager = main.findViewById(R.id.viewpager);
        RecyclerView songs = ((ViewPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rv_songs);
        Harness.waitFor(() -> songs.getChildCount() == 4);
        return songs;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(BaseSongPlayActivity screen) {
        return shadowOf(((ImageView) screen.mPlayerControl).getDrawable()).getCreatedFromResId();
    }

    private static void assertBuyScreenFor(String title, Intent intent) {
        assertEquals(SongBuyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, ((Song) intent.getSerializableExtra("SONG")).getSongtitle());
    }

    private ListView menu;

    private List<String> openMenu(RecyclerView list, int position) {
        tap(row(list, position).findViewById(R.id.iv_menu_overflow));
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getSystemService(Activity.WINDOW_SERVICE))).getViews();
        menu = findList(windows.get(windows.size() - 1));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(((MenuItem) menu.getAdapter().getItem(i)).getTitle()));
        }
        return titles;
    }

    private void choose(String title) {
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((MenuItem) menu.getAdapter().getItem(i)).getTitle()))) {
                menu.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
