/*
 * Reacts to a choice in a PostMessageRunnable dialog that was opened for either allowAddView or
 * publicStateView. The positive choice sets allowAdd to "yes" or publicState to "public"; the
 * negative choice sets "no" or "private". The activity hook then runs, and the whole detailData is
 * sent through CommentApi.updateBookList. Each of the four cases passes its own response listener,
 * wrapping this instance.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class DialogChoiceListener implements PostMessageRunnable.OnChoiceListener {
    final ActivityDetailEdit activity;
    final PostMessageRunnable dialog;
    final View view;

    DialogChoiceListener(ActivityDetailEdit inActivity, PostMessageRunnable inDialog, View inView) {
        activity = inActivity;
        dialog = inDialog;
        view = inView;
    }

    @Override
    public void onChoice(View v) {
        // The dialog closes before the fast-click check, so a rapid second tap still closes it but
        // sends no request.
        dialog.dismiss();
        if (v == dialog.getPositiveButton()) {
            // 肯定选项
            if (CommentUtil.isFastClick()) {
                return;
            }
            if (view == activity.allowAddView) {
                // With no detail data loaded yet, only a network-error toast is shown and nothing
                // is sent.
                if (activity.detailData == null) {
                    APP.showToast(R.string.tip_net_error);
                    return;
                }
                // The shared detailData is changed before the request, so the new value is in
                // place even if the update fails.
                activity.detailData.bookListInfo.allowAdd = "yes";
                activity.onAllowAddChosen(dialog);
                new CommentApi().updateBookList(activity.detailData, new OnBookItemClickListener(this));
            } else if (view == activity.publicStateView) {
                if (activity.detailData == null) {
                    APP.showToast(R.string.tip_net_error);
                    return;
                }
                activity.detailData.bookListInfo.publicState = "public";
                activity.onPublicStateChosen(dialog);
                new CommentApi().updateBookList(activity.detailData, new SignGridItemClickListener(this));
            }
        } else if (v == dialog.getNegativeButton()) {
            // 否定选项
            if (CommentUtil.isFastClick()) {
                // The negative branch applies the same debounce and null checks as the positive
                // one.
                return;
            }
            if (view == activity.allowAddView) {
                if (activity.detailData == null) {
                    APP.showToast(R.string.tip_net_error);
                    return;
                }
                // The onAllowAddChosen hook runs before updateBookList sends the changed data.
                activity.detailData.bookListInfo.allowAdd = "no";
                activity.onAllowAddChosen(dialog);
                new CommentApi().updateBookList(activity.detailData, new SignGiftResponseListener(this));
            } else if (view == activity.publicStateView) {
                if (activity.detailData == null) {
                    APP.showToast(R.string.tip_net_error);
                    return;
                }
                activity.detailData.bookListInfo.publicState = "private";
                activity.onPublicStateChosen(dialog);
                new CommentApi().updateBookList(activity.detailData, new CursorBaseAdapter(this));
            }
        }
    }
}
