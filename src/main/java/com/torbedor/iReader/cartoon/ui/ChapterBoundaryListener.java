/*
 * Reacts to over-scroll past either end of the chapters, and only when the activity's matching
 * flag is set. At the start it shows an already-first-chapter toast; at the end it opens the
 * comments.
 */
package com.torbedor.iReader.cartoon.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cartoon.view.CartoonOverScrollListener;

class ChapterBoundaryListener implements CartoonOverScrollListener {
    final ActivityCartoon activity;

    ChapterBoundaryListener(ActivityCartoon activity_) {
        this.activity = activity_;
    }

    @Override
    public void onFirstChapter() {
        if(this.activity.hitFirstChapter) {
            APP.showToast(R.string.tip_already_first_chapter);
        }

    }

    @Override
    public void onLastChapter() {
        if(this.activity.hitLastChapter) {
            this.activity.openComments();
        }

    }
}
