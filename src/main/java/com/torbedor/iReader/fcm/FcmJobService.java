/*
 * Runs work from push messages as a background job through Firebase JobDispatcher. schedule builds
 * a job that targets this service, with the given tag and optional extras, and hands it to the
 * dispatcher. When the job runs, a() takes the "data" string from those extras and parses it as
 * JSON. Scheduling errors are only logged, and the caller isn't told.
 */
package com.torbedor.iReader.fcm;

import logging.ErrorLogger;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.torbedor.iReader.tools.LOG;

import org.json.JSONObject;

public class FcmJobService extends JobService {
    private static final String TAG = "FcmJobService";


    /**
     * 调度任务，后台执行
     *
     * @param context
     * @param tag     通知标志
     */
    public static void schedule(Context context, String tag, final Bundle extras) {
        // Any failure while building or dispatching the job is written to the log by its message,
        // and schedule returns normally.
        try {
            // for dispatching by firebase JobDispatcher
            GooglePlayDriver driver = new GooglePlayDriver(context);
            FirebaseJobDispatcher jobDispatcher = new FirebaseJobDispatcher(driver);

            Job.Builder builder = jobDispatcher.newJobBuilder();
            builder.setService(FcmJobService.class) //调度任务的service
                    .setTag(tag) //调度的任务标志
                    .b(false)
                    .setLifetime(1)
                    .setTrigger(Trigger.NOW) //启动窗口设置，立即执行
                    .a(true)
                    .setRetryStrategy(RetryStrategy.c)
                    .setConstraints(new int[]{2});
            // With null extras the job carries no bundle, so a() finds nothing and returns without
            // parsing.
            if (extras != null) {
                builder.setExtras(extras);
            }
            jobDispatcher.a(builder.build());
        } catch (Exception ex) {
            LOG.E(TAG, ex.getMessage());
        }
    }

    @Override
    public boolean a(JobParameters job) {
        LOG.I(TAG, "Performing long running task in scheduled job");

        Bundle bundle = job.getExtras();
        if (bundle != null) {
            String data = bundle.getString("data");
            // An empty or missing "data" string is skipped, so only non-empty payloads reach the
            // JSON parser.
            if (!TextUtils.isEmpty(data)) {
                parseData(data);
            }
        }
        return false;
    }

    private void parseData(String strData) {
        try {
            // Malformed JSON throws, and the exception is logged instead of being thrown out of
            // the job.
            new JSONObject(strData);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }


    @Override
    public boolean b(JobParameters job) {
        return false;
    }



}
