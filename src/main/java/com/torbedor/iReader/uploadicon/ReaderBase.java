package com.torbedor.iReader.uploadicon;

/**
 * Reads the phone's photo albums and shows their list.
 */
class ReaderBase implements Runnable {

    final ActivityUploadIcon activity;

    ReaderBase(ActivityUploadIcon activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.albumList = UploadIconHelper.loadAlbums(activity);
        activity.getHandler2().sendEmptyMessage(ActivityUploadIcon.MSG_SHOW_ALBUM_LIST);
    }
}
