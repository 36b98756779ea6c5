// Stand-in for Firebase JobDispatcher's JobParameters: what a JobService is handed when its job runs.
package com.firebase.jobdispatcher;

public interface JobParameters {
    String getTag();
}
