/*
 * Drives the Facebook login path of the login screen under Robolectric. A tap on the Facebook
 * button must start the SDK's FacebookActivity. Its result is then answered by hand as granted
 * with a built AccessToken. Https requests are answered in-process by GraphStandIn from the static
 * profile, which setUp resets before each test, while the app's own API calls go to the Harness
 * server. The tests check the user and uid stored in PrefManager and, through that server's user
 * select endpoint, how many user rows exist.
 */
package com.rentera.monetune.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.login.FacebookLoginResults;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rentera.monetune.Harness;
import com.rentera.monetune.R;
import com.rentera.monetune.ui.activities.LoginActivity;
import com.rentera.monetune.ui.activities.MainActivity;
import com.rentera.monetune.utils.Logout;
import com.rentera.monetune.utils.PrefManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    /**
     * Default /me answer; its id is the user the tests expect in PrefManager and look up on the
     * server.
     */
    private static final String PROFILE =
            "{\"id\":\"1029384756\",\"name\":\"Fb Tester\",\"gender\":\"female\",\"email\":\"fb@example.com\"}";

    /** What the graph stand-in answers for /me. */
    private static String profile;

    @BeforeClass
    public static void startStubs() {
        Harness.startServer();
        // The JVM accepts a URL stream handler factory only once and throws an Error on a later
        // call. Returning null for every protocol other than https keeps the JDK's own handler for
        // those protocols.
        URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new GraphStandIn() : null);
    }

    @Before
    public void setUp() {
        Harness.useThisTestsApplication();
        // A test may replace the static profile, so it is restored here to keep that value from
        // reaching the next test.
        profile = PROFILE;
    }

    @Test
    public void facebookLoginRegistersProfileOpensMainScreenAndStoresTheUsersIdFirstAndSecondTime() throws Exception {
        // Logs in twice around a logout: the second pass must keep the same user and uid and leave
        // exactly one server row, so a repeat login does not register the user again.
        logInWithFacebook();
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        assertEquals("1029384756", prefs.getUser());
        JsonArray users = usersOnStandIn();
        assertEquals(1, users.size());
        JsonObject user = users.get(0).getAsJsonObject();
        assertEquals("Fb Tester", user.get("fullname").getAsString());
        assertEquals("female", user.get("gender").getAsString());
        assertEquals("fb@example.com", user.get("email").getAsString());
        // The uid kept on the device is the id the server gave the new row, not the profile id.
        assertEquals(user.get("id").getAsString(), prefs.getUid());

        Logout.logout();
        logInWithFacebook();
        assertEquals("1029384756", prefs.getUser());
        assertEquals(user.get("id").getAsString(), prefs.getUid());
        assertEquals(1, usersOnStandIn().size());
    }

    @Test
    public void aProfileWithoutEmailOrGenderStillLogsIn() {
        // The token in logInWithFacebook still carries user id 1029384756, so reading 5647382910
        // back shows the stored user comes from the /me answer.
        profile = "{\"id\":\"5647382910\",\"name\":\"No Mail\"}";
        logInWithFacebook();
        assertEquals("5647382910", new PrefManager(RuntimeEnvironment.getApplication()).getUser());
    }

    /** Taps the Facebook button, answers the SDK's login as granted and waits for the main screen. */
    private static void logInWithFacebook() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_facebook_login).performClick();
        // The click only records the SDK's intent; it is read here and answered below.
        ShadowActivity.IntentForResult sdkLogin = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), sdkLogin.intent.getComponent().getClassName());

        AccessToken token = new AccessToken("graph-token", FacebookSdk.getApplicationId(), "1029384756",
                Arrays.asList("public_profile", "email"), null, AccessTokenSource.WEB_VIEW, null, null);
        // Returns RESULT_OK to the activity for that same intent, as if the SDK screen had closed
        // with a granted login.
        shadowOf(login).receiveResult(sdkLogin.intent, Activity.RESULT_OK, FacebookLoginResults.granted(sdkLogin.intent, token));

        Harness.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Selects username 1029384756 with an empty password from the Harness server and returns the d
     * array; its size counts the registered rows.
     */
    private static JsonArray usersOnStandIn() throws IOException {
        return new JsonParser().parse(new InputStreamReader(new URL(Harness.server.baseUrl()
                + "/api/user/select?username=1029384756&password=").openStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("d");
    }

    /** Facebook's graph server: /me answers the profile, anything else an error. */
    private static final class GraphStandIn extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) {
            // Served only when the host begins with graph. and the path ends in /me; a path ending
            // /me/picture is not served.
            final boolean me = url.getHost().startsWith("graph.") && url.getPath().endsWith("/me");
            return new HttpURLConnection(url) {
                @Override
                public void connect() {
                    connected = true;
                }

                @Override
                public int getResponseCode() {
                    // Served requests report 200 and all others 400; the status tells a caller
                    // whether to read getInputStream or getErrorStream.
                    return me ? 200 : 400;
                }

                @Override
                public InputStream getInputStream() throws IOException {
                    if (!me) {
                        throw new IOException("not served: " + url);
                    }
                    // Reads the static profile at request time, so a value a test sets before
                    // logging in is what /me returns.
                    return new ByteArrayInputStream(profile.getBytes(StandardCharsets.UTF_8));
                }

                @Override
                public InputStream getErrorStream() {
                    return me ? null : new ByteArrayInputStream(
                            "{\"error\":{\"message\":\"not served\",\"code\":1}}".getBytes(StandardCharsets.UTF_8));
                }

                @Override
                public OutputStream getOutputStream() {
                    // Request bodies go into a buffer nobody reads, so writing a body never fails.
                    return new ByteArrayOutputStream();
                }

                @Override
                public void disconnect() {
                }

                @Override
                public boolean usingProxy() {
                    return false;
                }
            };
        }
    }
}
