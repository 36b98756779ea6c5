/*
 * Checks the cold start path: the Robolectric application must be Tune4UApp, and the manifest's
 * launch intent must resolve to LoginActivity. Once the login form is visible, its texts must
 * read, in order, the two field hints and the three buttons.
 */
package com.rentera.monetune.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.rentera.monetune.Harness;
import com.rentera.monetune.R;
import com.rentera.monetune.Tune4UApp;
import com.rentera.monetune.ui.activities.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @BeforeClass
    public static void startStubs() {
        Harness.startServer();
    }

    @Test
    public void appStartsFromItsManifestOnTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Tune4UApp);

        // Resolving through the package manager checks the manifest's launcher entry instead of
        // naming the activity directly.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();

        final View form = login.findViewById(R.id.layout_container);
        // The form need not be visible right after setup, so its texts are read only once it is
        // shown.
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isShown();
            }
        });
        assertEquals(Arrays.asList("Username", "Password", "Login", "Login with Facebook", "Sign Up"),
                Harness.texts(login.findViewById(R.id.layout_container)));
    }
}
