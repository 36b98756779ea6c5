/*
 * Runs the shared catalogue refresh when the dispatcher fires the periodic job.
 */
package com.rentera.monetune.sync;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class Tune4uFirebaseJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Tune4uSyncTask.syncTune4u(getApplicationContext());
        jobFinished(jobParameters,true);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning true asks the dispatcher to retry the job if it is stopped early.
        return true;
    }
}
