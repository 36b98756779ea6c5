/*
 * Robolectric tests of the subscribe screen, the service charge manual, the drawer's request item
 * and the settings list. Subscribe actions are checked through the last SMS the shadow SmsManager
 * recorded and the toast shown. They are also checked for a refusal when the carrier name set
 * through open does not match the chosen operator or SEND_SMS is refused. Web pages are checked by
 * following the started intent into ServiceChargesManualDetailActivity and reading the URL its
 * WebView last loaded. Settings rows are reached by position through the MANUAL, SUBSCRIBE and
 * LOGO constants.
 */
package com.rentera.monetune.ui;

import static android.Manifest.permission.SEND_SMS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rentera.monetune.Harness;
import com.rentera.monetune.R;
import com.rentera.monetune.ui.activities.MainActivity;
import com.rentera.monetune.ui.activities.ServiceChargesManualActivity;
import com.rentera.monetune.ui.activities.ServiceChargesManualDetailActivity;
import com.rentera.monetune.ui.activities.SettingActivity;
import com.rentera.monetune.ui.activities.SubscribeActivity;
import com.rentera.monetune.utils.AdsSliderHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SubscribeAndSettingsTest {

    /**
     * Positions in the settings ListView used by tapRow: the manual row first, then subscribe,
     * then the row whose title carries the logo drawable.
     */
    private static final int MANUAL = 0, SUBSCRIBE = 1, LOGO = 2;

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startStubs() {
        Harness.startServer();
    }

    @Before
    public void useTheAppsCarrier() {
        Harness.useThisTestsApplication();
        // Only the last sent text is recorded, so it is cleared before each test.
        sms().clearLastSentTextMessageParams();
    }

    @Test
    public void eachSubscribeButtonSendsItsTextToItsOperatorOnThatCarrier() {
        shadowOf(app).grantPermissions(SEND_SMS);
        SubscribeActivity telenor = open(SubscribeActivity.class, "Telenor");
        // Each tap is checked right after it, because a later send would replace the recorded
        // text.
        tap(telenor, R.id.btn_telenor_subscribe);
        assertSent("333", "MT ON");
        tap(telenor, R.id.btn_telenor_unsubscribe);
        assertSent("333", "MT OFF");

        SubscribeActivity mpt = open(SubscribeActivity.class, "MPT");
        tap(mpt, R.id.btn_mpt_subscribe);
        assertSent("7979", "reg m");
        tap(mpt, R.id.btn_mpt_unsubscribe);
        assertSent("7979", "unr");
    }

    @Test
    public void withoutSmsPermissionEachSubscribeButtonAsksFirstThenSendsItsOwnText() {
        // Every call first denies SEND_SMS and opens a new screen, so each button goes through the
        // permission prompt on its own.
        assertSentOnceGranted("Telenor", R.id.btn_telenor_subscribe, "333", "MT ON", "Successfully subscribe with Telenor");
        assertSentOnceGranted("Telenor", R.id.btn_telenor_unsubscribe, "333", "MT OFF", "Successfully Unsubscribe with Telenor");
        assertSentOnceGranted("MPT", R.id.btn_mpt_subscribe, "7979", "reg m", "Successfully Subscribe with MPT");
        assertSentOnceGranted("MPT", R.id.btn_mpt_unsubscribe, "7979", "unr", "Successfully Unsubscribe with MPT");
    }

    @Test
    public void subscribeScreenOnAnotherCarrierOrWithSmsRefusedSendsNothing() {
        SubscribeActivity ooredoo = open(SubscribeActivity.class, "Ooredoo");
        // On a carrier that matches neither operator, both buttons toast a refusal naming the
        // operator they serve, and nothing is sent.
        tap(ooredoo, R.id.btn_telenor_subscribe);
        assertEquals("Your Card 1 is not Telenor!", ShadowToast.getTextOfLatestToast());
        tap(ooredoo, R.id.btn_mpt_unsubscribe);
        assertEquals("Your Card 1 is not MPT!", ShadowToast.getTextOfLatestToast());

        SubscribeActivity mpt = open(SubscribeActivity.class, "MPT");
        tap(mpt, R.id.btn_mpt_subscribe);
        // Refusing the prompt ends in a failure toast and no text.
        Harness.answerSmsPermission(mpt, false);
        assertEquals("SMS faild, please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(sms().getLastSentTextMessageParams());
    }

    @Test
    public void eachManualRowOpensThatOperatorsPage() {
        // Built without open, because the manual does not depend on the carrier.
        Activity manual = Robolectric.buildActivity(ServiceChargesManualActivity.class).setup().get();
        assertEquals("http://mpt.com.mm/en/mpt-ring-tune", pageOpenedBy(manual, R.id.tv_mpt_service));
        assertEquals("https://mytune.telenor.com.mm/CRBT_TELENOR/PopulateSongs/PageLoader?action=loadTermsConditions",
                pageOpenedBy(manual, R.id.tv_telenor_service));
        assertEquals("https://zone.ooredoo.com.mm/mm/funtonenew.aspx", pageOpenedBy(manual, R.id.tv_ooredoo_service));
    }

    @Test
    public void theDrawersRequestSongItemOpensTheRequestPage() {
        MainActivity main = open(MainActivity.class, "MPT");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_request_song, 0);
        assertEquals("http://admin.ringtones.example/content/song-request", pageOf(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void settingsOpenTheManualAndTheLogoLink() {
        SettingActivity settings = open(SettingActivity.class, "MPT");
        assertEquals(Arrays.asList("Service Charges Manual", "Subscribe"), Harness.texts(settings.findViewById(android.R.id.list)));

        tapRow(settings, MANUAL);
        assertEquals(ServiceChargesManualActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the logo is drawn on its own bounds, centred on them
        Drawable logo = ((TextView) ((ListView) settings.findViewById(android.R.id.list)).getChildAt(LOGO)
                .findViewById(android.R.id.title)).getCompoundDrawables()[0];
        // Holds the left edge and the vertical centre of the bitmap as the overridden drawBitmap
        // receives them.
        float[] drawn = new float[2];
        // The Canvas subclass records drawBitmap's arguments instead of painting; the 400 by 300
        // bitmap only gives it a surface.
        logo.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn[0] = left;
                // The centre is top plus half the bitmap height: a top of 10 with a height of 40
                // gives 30.
                drawn[1] = top + bitmap.getHeight() / 2f;
            }
        });
        // The left edge must match exactly, while the centre may be off by up to 1 pixel.
        assertEquals(logo.getBounds().left, drawn[0], 0);
        assertEquals(logo.getBounds().exactCenterY(), drawn[1], 1);

        tapRow(settings, LOGO);
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.logo-site.example/", link.getDataString());
    }

    @Test
    public void settingsSubscribeSendsTheChosenOperatorsTextOnThatCarrier() {
        shadowOf(app).grantPermissions(SEND_SMS);
        // The dialog lists the two operators; index 0 is the one matching this carrier, so
        // confirming sends its subscribe text.
        MaterialDialog dialog = chooseToSubscribe(open(SettingActivity.class, "MPT"), 0);
        assertEquals(Arrays.asList("MPT", "Telenor"), Harness.texts(dialog.getRecyclerView()));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertSent("7979", "reg m");
        assertEquals("Subscribed with MPT", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsSubscribeAsksForSmsFirstAndRefusesAnotherCarrier() {
        SettingActivity settings = open(SettingActivity.class, "Telenor");
        // Index 1 matches this carrier, but the refused prompt gives the failure toast and sends
        // nothing.
        chooseToSubscribe(settings, 1).getActionButton(DialogAction.POSITIVE).performClick();
        Harness.answerSmsPermission(settings, false);
        assertEquals("SMS faild, please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(sms().getLastSentTextMessageParams());

        // denied once: the screen says why and asks again
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(SEND_SMS, true);
        chooseToSubscribe(settings, 1).getActionButton(DialogAction.POSITIVE).performClick();
        // showedToast searches every toast shown so far, not only the latest.
        assertTrue(ShadowToast.showedToast("Please allow SMS to subscribe."));
        Harness.answerSmsPermission(settings, true);
        assertSent("333", "MT ON");

        // Index 0 does not match this carrier, so confirming gives a toast asking for the other
        // SIM.
        chooseToSubscribe(settings, 0).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Unable to Subscribe.Please change your sim with MPT", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Denies SEND_SMS, opens the screen and taps, and expects nothing sent until the grant. It
     * then checks the text and toast and clears the recorded text so the next call starts empty.
     */
    private void assertSentOnceGranted(String carrier, int button, String to, String text, String toast) {
        shadowOf(app).denyPermissions(SEND_SMS);
        SubscribeActivity screen = open(SubscribeActivity.class, carrier);
        tap(screen, button);
        assertNull(sms().getLastSentTextMessageParams());
        Harness.answerSmsPermission(screen, true);
        assertSent(to, text);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        sms().clearLastSentTextMessageParams();
    }

    private String pageOpenedBy(Activity manual, int row) {
        tap(manual, row);
        return pageOf(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Fails unless the intent targets the detail activity. It then builds that activity from the
     * same intent, so it gets the extras, and returns the URL its WebView last loaded.
     */
    private static String pageOf(Intent detail) {
        assertEquals(ServiceChargesManualDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ServiceChargesManualDetailActivity.class, detail).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.wv_service_charges)).getLastLoadedUrl();
    }

    /**
     * The carrier name is set before building, so the screen sees it from its first lifecycle
     * call.
     */
    private static <T extends Activity> T open(Class<T> screen, String carrier) {
        TelephonyManager telephony = (TelephonyManager) AdsSliderHelper.context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperatorName(carrier);
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void tap(Activity screen, int view) {
        screen.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Passes the row view, its position, and the position again as id to the ListView's item click
     * handling, then idles the looper so any dialog or started activity is in place.
     */
    private static void tapRow(SettingActivity settings, int position) {
        ListView rows = settings.findViewById(android.R.id.list);
        rows.performItemClick(rows.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the subscribe row and clicks the operator at the given adapter position in the dialog.
     * The dialog is returned unconfirmed so the caller presses the button.
     * findViewHolderForAdapterPosition returns null for a row that is not laid out.
     */
    private static MaterialDialog chooseToSubscribe(SettingActivity settings, int operator) {
        tapRow(settings, SUBSCRIBE);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getRecyclerView().findViewHolderForAdapterPosition(operator).itemView.performClick();
        return dialog;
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
