/*
 * Robolectric tests of the song buy screen: its song details, one price row per carrier, preview
 * streaming through the shadow MediaPlayer, the dialogs of the buy flow ending in an SMS, and the
 * purchase recorded on the server after a success message. Each test opens the screen through
 * open, which sets the carrier name, reads the song row by id from the content provider and builds
 * the activity from SongBuyActivity.newInstance. Before each test the song load is triggered and
 * the test waits for 4 song rows, so open finds every id it is given. click idles the main looper,
 * so dialogs, toasts and sent texts exist by the time latestDialog or assertSent reads them.
 */
package com.rentera.monetune.ui;

import static android.Manifest.permission.SEND_SMS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rentera.monetune.Harness;
import com.rentera.monetune.R;
import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.data.models.Tune4uModel;
import com.rentera.monetune.data.vos.Song;
import com.rentera.monetune.ui.activities.ServiceChargesManualActivity;
import com.rentera.monetune.ui.activities.SongBuyActivity;
import com.rentera.monetune.ui.activities.SubscribeActivity;
import com.rentera.monetune.utils.AdsSliderHelper;
import com.rentera.monetune.utils.Constants;
import com.rentera.monetune.utils.PrefManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.SQLException;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SongBuyTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startStubs() {
        Harness.startServer();
    }

    @Before
    public void waitForTheFirstDataLoad() {
        Harness.useThisTestsApplication();
        sms().clearLastSentTextMessageParams();
        Tune4uModel.getInstance().loadSong();
        Harness.waitForFirstLoad();
        // open reads songs by _id from this table, so the test waits for all 4 rows first.
        Harness.waitFor(Harness.rows(DataContents.TABLE_SONG.getUri(), 4));
    }

    @Test
    public void showsTheSongItsSingersAlbumAndOnePriceRowPerOperator() {
        SongBuyActivity screen = open("3", "MPT").get();
        // The album image arrives asynchronously; the texts are read only after the image view
        // holds a TransitionDrawable.
        Harness.waitFor(() -> ((ImageView) screen.findViewById(R.id.iv_album_image)).getDrawable()
                instanceof TransitionDrawable);

        // Texts in view order: the title twice, then the singers joined by a comma without a
        // space, then carrier, price and code for each price row, then the two button labels.
        assertEquals(Arrays.asList("Midnight Train", "Midnight Train", "Leo Stone,Aria Bloom",
                "MPT", "700 Ks", "3001", "Telenor", "700 Ks", "3002", "Ooredoo", "800 Ks", "3003", "Buy", "Help"),
                Harness.texts(screen.findViewById(android.R.id.content)));

        click(screen, R.id.btn_help);
        assertEquals(ServiceChargesManualActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void previewStreamsFromTheServerThenPausesAndResumes() {
        // The source the screen is expected to give the player for song 1: the stream endpoint
        // under Constants.BASE_URL with the song's file name.
        String url = Constants.BASE_URL + "/file/stream?file=tune.wav";
        byte[] head = new byte[4];
        // Runs when the player prepares. It checks the data source, reads the first 4 bytes from
        // the server to prove the file is served, and reports a 3000 ms duration with a 100 ms
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            assertEquals(DataSource.toDataSource(url), source);
            try (InputStream in = new URL(url).openStream()) {
                in.read(head);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return new ShadowMediaPlayer.MediaInfo(3000, 100);
        });
        // One-element array so the create listener can hand the created shadow out of the lambda.
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        ActivityController<SongBuyActivity> controller = open("1", "MPT");
        SongBuyActivity screen = controller.get();

        // The first tap starts preparing and shows a streaming dialog. Idling 100 ms covers the
        // preparation delay; after it the dialog is gone and playback has started.
        click(screen, R.id.iv_play);
        Dialog streaming = ShadowDialog.getLatestDialog();
        assertTrue(streaming.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(streaming.isShowing());
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        // The first four bytes are RIFF, the mark that opens a WAV file, so the player's source
        // really reached the served file.
        assertEquals("RIFF", new String(head));

        // Later taps on the same button switch between pause and resume.
        click(screen, R.id.iv_play);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player[0].getState());

        click(screen, R.id.iv_play);
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());

        // leaving the screen frees the player and ends the position thread
        Thread positions = ReflectionHelpers.getField(screen, "positionThread");
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
        // The thread ends asynchronously, so this polls rather than asserting at once.
        Harness.waitFor(() -> !positions.isAlive());
    }

    @Test
    public void aPreviewTheServerLacksEndsTheStreamingDialogWithAToast() {
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        // Opening the source URL succeeds only when the server serves the file. On an IOException,
        // an IO error is posted to the player so the screen's error listener runs instead of a
        // normal prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // The shadow keeps the URL in its private dataSource field.
            try (InputStream in = new URL(ReflectionHelpers.<String>getField(source, "dataSource")).openStream()) {
                return new ShadowMediaPlayer.MediaInfo(3000, 100);
            } catch (IOException notServed) {
                player[0].postEvent((mp, shadow) -> shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
                return new ShadowMediaPlayer.MediaInfo(0, -1);
            }
        });
        // Points song 1 at a file name the server does not serve, so its preview URL fails.
        ContentValues lost = new ContentValues();
        lost.put("filename", "missing.wav");
        app.getContentResolver().update(DataContents.TABLE_SONG.getUri(), lost, "_id = ?", new String[]{"1"});
        SongBuyActivity screen = open("1", "MPT").get();

        click(screen, R.id.iv_play);
        // After the error toast, the streaming dialog must be closed and the play button back on
        // the play icon.
        Harness.waitFor(() -> "Streaming Problem. Try Again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.drawable.ic_play_arrow_black_24dp,
                shadowOf(((ImageView) screen.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void buyOnTelenorAsksAboutSubscribingSendsTheCodeAndReportsThePurchase() throws SQLException {
        shadowOf(app).grantPermissions(SEND_SMS);
        // The stored user id becomes the userid of the purchase recorded below.
        new PrefManager(app).setUid("1");
        ActivityController<SongBuyActivity> controller = open("3", "Telenor");

        click(controller.get(), R.id.btn_buy);
        // On this carrier, buy first asks whether the user already subscribed; the positive answer
        // leads to the confirm dialog with title and price.
        assertEquals("Have you already subscribed?", latestDialog().getContentView().getText().toString());
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog confirm = latestDialog();
        assertEquals("Are you sure want to buy?", confirm.getTitleView().getText().toString());
        assertEquals(Arrays.asList("Midnight Train", "700 Ks"), Harness.texts(confirm.getCustomView()));
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // The code sent is the one shown in this carrier's price row for song 3.
        assertSent("333", "MT 3002");

        // A success message arriving as a new intent in "strMessage" makes the screen record the
        // purchase. The record reaches the server asynchronously, so the test polls the purchase
        // table until a row appears.
        controller.newIntent(new Intent(app, SongBuyActivity.class).putExtra("strMessage", "You have successfully bought."));
        String purchases = "SELECT userid, songid, mobileoperator, amount FROM purchase";
        Harness.waitFor(() -> Harness.server.query(purchases).size() > 0);
        // The expected JSON holds ids as numbers and the amount as the string "700".
        assertEquals("[{\"userid\":1,\"songid\":3,\"mobileoperator\":\"Telenor\",\"amount\":\"700\"}]",
                Harness.server.query(purchases).toString());
    }

    @Test
    public void onMptNoOpensSubscribeAndBuyAsksForSmsFirstAndSendsOnlyOnceGranted() {
        SongBuyActivity screen = open("1", "MPT").get();
        click(screen, R.id.btn_buy);
        // The negative answer to the subscribe question opens SubscribeActivity instead of going
        // on to buy.
        latestDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(SubscribeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Without a grant nothing is sent; after it, the buy code goes out and a toast names the
        // carrier.
        buyAnsweringTheSmsPermission(screen, false);
        assertNull(sms().getLastSentTextMessageParams());

        buyAnsweringTheSmsPermission(screen, true);
        assertSent("7979", "buy 1001");
        assertEquals("Song Buy with MPT", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onOoredooBuyGoesStraightToConfirmAndSendsTheBracketedCode() {
        shadowOf(app).grantPermissions(SEND_SMS);
        SongBuyActivity screen = open("1", "Ooredoo").get();
        click(screen, R.id.btn_buy);
        assertEquals(Arrays.asList("Sunrise Road", "600 Ks"), Harness.texts(latestDialog().getCustomView()));
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertSent("8558", "<1003>");
    }

    @Test
    public void withoutAPriceRowForTheCarrierTheTuneIsNotAvailable() {
        // Song 2 has no price row for this carrier, so buy shows the unavailability notice
        // straight away.
        click(open("2", "Ooredoo").get(), R.id.btn_buy);
        assertEquals("This tune is not available for Ooredoo.", latestDialog().getContentView().getText().toString());

        // For a carrier with no price rows, the subscribe question still comes first, and the
        // notice follows its positive answer.
        click(open("1", "Mytel").get(), R.id.btn_buy);
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("This tune is not available for Mytel.", latestDialog().getContentView().getText().toString());
    }

    /**
     * Taps buy, answers yes to the subscribe question, confirms, and then answers the permission
     * prompt through Harness.
     */
    private void buyAnsweringTheSmsPermission(SongBuyActivity screen, boolean grant) {
        click(screen, R.id.btn_buy);
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        Harness.answerSmsPermission(screen, grant);
    }

    /**
     * Sets the carrier name, then loads the song row whose _id matches and parses it with
     * Song.parseFromCursor. The cursor is closed before the activity is built from the intent
     * newInstance returns. An id not in the table would leave the cursor empty.
     */
    private ActivityController<SongBuyActivity> open(String songId, String carrier) {
        TelephonyManager telephony = (TelephonyManager) AdsSliderHelper.context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperatorName(carrier);
        Cursor cursor = app.getContentResolver().query(DataContents.TABLE_SONG.getUri(), null, "_id = ?", new String[]{songId}, null);
        cursor.moveToFirst();
        Song song = Song.parseFromCursor(cursor);
        cursor.close();
        return Robolectric.buildActivity(SongBuyActivity.class, SongBuyActivity.newInstance(song)).setup();
    }

    private static void click(SongBuyActivity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MaterialDialog latestDialog() {
        // The cast only holds for MaterialDialog instances; any other latest dialog throws
        // ClassCastException.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static ShadowSmsManager sms() {
        return shadowOf(SmsManager.getDefault());
    }

    /**
     * Address and body are compared as one string, so a failure shows both together.
     */
    private static void assertSent(String to, String text) {
        ShadowSmsManager.TextSmsParams sent = sms().getLastSentTextMessageParams();
        assertEquals(to + " <- " + text, sent.getDestinationAddress() + " <- " + sent.getText());
    }
}
