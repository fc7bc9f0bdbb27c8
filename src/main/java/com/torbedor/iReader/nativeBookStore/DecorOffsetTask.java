package com.torbedor.iReader.nativeBookStore;

/**
 * 通过 Activity 的 Handler 投递 DecorOffsetRunnable，
 * 以读取 DecorView 在屏幕上的 Y 坐标。
 */
class DecorOffsetTask implements Runnable {
    final BookStoreMainActivity activity;

    DecorOffsetTask(BookStoreMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The read is not done here; it runs when the activity's mHandler processes the posted
        // runnable.
        this.activity.mHandler.post(new DecorOffsetRunnable(this));
    }
}
