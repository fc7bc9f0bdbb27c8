/*
 * Listens for the reply to a resent recharge request. Success posts a PurchaseRetryRunnable to the
 * main handler to consume the purchase. Failure schedules another attempt with the same data and
 * the retry count raised by one, so a failed attempt 1 schedules attempt 2.
 */
package com.torbedor.iReader.online;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

/**
 * 发起充值接口的重新申请/返回Listener
 */
/*package*/class PurchaseRetryCallback implements HttpEventListener {
    final PurchaseRetryTask task;

    PurchaseRetryCallback(PurchaseRetryTask task) {
        this.task = task;
    }

    @Override
    public void onHttpEvent(final HttpTask httpTask, final int event, final Object object) {
        switch (event) {
            case 6:        // 充值请求成功
                IreaderApplication.getInstance().getHandler().post(
                        new PurchaseRetryRunnable(PurchaseRetryCallback.this));
                break;
            case 0:        // 请求失败，再次重试
                task.payManager.scheduleRetry(task.postBody, task.url, task.itemType,
                        task.originalJson, task.signature, task.retryCount + 1);
                break;
        }
    }
}
