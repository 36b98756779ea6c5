package com.rentera.monetune;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.events.DataEvent;
import com.rentera.monetune.utils.AdsSliderHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import stub.api.ApiServer;

/**
 * Test helpers: the API stand-in on loopback, waiting for the app's own threads, and reading what
 * a screen shows.
 */
public final class Harness {

    public static ApiServer server;

    private Harness() {
    }

    /**
     * Starts the API stand-in and points the app's address setting at it. Called from
     * {@code @BeforeClass}, which Robolectric runs before it creates the app.
     */
    public static void startServer() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("monetune.api.url", server.baseUrl());
        }
    }

    /**
     * Robolectric makes a new Application for every test, while the app reads the carrier and
     * starts its slider screens through the Application it kept in AdsSliderHelper on first use.
     */
    public static void useThisTestsApplication() {
        AdsSliderHelper.context = RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper until the condition holds, while the network, EventBus and loader
     * threads do their work.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the app's first data load is saved. It brings the singers and their song links
     * twice (after the cities and after the song prices), clearing them before each save. Call it
     * first in a test, before the test's screens load anything.
     */
    public static void waitForFirstLoad() {
        final SongSingerLoads loads = new SongSingerLoads();
        EventBus.getDefault().register(loads);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loads.count == 2;
            }
        });
        EventBus.getDefault().unregister(loads);
        waitFor(rows(DataContents.TABLE_SONG_ITEM.getUri(), 17));
        waitFor(rows(DataContents.TABLE_SONGSINGER_ITEM.getUri(), 7));
        waitFor(rows(DataContents.TABLE_MUSIC_STORE.getUri(), 2));
    }

    public static class SongSingerLoads {
        int count;

        @Subscribe
        public void onLoaded(DataEvent.OnSongSingerItemDataLoadedEvent event) {
            count++;
        }
    }

    /** Lets the app's threads run for a while with nothing to wait for. */
    public static void settle() {
        final long end = System.currentTimeMillis() + 500;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    public static int count(Uri uri) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    public static Callable<Boolean> rows(final Uri uri, final int atLeast) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(uri) >= atLeast;
            }
        };
    }

    /** The texts (or hints of empty fields) of the shown views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text.length() == 0 && view instanceof EditText && textView.getHint() != null) {
                text = textView.getHint();
            }
            if (text.toString().trim().length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Waits until the provider has seen no change for a second: the start's loads clear and refill tables. */
    public static void awaitSteadyData() {
        final AtomicLong changed = new AtomicLong(System.currentTimeMillis());
        ContentObserver observer = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changed.set(System.currentTimeMillis());
            }
        };
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.registerContentObserver(DataContents.CONTENT_URI, true, observer);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() - changed.get() > 1000;
            }
        });
        resolver.unregisterContentObserver(observer);
    }

    /** Waits until the view shows these texts, then asserts them (so a miss reports the difference). */
    public static void assertShows(final View view, String... texts) {
        final List<String> want = Arrays.asList(texts);
        try {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return texts(view).equals(want);
                }
            });
        } catch (AssertionError timedOut) {
            // the difference is reported below
        }
        assertEquals(want, texts(view));
    }

    /** Answers the screen's last SEND_SMS request as the user would. */
    public static void answerSmsPermission(Activity screen, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.SEND_SMS, request.requestedPermissions[0]);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        }
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }
}
