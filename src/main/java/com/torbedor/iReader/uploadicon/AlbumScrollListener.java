package com.torbedor.iReader.uploadicon;

import android.widget.AbsListView;

/**
 * Remembers where the album list was scrolled to, so that it opens there again when the user comes
 * back from an album's photos.
 */
class AlbumScrollListener implements AbsListView.OnScrollListener {

    final ActivityUploadIcon activity;

    AlbumScrollListener(ActivityUploadIcon activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (AlbumItemClickListener.mode == 0 && totalItemCount > 0) {
            UploadIconHelper.selectedAlbumIndex = firstVisibleItem;
        }
    }
}
