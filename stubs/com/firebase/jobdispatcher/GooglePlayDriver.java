/*
 * Stand-in for Firebase JobDispatcher's Play services driver: here it runs a job by starting its
 * service at once.
 */
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public class GooglePlayDriver {
    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    void schedule(Job job) {
        Intent intent = new Intent(context, job.service);
        intent.putExtra(JobService.EXTRA_TAG, job.tag);
        if (job.extras != null) {
            intent.putExtra(JobService.EXTRA_EXTRAS, job.extras);
        }
        context.startService(intent);
    }
}
