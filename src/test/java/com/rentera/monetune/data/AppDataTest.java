/*
 * Checks the content provider that the app fills from the API at startup: row counts after the
 * first load, the provider's named join queries reached through DataContents.getAnyUri, saving a
 * row again under the same id, and single-row and unknown URIs. Every test starts after
 * Harness.waitForFirstLoad, so the tables of the first load are already full. Tables loaded only
 * on request (songs, top ten, recommend) are filled inside the one test that reads them. All
 * queries go through the Application's ContentResolver, the same path the app's screens use.
 */
package com.rentera.monetune.data;

import static com.rentera.monetune.Harness.count;
import static com.rentera.monetune.Harness.rows;
import static com.rentera.monetune.Harness.waitFor;
import static com.rentera.monetune.data.database.DataContents.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.rentera.monetune.Harness;
import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.data.models.Tune4uModel;
import com.rentera.monetune.data.vos.City;
import com.rentera.monetune.data.vos.ToptenItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDataTest {

    /**
     * Set again before each test from that test's Application, because Robolectric makes a new
     * Application for every test.
     */
    private ContentResolver resolver;

    @BeforeClass
    public static void startStubs() {
        // Must run before Robolectric creates the app, so the app reads the monetune.api.url
        // property that points at the ApiServer.
        Harness.startServer();
    }

    @Before
    public void firstLoad() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Without this wait the counts could be read in the middle of a load, because the start
        // clears and refills the song-singer table twice.
        Harness.waitForFirstLoad();
    }

    @Test
    public void appStartFillsTheProviderFromTheApi() {
        // These are exact counts. waitForFirstLoad only waited for at least 17, 7 and 2 rows, so
        // these checks also catch extra rows that a second load leaves behind.
        assertEquals(3, count(TABLE_ALBUM.getUri()));
        assertEquals(3, count(TABLE_CATEGORY.getUri()));
        assertEquals(3, count(TABLE_MOBILE_OPERATOR.getUri()));
        assertEquals(17, count(TABLE_SONG_ITEM.getUri()));
        assertEquals(3, count(TABLE_CITY.getUri()));
        assertEquals(4, count(TABLE_SINGER.getUri()));
        assertEquals(7, count(TABLE_SONGSINGER_ITEM.getUri()));
        assertEquals(2, count(TABLE_MUSIC_STORE.getUri()));
    }

    @Test
    public void providerQueriesJoinTheLoadedRows() {
        // These loads run on other threads, so the waits below hold until the three tables have at
        // least 4, 6 and 5 rows.
        Tune4uModel.getInstance().loadToptenSongs();
        Tune4uModel.getInstance().loadRecommendSongs();
        waitFor(rows(TABLE_SONG.getUri(), 4));
        waitFor(rows(TABLE_TOP_TEN_ITEM.getUri(), 6));
        waitFor(rows(TABLE_RECOMMEND_ITEM.getUri(), 5));
        // Marks song 3 as a favourite directly through the provider, so the FavouriteList query
        // below returns exactly that song, Midnight Train.
        ContentValues favourite = new ContentValues();
        favourite.put("songid", 3);
        resolver.insert(TABLE_FAVOURITE.getUri(), favourite);

        // Each call names a provider query and reads one column from it. Selections use
        // table-qualified names such as songs._id because these queries join several tables. Song
        // 3 has two singers, and they come back in one row, joined with a comma.
        assertEquals(Collections.singletonList("Leo Stone,Aria Bloom"), any("SingerName", "singername", "songs._id = ?", "3", null));
        assertEquals(listOf("Sunrise Road", "Blue Umbrella"), any("SongInAlbum", "songtitle", "songs.albumid = ?", "1", "songs._id"));
        assertEquals(listOf("City Nights", "Morning Light", "Paper Boats"), any("AlbumwithSong", "albumname", null, null, "albumname ASC"));
        assertEquals(listOf("Blue Umbrella", "Midnight Train", "Paper Moon", "Sunrise Road"), any("ToptenSongs", "songtitle", "active = ?", "1", "songs.songtitle ASC"));
        assertEquals(listOf("Blue Umbrella", "Midnight Train", "Paper Moon"), any("RecommendSongs", "songtitle", "active = ?", "1", "songs.songtitle ASC"));
        // The song code is bound as the string "4002", because any always passes its argument
        // inside a String array.
        assertEquals(Collections.singletonList("Paper Moon"), any("SongFromSongCode", "songtitle", "songcode = ?", "4002", null));
        assertEquals(Collections.singletonList("Midnight Train"), any("FavouriteList", "songtitle", null, null, null));
        assertEquals(listOf("Sunrise Road", "Midnight Train"), any("SongInSinger", "songtitle", "songsinger_item.singerid = ?", "2", "songs._id"));
        assertEquals(Collections.singletonList("Leo Stone,Aria Bloom"), any("AlbumSinger", "singername", "album._id = ?", "2", null));
        assertEquals(listOf("Morning Light", "City Nights", "Paper Boats"), any("AlbumSinger", "albumname", null, null, "album._id"));

        // Reads one top-ten row by _id and checks that ToptenItem.parseFromCursor maps its songid
        // column, which it returns as the string "4".
        Cursor entry = resolver.query(TABLE_TOP_TEN_ITEM.getUri(), null, "_id = ?", new String[]{"1"}, null);
        entry.moveToFirst();
        assertEquals("4", ToptenItem.parseFromCursor(entry).getSongid());
        entry.close();
    }

    @Test
    public void savingAgainReplacesTheRowWithTheSameId() {
        // Saving city 1 again leaves the count at 3 and changes its name to Bago, so saveCity
        // replaces a row with the same id instead of adding one.
        City.saveCity(Collections.singletonList(new City("1", "Bago", "Bago Region")));

        assertEquals(3, count(TABLE_CITY.getUri()));
        Cursor cursor = resolver.query(TABLE_CITY.getUri(), null, "_id = ?", new String[]{"1"}, null);
        cursor.moveToFirst();
        assertEquals("Bago", cursor.getString(cursor.getColumnIndex("city")));
        cursor.close();
    }

    @Test
    public void itemUriReachesOneRowAndUnknownUriIsRefused() {
        // Appending an id to a table URI targets a single row; singer 2 is Leo Stone.
        Uri leo = Uri.withAppendedPath(TABLE_SINGER.getUri(), "2");
        Cursor cursor = resolver.query(leo, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Leo Stone", cursor.getString(cursor.getColumnIndex("singername")));
        cursor.close();

        // Deleting through the single-row URI removes only that row, so four singers become three.
        assertEquals(1, resolver.delete(leo, null, null));
        assertEquals(3, count(TABLE_SINGER.getUri()));

        // The provider throws IllegalArgumentException for a path it does not know; fail() is
        // reached only if the query returns normally.
        try {
            resolver.query(Uri.withAppendedPath(DataContents.CONTENT_URI, "nosuch"), null, null, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * Queries the join named by method and collects the given column in cursor order. The order
     * argument fixes that order; when it is null, the order is whatever the provider returns. A
     * null arg passes no argument array, which suits selections that have no placeholder.
     */
    private List<String> any(String method, String column, String selection, String arg, String order) {
        Cursor cursor = resolver.query(DataContents.getAnyUri(method), null, selection,
                arg == null ? null : new String[]{arg}, order);
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndex(column)));
        }
        cursor.close();
        return values;
    }

    /**
     * Builds an ArrayList of the values, which the assertions compare with any's result element by
     * element, in order.
     */
    private static List<String> listOf(String... values) {
        List<String> list = new ArrayList<>();
        Collections.addAll(list, values);
        return list;
    }
}
