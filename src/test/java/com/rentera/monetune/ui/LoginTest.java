/*
 * Exercises LoginActivity's username and password flow and the return from logout, against the
 * Harness server and the app's content provider. Screens are built through start, which records
 * their controllers so stopScreens can pause and stop them afterwards. logIn fills both fields,
 * taps Login and drains the main looper, and nextStarted returns the single activity a screen
 * launched. Results are read from toasts, view visibility, started intents and PrefManager. Tests
 * that break the server rename a table and reset it in finally, so later tests see the seeded
 * data.
 */
package com.rentera.monetune.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;

import com.rentera.monetune.Harness;
import com.rentera.monetune.R;
import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.ui.activities.LoginActivity;
import com.rentera.monetune.ui.activities.MainActivity;
import com.rentera.monetune.utils.PrefManager;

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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Each controller built by start, kept so that every screen is paused and stopped after its
     * test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private PrefManager prefs;

    @BeforeClass
    public static void startStubs() {
        Harness.startServer();
    }

    @Before
    public void setUp() {
        Harness.useThisTestsApplication();
        Harness.waitForFirstLoad();
        prefs = new PrefManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopScreens() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop();
        }
    }

    @Test
    public void goodLoginOpensMainScreenAndStoresUser() {
        LoginActivity login = start(LoginActivity.class, null);
        logIn(login, "demo", "demo123");

        // A good login finishes the screen; the uid checked is the value kept for the demo user.
        Harness.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("demo", prefs.getUser());
        assertEquals("1", prefs.getUid());
    }

    @Test
    public void unknownUserOrWrongPasswordAsksToSignUp() {
        LoginActivity login = start(LoginActivity.class, null);
        logIn(login, "nobody", "demo123");
        // Each refused attempt shows one toast; waiting on the count keeps the second attempt from
        // being judged by the first one's toast.
        Harness.waitFor(() -> ShadowToast.shownToastCount() == 1);
        logIn(login, "demo", "wrong");
        Harness.waitFor(() -> ShadowToast.shownToastCount() == 2);

        assertEquals("Please Sign Up...", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(prefs.hasUser());
    }

    @Test
    public void aServerErrorOnLoginClosesTheDialogAndOffersTheRetry() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        // Renaming the users table makes the server's login query fail; reset in finally restores
        // it even when an assertion fails.
        Harness.server.execute("ALTER TABLE users RENAME TO users_gone");
        try {
            logIn(login, "demo", "demo123");
            Harness.waitFor(() -> login.findViewById(R.id.no_internet_view).isShown());
            assertEquals("Server error! Please try again.", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(prefs.hasUser());
        } finally {
            Harness.server.reset();
        }
    }

    @Test
    public void emptyFieldIsRefusedWithoutAsking() {
        LoginActivity login = start(LoginActivity.class, null);
        logIn(login, "", "demo123");
        // Read without waiting: an empty field is refused on the click itself, and logIn has
        // already idled the looper.
        assertEquals("Missing some field! Please check", ShadowToast.getTextOfLatestToast());
        logIn(login, "demo", "");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Missing some field! Please check", ShadowToast.getTextOfLatestToast());

        // Runs any pending work, so the checks below show the refused attempts started nothing
        // later.
        Harness.settle();
        assertFalse(login.isFinishing());
        assertFalse(prefs.hasUser());
    }

    @Test
    public void storedUserGoesStraightToMainScreen() {
        // A stored username and uid make the screen finish during setup, with no tap.
        prefs.setUsername("demo");
        prefs.setUid("1");
        LoginActivity login = start(LoginActivity.class, null);

        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void tapOnNoInternetViewReloadsTheData() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the real network can be restored after the screen has started offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginActivity login = start(LoginActivity.class, null);
        View noInternet = login.findViewById(R.id.no_internet_view);
        assertTrue(noInternet.isShown());
        assertFalse(login.findViewById(R.id.layout_container).isShown());

        // Emptying the city table makes the reload visible: the count returns to 3 only if the tap
        // fetched the data again.
        RuntimeEnvironment.getApplication().getContentResolver().delete(DataContents.TABLE_CITY.getUri(), null, null);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        noInternet.performClick();
        // The loading view shows right after the tap, before the form returns.
        assertTrue(login.findViewById(R.id.loading).isShown());

        Harness.waitFor(() -> login.findViewById(R.id.layout_container).isShown());
        assertEquals(3, Harness.count(DataContents.TABLE_CITY.getUri()));
        assertFalse(noInternet.isShown());
        assertFalse(login.findViewById(R.id.loading).isShown());
    }

    @Test
    public void logoutClearsUserAndOpensLoginWithoutReload() {
        prefs.setUsername("demo");
        prefs.setUid("1");
        MainActivity main = start(MainActivity.class, null);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);

        assertFalse(prefs.hasUser());
        assertEquals("", prefs.getUid());
        assertTrue(main.isFinishing());
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The LOGOUT extra is true. The rest of the test shows that LoginActivity started with
        // this intent neither jumps to the main screen nor reloads data.
        assertTrue(next.getBooleanExtra("LOGOUT", false));

        // Category rows are removed first, so a reload would show as a nonzero count after settle.
        RuntimeEnvironment.getApplication().getContentResolver().delete(DataContents.TABLE_CATEGORY.getUri(), null, null);
        LoginActivity login = start(LoginActivity.class, next);
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.layout_container).isShown());
        Harness.settle();
        assertEquals(0, Harness.count(DataContents.TABLE_CATEGORY.getUri()));
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // A null intent is accepted; setup takes the activity through create, start and resume
        // until it is visible.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static void logIn(Activity login, String username, String password) {
        ((EditText) login.findViewById(R.id.et_user_name)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Runs the work the click posted to the main thread, so toasts from an immediate refusal
        // exist when logIn returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Exactly one activity may have been started; a second read must find nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        return next;
    }
}
