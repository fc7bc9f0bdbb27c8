/* Stand-in for Firebase JobDispatcher: newJobBuilder() and a(job), which schedules the job. */
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {
    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void a(Job job) {
        driver.schedule(job);
    }
}
