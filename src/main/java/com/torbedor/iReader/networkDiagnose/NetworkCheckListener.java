/*
 * Ping checker callback. A non-null result marks the ping as succeeded and posts an
 * IpResultRunnable, a null result only marks it as failed, and an error is posted as an
 * ErrorResultRunnable.
 */
package com.torbedor.iReader.networkDiagnose;

import com.torbedor.iReader.networkDiagnose.item.DetailItem;
import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;

import checker.BaseChecker;

/**
 * ping检测回调
 */
class NetworkCheckListener implements BaseChecker.ResultCallback<DetailItem>
{
    final ActivityNetworkDiagnose activity;

    NetworkCheckListener(ActivityNetworkDiagnose activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(DetailItem result)
    {
        // 结果为空时标记ping失败
        if (result != null)
        {
            // pingSucceeded is written directly in the callback, while pingTime is set later
            // inside the posted runnable.
            activity.pingSucceeded = true;
            activity.mHandler.post(new IpResultRunnable(this,result));
        } else
        {
            activity.pingSucceeded = false;
        }
    }

	/**
	 * 检测异常时切换到主线程处理
	 */
	@Override
	public void onError(DiagnoseException e)
	{
		activity.mHandler.post(new ErrorResultRunnable(this, e));
	}
}
