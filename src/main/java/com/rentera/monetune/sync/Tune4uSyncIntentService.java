/*
 * Runs the catalogue refresh on the IntentService worker thread each time startImmediateSync
 * starts it.
 */
package com.rentera.monetune.sync;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

public class Tune4uSyncIntentService extends IntentService {
    public Tune4uSyncIntentService() {
        super("tune4u-sync");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Tune4uSyncTask.syncTune4u(this);
    }
}
