/*
 * Robolectric tests of the tune-list screen and of how the app reacts to incoming texts. Each
 * screen test sets a carrier name on the shadow TelephonyManager, builds the activity, and checks
 * the SMS it sends, the dialog or toast it shows, and the activity a received text starts.
 * Incoming texts are hand-built PDUs sent in an SMS_RECEIVED broadcast. The main looper is idled
 * after each step so queued work has run before the assertions. The song data the screen lists
 * comes from the server Harness starts once per class.
 */
package com.rentera.monetune.ui;

import static android.Manifest.permission.SEND_SMS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rentera.monetune.Harness;
import com.rentera.monetune.R;
import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.data.models.Tune4uModel;
import com.rentera.monetune.ui.activities.MyTunesActivity;
import com.rentera.monetune.ui.activities.SongBuyActivity;
import com.rentera.monetune.utils.AdsSliderHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyTunesTest {

    /**
     * Application of the current Robolectric run, used to grant permissions, send broadcasts and
     * read the activities that were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startStubs() {
        Harness.startServer();
    }

    @Before
    public void waitForOperatorsAndSongs() {
        Harness.useThisTestsApplication();
        // Only the last sent text is recorded, so it is cleared here; otherwise a text from an
        // earlier test could satisfy assertSent or fail assertNull.
        sms().clearLastSentTextMessageParams();
        Tune4uModel.getInstance().loadSong();
        Harness.waitForFirstLoad();
        // Polls Harness.rows for the song table with a count of 4, because the list assertions
        // read titles and singers from those songs.
        Harness.waitFor(Harness.rows(DataContents.TABLE_SONG.getUri(), 4));
    }

    @Test
    public void onMptRequestsTheListAndTheOperatorsReplyListsItsSongs() {
        // With the permission already granted, opening the screen sends the list request at once,
        // so it can be checked before any reply arrives.
        shadowOf(app).grantPermissions(SEND_SMS);
        ActivityController<MyTunesActivity> controller = open("MPT");
        assertSent("7979", "mylib");

        // The reply comes from the same number the request went to; the broadcast alone starts
        // MyTunesActivity again.
        receive("7979", "Your tunes: Code:1001 Code:3001");
        Intent reply = shadowOf(app).getNextStartedActivity();
        assertEquals(MyTunesActivity.class.getName(), reply.getComponent().getClassName());
        // Handing that intent to the existing controller and idling makes the open screen show the
        // songs for the codes in the reply. Each of the two codes yields a title and a singers
        // row, giving the four texts below.
        controller.newIntent(reply);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("Sunrise Road", "Leo Stone", "Midnight Train", "Leo Stone, Aria Bloom"),
                Harness.texts(controller.get().findViewById(R.id.rv_buy_songs)));
    }

    @Test
    public void onTelenorWithoutSmsPermissionAsksFirstThenRequestsTheList() {
        // The first open refuses the permission, so no request may go out.
        openAnsweringTheSmsPermission("Telenor", false);
        assertNull(sms().getLastSentTextMessageParams());

        // denied once: the screen says why and asks again
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(SEND_SMS, true);
        openAnsweringTheSmsPermission("Telenor", true);
        // With the rationale flag set, the screen first toasts its reason; the grant then lets the
        // request through.
        assertEquals("Please allow SMS to get your tune list.", ShadowToast.getTextOfLatestToast());
        assertSent("333", "MTLIST");
    }

    @Test
    public void onOoredooShowsItsNoticeAndClosesOnOk() {
        MyTunesActivity screen = open("Ooredoo").get();
        MaterialDialog notice = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("This is not support for Ooredoo.", notice.getContentView().getText().toString());
        // The positive button must close the screen, and no text is sent on this carrier at any
        // point.
        notice.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(screen.isFinishing());
        assertNull(sms().getLastSentTextMessageParams());
    }

    @Test
    public void aPurchaseReplyOpensTheBuyScreenWithTheMessage() {
        // No screen is open here; the broadcast alone starts SongBuyActivity with the whole text
        // in the "strMessage" extra, and a success toast follows.
        receive("333", "You have successfully bought Sunrise Road.");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SongBuyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("You have successfully bought Sunrise Road.", opened.getStringExtra("strMessage"));
        assertEquals("Successful Buy Song Process.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherOperatorTextsShowTheBalanceToastAndUnknownSendersAreIgnored() {
        receive("8558", "Your balance is 0 Ks.");
        assertEquals("Can't Buy because your balance insufficient or need subscribe!", ShadowToast.getTextOfLatestToast());

        // A sender that is not one of the numbers used elsewhere starts nothing and shows no
        // toast, so the count stays at the one toast from the balance text.
        receive("1234", "Code:1001 successfully");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private void openAnsweringTheSmsPermission(String carrier, boolean grant) {
        Harness.answerSmsPermission(open(carrier).get(), grant);
    }

    /**
     * The carrier name is set before building because the screen acts on it during setup, which
     * runs create, start and resume.
     */
    private ActivityController<MyTunesActivity> open(String carrier) {
        TelephonyManager telephony = (TelephonyManager) AdsSliderHelper.context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperatorName(carrier);
        return Robolectric.buildActivity(MyTunesActivity.class).setup();
    }

    /** Delivers a text as the phone does: an SMS-DELIVER PDU (UCS-2 body) in an SMS_RECEIVED broadcast. */
    private void receive(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        // The address length is counted in digits, not bytes: "7979" writes 4.
        pdu.write(from.length());
        pdu.write(0x81);
        // Odd-length numbers get an F so the digits pair up: "333" becomes "333F".
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair is written with its digits swapped: "79" gives the byte 0x97 and "3F"
            // gives 0xF3.
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00);
        pdu.write(0x08);
        pdu.write(new byte[]{0x71, 0x50, 0x10, 0x21, 0x00, 0x00, 0x00}, 0, 7);
        // UTF-16BE uses two bytes per character here, so "Your balance is 0 Ks." (21 characters)
        // writes a length of 42. The length takes a single byte, so a body must stay within 255
        // bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        // The PDU goes in an Object array under "pdus". Idling the looper runs the receiver before
        // the caller checks toasts or started activities.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}));
        shadowOf(Looper.getMainLooper()).idle();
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
