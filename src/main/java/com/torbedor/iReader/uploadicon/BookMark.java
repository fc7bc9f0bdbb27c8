package com.torbedor.iReader.uploadicon;

import android.view.View;

/**
 * The title bar's back button: from an album's photos it goes back to the album list, from the
 * album list it closes the picker.
 */
class BookMark implements View.OnClickListener {

    final ActivityUploadIcon activity;

    BookMark(ActivityUploadIcon activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AlbumItemClickListener.mode == 1) {
            activity.getHandler2().sendEmptyMessage(ActivityUploadIcon.MSG_SHOW_ALBUM_LIST);
        } else {
            activity.finish();
        }
    }
}
