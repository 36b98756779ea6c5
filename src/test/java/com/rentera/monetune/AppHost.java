package com.rentera.monetune;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Starts the app as its host does here: Robolectric creates Tune4UApp and the manifest's launcher
 * activity from the manifest, against the API stand-in on this machine, and this prints what the
 * first screen shows. Run with: mvn -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @BeforeClass
    public static void startStubs() {
        Harness.startServer();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        final View form = activity.findViewById(R.id.layout_container);
        final View offline = activity.findViewById(R.id.no_internet_view);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isShown() || offline.isShown();
            }
        });
        System.out.println("API stand-in: " + Harness.server.baseUrl());
        System.out.println("Screen: " + launcher.getSimpleName());
        for (String text : Harness.texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
