/*
 * Posted by DecorOffsetTask through the activity's handler, so the decor view is read on that
 * handler's thread. Each run overwrites the static sLaunchCount field with the current Y value.
 */
package com.torbedor.iReader.nativeBookStore;

/**
 * 获取 DecorView 在屏幕上的 Y 坐标并存入 BookStoreMainActivity.sLaunchCount。
 */
class DecorOffsetRunnable implements Runnable {
    final DecorOffsetTask outer;

    DecorOffsetRunnable(DecorOffsetTask paramTest) {
        this.outer = paramTest;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        // getLocationOnScreen fills [x, y]; only index 1 is kept.
        outer.activity.getWindow().getDecorView().getLocationOnScreen(location);
        BookStoreMainActivity.sLaunchCount = location[1];
    }
}
