/*
 * Sets up background catalogue refreshing. initialize schedules a recurring dispatcher job once
 * per process. On a worker thread, it also starts an immediate sync through
 * Tune4uSyncIntentService when the city table is empty or cannot be queried. The periodic job runs
 * Tune4uFirebaseJobService, and both paths end in Tune4uSyncTask.
 */
package com.rentera.monetune.sync;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.Driver;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;
import com.rentera.monetune.data.database.DataContents;

import java.util.concurrent.TimeUnit;

public class Tune4uSyncUtil {
    private static final int SYNC_INTERVAL_HOURS = 1;
    /**
     * One hour becomes 3600 seconds.
     */
    private static final int SYNC_INTERVAL_SECONDS = (int) TimeUnit.HOURS.toSeconds(SYNC_INTERVAL_HOURS);
    /**
     * One third of the interval, 1200 seconds, is the slack the dispatcher may add to each run.
     */
    private static final int SYNC_FLEXTIME_SECONDS = SYNC_INTERVAL_SECONDS / 3;
    /**
     * This tag identifies the job. With setReplaceCurrent(true), scheduling again under the same
     * tag replaces the existing job instead of adding a second one.
     */
    private static final String SYNC_TAG = "promotion-sync";

    /**
     * Process-wide guard set by initialize. It is never reset, so later calls do nothing until the
     * process restarts.
     */
    private static boolean sInitialized;
    /**
     * The job needs any network connection, outlives reboots (Lifetime.FOREVER) and recurs. Each
     * run falls in a window from 3600 to 4800 seconds.
     */
    static void scheduleFirebaseJobDispatcherSync(final Context context) {
        Driver driver = new GooglePlayDriver(context);
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(driver);

        /* Create the Job to periodically sync */
        Job syncJob = dispatcher.newJobBuilder()
                .setService(Tune4uFirebaseJobService.class)
                .setTag(SYNC_TAG)
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .setLifetime(Lifetime.FOREVER)
                .setRecurring(true)
                .setTrigger(
                        Trigger.executionWindow(
                                SYNC_INTERVAL_SECONDS,
                                SYNC_INTERVAL_SECONDS+SYNC_FLEXTIME_SECONDS
                        )
                )
                .setReplaceCurrent(true)
                .build();

        /* Schedule the Job with the dispatcher */
        dispatcher.schedule(syncJob);
    }
    synchronized public static void initialize(@NonNull final Context context) {
        if(sInitialized) return;
        sInitialized = true;
        scheduleFirebaseJobDispatcherSync(context);
        // The emptiness check runs off the calling thread because a content provider query can
        // block.
        Thread checkForEmpty = new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = context.getContentResolver().query(DataContents.TABLE_CITY.getUri(),null,null,null,null);
                // A null cursor is treated like an empty table, so a failed query also starts a
                // sync.
                if(null == cursor || cursor.getCount() == 0){
                    startImmediateSync(context);
                }
                if(cursor != null){
                    cursor.close();
                }
            }
        });
        checkForEmpty.start();
    }

    /**
     * Can also be called directly to force a refresh outside the periodic schedule.
     */
    public static void startImmediateSync(@NonNull final Context context) {
        Intent intentToSyncImmediately = new Intent(context, Tune4uSyncIntentService.class);
        context.startService(intentToSyncImmediately);
    }
}
