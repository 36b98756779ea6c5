package com.rentera.monetune.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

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
            try (InputStream in = new URL(url).openStream()) {
                while (in.read() != -1) {
                    continue;
                }
                served.add(url);
                return new ShadowMediaPlayer.MediaInfo(3000, 100);
            } catch (IOException notServed) {
                lastPlayer.postEvent((player, shadow) -> shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
                return new ShadowMediaPlayer.MediaInfo(0, -1);
            }
        });
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.waitFor(() -> songTab().getChildCount() == 4);
        awaitSteadyData();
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
        RecyclerView songs = songTab();
        ContentValues song = new ContentValues();
        song.put("_id", 99);
        song.put("songtitle", "Lost Tune");
        song.put("filename", "missing.wav");
        song.put("createddate", "2020-01-01 00:00:00");
        main.getContentResolver().insert(DataContents.TABLE_SONG.getUri(), song);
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
        assertEquals(Arrays.asList("Play", "Buy", "Add to Favourite"), menu(songs, 1, "Play"));
        Harness.waitFor(() -> main.mediaPlayer.isPlaying());
        assertEquals("Midnight Train", main.mSelectedTrackTitle.getText().toString());

        menu(songs, 1, "Buy");
        assertBuyScreenFor("Midnight Train", shadowOf(main).getNextStartedActivity());

        menu(songs, 1, "Add to Favourite");
        assertEquals("Favourited", ShadowToast.getTextOfLatestToast());
        menu(songs, 1, "Add to Favourite");
        assertEquals("Already Favourited", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Harness.count(DataContents.TABLE_FAVOURITE.getUri()));
    }

    @Test
    public void favouritesListByTitleAndARemovedOneLeavesTheList() {
        RecyclerView songs = songTab();
        menu(songs, 0, "Add to Favourite");
        menu(songs, 2, "Add to Favourite");

        FavouriteSongActivity favourites = Robolectric.buildActivity(FavouriteSongActivity.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.rv_favourite_songs);
        Harness.waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Blue Umbrella", "Aria Bloom", "Paper Moon", "Sky Harbor"), Harness.texts(list));

        assertEquals(Arrays.asList("Play", "Buy", "Remove from Favourite"), menu(list, 0, "Remove from Favourite"));
        Harness.waitFor(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("Paper Moon", "Sky Harbor"), Harness.texts(list));
        menu(list, 0, "Remove from Favourite");
        Harness.waitFor(() -> list.getChildCount() == 0);
        assertEquals(0, Harness.count(DataContents.TABLE_FAVOURITE.getUri()));
    }

    private RecyclerView songTab() {
        ViewPager pager = main.findViewById(R.id.viewpager);
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rv_songs);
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
}
