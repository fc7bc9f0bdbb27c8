/*
 * Runs on the proxy's handler and asks a ShakeOpenBookHandler to act as if a shake had happened.
 * It then ties the dismissal of the resulting dialog to finishing the proxy.
 */
package com.torbedor.iReader.lab;

import shake.ShakeOpenBookHandler;

/**
 * 显示摇一摇对话框，对话框关闭时结束代理页面。
 *
 */
class ShowDialogRunnable implements Runnable {
    final ActivityShakeCompatProxy proxy;

    ShowDialogRunnable(ActivityShakeCompatProxy proxyActivity) {
        proxy = proxyActivity;
    }

    @Override
    public void run() {
        ShakeOpenBookHandler handler = new ShakeOpenBookHandler(proxy, proxy.shakeDetector);
        handler.onShake();
        // onShake may leave no dialog; in that case no dismiss listener is set and this code does
        // not finish the proxy.
        if (handler.getDialog() != null) {
            handler.getDialog().setOnDismissListener(new DismissFinishListener(this));
        }
    }
}
