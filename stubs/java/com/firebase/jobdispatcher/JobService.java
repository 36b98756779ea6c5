// Stand-in for Firebase JobDispatcher's JobService: a Service whose onStartJob runs a scheduled job.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        GooglePlayDriver.finished(job, needsReschedule);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, where the library's JobService returns a binder.
        return null;
    }

    final void attach(Context context) {
        attachBaseContext(context);
    }
}
