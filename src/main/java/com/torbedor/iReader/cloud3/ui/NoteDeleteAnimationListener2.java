/*
 * Completes a note deletion when its animation ends: the highlight leaves the adapter and the
 * cloud note index drops by one.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.animation.Animation;

import com.torbedor.iReader.JNI.runtime.BookHighLight;

class NoteDeleteAnimationListener2 implements Animation.AnimationListener {

	final ActivityBookNoteList activity;
	final BookHighLight highlight;

	NoteDeleteAnimationListener2(ActivityBookNoteList activity, BookHighLight highlight) {
		this.activity = activity;
		this.highlight = highlight;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.noteAdapter.removeHighLight(highlight);
		activity.decrementCloudNoteIndex();
		// An empty adapter closes the note list; otherwise the adapter is told its data changed,
		// so the rows redraw.
		if (activity.noteAdapter.getCount() == 0) {
			activity.finish();
		} else {
			activity.noteAdapter.notifyDataSetChanged();
		}
	}
}
