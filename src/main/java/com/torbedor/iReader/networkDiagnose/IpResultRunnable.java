/*
 * Posted by NetworkCheckListener for a non-null ping result; it stores the item's time in pingTime
 * and then shows that time with the item's detail through showPingResult.
 */
package com.torbedor.iReader.networkDiagnose;

import com.torbedor.iReader.networkDiagnose.item.DetailItem;

/**
 * ip查询结果显示主线程切换
 * @see NetworkCheckListener#onResult(DetailItem)
 */
class IpResultRunnable implements Runnable
{
    final DetailItem item;
    final NetworkCheckListener listener;

    IpResultRunnable(NetworkCheckListener listener,DetailItem item)
    {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run()
    {
        // Stored first so that showDnsAbnormal, which reads the field, later sees the same value.
        listener.activity.pingTime = item.getDuration();
        ActivityNetworkDiagnose.showPingResult(listener.activity, listener.activity.pingTime, item.getDetail());
    }
}
