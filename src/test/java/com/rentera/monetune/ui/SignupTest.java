/*
 * Robolectric tests of sign-up: opening it from login, picking a city from a dialog, filling the
 * form, and what the screen does after its own checks and after the server's reply. Activities are
 * built through start, which records each controller so stopScreens can pause and stop it after
 * the test. Results are checked through toasts and isFinishing. They are also checked by asking
 * the server's user select endpoint directly through userOnStandIn, so a stored user is seen as
 * the server holds it. The city list and an existing demo user come from the server Harness starts
 * once per class.
 */
package com.rentera.monetune.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rentera.monetune.Harness;
import com.rentera.monetune.R;
import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.ui.activities.LoginActivity;
import com.rentera.monetune.ui.activities.SignupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    /**
     * Controllers of every activity start built in the current test, kept so stopScreens can take
     * each one down.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startStubs() {
        Harness.startServer();
    }

    @Before
    public void setUp() {
        Harness.useThisTestsApplication();
        Harness.waitForFirstLoad();
    }

    @After
    public void stopScreens() {
        // Each started screen is paused and then stopped, in that order; destroy is not called.
        for (ActivityController<?> controller : started) {
            controller.pause().stop();
        }
    }

    @Test
    public void signUpButtonOpensSignupOnlyWithCities() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.tv_sign_up);
        assertEquals(SignupActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // With every city row deleted, the same tap must show a toast and start nothing, so signup
        // only opens while the city table has rows.
        RuntimeEnvironment.getApplication().getContentResolver().delete(DataContents.TABLE_CITY.getUri(), null, null);
        tap(login, R.id.tv_sign_up);
        assertEquals("Please turn on the internet for Signup.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signUpWithChosenCityRegistersUserAndReturnsToLogin() throws Exception {
        SignupActivity signup = start(SignupActivity.class);
        chooseCity(signup, "Mandalay");
        assertEquals("Mandalay", ((TextView) signup.findViewById(R.id.tv_city)).getText().toString());
        fill(signup, "Mya Mya", "myamya", "secret1", "secret1", "09-777888999", "mya@example.com");
        tap(signup, R.id.rb_female);
        tap(signup, R.id.btn_signup);

        // Registration completes asynchronously, so the test polls until the screen is finishing
        // before it reads the toast and the server.
        Harness.waitFor(signup::isFinishing);
        assertEquals("Sign up successful. Please log in.", ShadowToast.getTextOfLatestToast());
        // Selecting by both username and password finds the new user only if both were stored as
        // typed.
        JsonArray users = userOnStandIn("myamya", "secret1");
        assertEquals(1, users.size());
        JsonObject user = users.get(0).getAsJsonObject();
        assertEquals("Mya Mya", user.get("fullname").getAsString());
        assertEquals("Female", user.get("gender").getAsString());
        assertEquals("09-777888999", user.get("phone").getAsString());
        assertEquals("mya@example.com", user.get("email").getAsString());
        assertEquals(2, user.get("cityid").getAsInt());
        assertEquals("normal", user.get("usertype").getAsString());
    }

    @Test
    public void emptyFieldOrDifferentPasswordsAreRefusedWithoutAsking() throws Exception {
        SignupActivity signup = start(SignupActivity.class);
        // No city has been chosen yet, so even with every text filled the form is refused as
        // missing a field.
        fill(signup, "Aung Aung", "aungaung", "pw1", "pw1", "09-1", "aung@example.com");
        tap(signup, R.id.rb_male);
        tap(signup, R.id.btn_signup);
        assertEquals("Missing some field! Please check", ShadowToast.getTextOfLatestToast());

        chooseCity(signup, "Yangon");
        // An empty email also counts as a missing field. A toast count of 2 proves a second toast
        // was shown, rather than the first one being read again.
        fill(signup, "Aung Aung", "aungaung", "pw1", "pw1", "09-1", "");
        tap(signup, R.id.btn_signup);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Missing some field! Please check", ShadowToast.getTextOfLatestToast());

        // Once nothing is missing, a different retype gets its own message.
        fill(signup, "Aung Aung", "aungaung", "pw1", "pw2", "09-1", "aung@example.com");
        tap(signup, R.id.btn_signup);
        assertEquals("Passwords do not match!", ShadowToast.getTextOfLatestToast());

        // The last checks come after Harness.settle, and the server must hold no user for these
        // credentials.
        Harness.settle();
        assertFalse(signup.isFinishing());
        assertEquals(0, userOnStandIn("aungaung", "pw1").size());
    }

    @Test
    public void refusedRegistrationsShowTheirMessage() throws Exception {
        SignupActivity signup = start(SignupActivity.class);
        chooseCity(signup, "Yangon");
        tap(signup, R.id.rb_male);
        // The username demo already exists on the server, so the registration is refused with that
        // message.
        fill(signup, "Someone Else", "demo", "pw", "pw", "09-2", "else@example.com");
        tap(signup, R.id.btn_signup);
        Harness.waitFor(() -> "Username already exists!".equals(ShadowToast.getTextOfLatestToast()));

        // A phone of 40 nines passes the form checks, but the attempt ends with the generic
        // failure toast and no user named someone is stored.
        char[] longPhone = new char[40];
        Arrays.fill(longPhone, '9');
        fill(signup, "Someone Else", "someone", "pw", "pw", new String(longPhone), "else@example.com");
        tap(signup, R.id.btn_signup);
        Harness.waitFor(() -> "Sign up failed! Please try again.".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(signup.isFinishing());
        assertEquals(0, userOnStandIn("someone", "pw").size());
        // The existing user's record must be unchanged by the refused attempt.
        assertEquals("Demo User", userOnStandIn("demo", "demo123").get(0).getAsJsonObject().get("fullname").getAsString());
    }

    /**
     * Runs create, start and resume through setup and records the controller for stopScreens.
     */
    private <T extends Activity> T start(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Idling after the click lets work posted by the click handler run, so dialogs and toasts
     * exist when the caller checks them.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the city dialog and checks that it lists the three cities in this order. It then
     * clicks every row whose texts contain the name. Only rows laid out as children of the
     * RecyclerView are searched.
     */
    private static void chooseCity(Activity signup, String city) {
        tap(signup, R.id.tv_city);
        RecyclerView list = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        assertEquals(Arrays.asList("Mandalay", "Naypyitaw", "Yangon"), Harness.texts(list));
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (Harness.texts(item).contains(city)) {
                item.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fill(Activity signup, String fullname, String username, String password, String retype,
                             String phone, String email) {
        // The ids and values arrays are parallel: values[i] is typed into ids[i], from full name
        // first to email last.
        int[] ids = {R.id.et_fullname, R.id.et_user_name, R.id.et_password, R.id.et_retype_password, R.id.et_phone, R.id.et_email};
        String[] values = {fullname, username, password, retype, phone, email};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) signup.findViewById(ids[i])).setText(values[i]);
        }
    }

    /**
     * Asks the server's user select endpoint with URL-encoded credentials and returns the "d"
     * array of the JSON reply; the tests treat an empty array as no match.
     */
    private static JsonArray userOnStandIn(String username, String password) throws Exception {
        URL url = new URL(Harness.server.baseUrl() + "/api/user/select?username=" + URLEncoder.encode(username, "UTF-8")
                + "&password=" + URLEncoder.encode(password, "UTF-8"));
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), "UTF-8")) {
            return new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("d");
        }
    }
}
