// Stand-in for Firebase JobDispatcher's Driver: the back end that keeps scheduled jobs.
package com.firebase.jobdispatcher;

public interface Driver {
    /** Keeps the job; returns 0 on success. */
    int schedule(Job job);
}
