/*
 * Checks the background city sync. Opening MainActivity schedules a recurring job tagged
 * promotion-sync, and because the city table was emptied it also starts Tune4uSyncIntentService.
 * Running that service, and later the scheduled job, each refill the three cities from the API.
 */
package com.rentera.monetune.sync;

import static com.rentera.monetune.Harness.count;
import static com.rentera.monetune.Harness.rows;
import static com.rentera.monetune.Harness.waitFor;
import static com.rentera.monetune.data.database.DataContents.TABLE_CITY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.rentera.monetune.Harness;
import com.rentera.monetune.data.vos.City;
import com.rentera.monetune.ui.activities.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @BeforeClass
    public static void startStubs() {
        Harness.startServer();
    }

    @Test
    public void mainScreenSchedulesTheSyncAndSyncsAtOnceWithoutCities() {
        final Application app = RuntimeEnvironment.getApplication();
        // Must come before waitForFirstLoad and MainActivity, which reach the Application through
        // AdsSliderHelper.
        Harness.useThisTestsApplication();
        Harness.waitForFirstLoad();
        // Emptying the cities after the first load sets up the case in which MainActivity starts a
        // sync at once.
        City.clearCity();

        Robolectric.buildActivity(MainActivity.class).setup();

        Job job = GooglePlayDriver.getScheduledJobs().get(0);
        assertEquals("promotion-sync", job.getTag());
        assertEquals(Tune4uFirebaseJobService.class, job.getService());
        // The trigger window runs from 3600 to 4800 seconds, that is from 60 to 80 minutes.
        assertEquals(3600, job.getTrigger().getWindowStart());
        assertEquals(4800, job.getTrigger().getWindowEnd());
        assertTrue(job.isRecurring());

        // A one-element array, because the anonymous Callable can only write through an
        // effectively final local.
        final Intent[] sync = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list of started services is polled, because the sync start may come after
                // setup returns. Started intents without a component, or for other services, are
                // skipped.
                for (Intent started : shadowOf(app).getAllStartedServices()) {
                    if (started.getComponent() != null && started.getComponent().getClassName()
                            .equals(Tune4uSyncIntentService.class.getName())) {
                        sync[0] = started;
                    }
                }
                return sync[0] != null;
            }
        });
        // Robolectric records started services but does not run them, so the recorded intent is
        // passed to a built service. startCommand gets flags 0 and start id 1.
        Robolectric.buildService(Tune4uSyncIntentService.class, sync[0]).create().startCommand(0, 1);
        waitFor(rows(TABLE_CITY.getUri(), 3));

        // Empties the cities again, so the refill below can only come from running the job; the
        // assertTrue requires runJob to report success.
        City.clearCity();
        assertTrue(GooglePlayDriver.runJob(app, "promotion-sync"));
        waitFor(rows(TABLE_CITY.getUri(), 3));
        assertEquals(3, count(TABLE_CITY.getUri()));
    }
}
