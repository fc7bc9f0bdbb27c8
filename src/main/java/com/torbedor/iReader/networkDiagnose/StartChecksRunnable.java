/*
 * Runnable posted by clearCurrentActivity with a baseDelay delay; when run, it calls startChecks
 * on the activity it holds.
 */
package com.torbedor.iReader.networkDiagnose;

/**
 * 开始检测
 */
class StartChecksRunnable implements Runnable
{
    final ActivityNetworkDiagnose activity;

    StartChecksRunnable(ActivityNetworkDiagnose activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.startChecks();
    }
}
