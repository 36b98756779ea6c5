// Stand-in for Firebase JobDispatcher's GooglePlayDriver. No system scheduler here: jobs are kept in a
// per-process list, and runJob does what the scheduler would do when a job's time comes.
package com.firebase.jobdispatcher;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GooglePlayDriver implements Driver {
    private static final List<Job> JOBS = new ArrayList<Job>();

    public GooglePlayDriver(Context context) {
        if (context == null) throw new IllegalArgumentException("context is null");
    }

    @Override
    public int schedule(Job job) {
        synchronized (JOBS) {
            Job current = find(job.getTag());
            if (current != null) {
                if (!job.isReplaceCurrent()) return 0; // keep the job already scheduled
                JOBS.remove(current);
            }
            JOBS.add(job);
        }
        return 0;
    }

    /** Jobs scheduled in this process, in scheduling order. */
    public static List<Job> getScheduledJobs() {
        synchronized (JOBS) {
            return new ArrayList<Job>(JOBS);
        }
    }

    /**
     * Runs the scheduled job with this tag: creates its service, attaches the context, calls
     * onCreate and onStartJob, and returns onStartJob's result.
     */
    public static boolean runJob(Context context, String tag) {
        Job job;
        synchronized (JOBS) {
            job = find(tag);
        }
        if (job == null) throw new IllegalArgumentException("No job scheduled with tag " + tag);
        JobService service;
        try {
            service = job.getService().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Can't create " + job.getService().getName(), e);
        }
        service.attach(context);
        service.onCreate();
        return service.onStartJob(job);
    }

    /** Called by JobService.jobFinished: drops a one-off job that needs no reschedule. */
    static void finished(JobParameters params, boolean needsReschedule) {
        synchronized (JOBS) {
            Job job = find(params.getTag());
            if (job != null && !job.isRecurring() && !needsReschedule) JOBS.remove(job);
        }
    }

    private static Job find(String tag) {
        for (Job j : JOBS) {
            if (j.getTag().equals(tag)) return j;
        }
        return null;
    }
}
