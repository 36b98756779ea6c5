// Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher: builds jobs and hands them to a Driver.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {
    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        if (driver == null) throw new IllegalArgumentException("driver is null");
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Returns 0 on success. */
    public int schedule(Job job) {
        return driver.schedule(job);
    }
}
