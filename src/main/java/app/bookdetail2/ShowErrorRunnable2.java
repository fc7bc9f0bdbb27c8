/*
 * Shows a load failure reported by showCommentCount. State 1 fills the error panel with partly
 * coloured text that retries the comment list when tapped; any other state keeps the list, sets
 * the footer to state 2 and shows a network error toast.
 */
package app.bookdetail2;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class ShowErrorRunnable2 implements Runnable {
    private final BookCommentFragment owner;
    private final int state;

    ShowErrorRunnable2(BookCommentFragment owner, int state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void run() {
        if (owner.isActivityGone()) return;
        if (state == 1) {
            owner.errorContainer.setVisibility(View.VISIBLE);
            // The container's listener is cleared so that only the error text, which gets
            // retryListener below, starts a reload.
            owner.errorContainer.setOnClickListener(null);

            String textStr = APP.getString(R.string.cartoon_chapter_load_error);
            SpannableStringBuilder errorStr = new SpannableStringBuilder(textStr);
            int color = owner.getResources().getColor(R.color.md_text_color);
            // highlight the text after the full-width comma
            errorStr.setSpan(new ForegroundColorSpan(color), textStr.indexOf("\uff0c") + 1,
                    textStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            owner.errorText.setText(errorStr);
            owner.errorText.setOnClickListener(owner.retryListener);

            owner.errorIcon.setVisibility(View.VISIBLE);
        } else {
            // The list content stays as it is; only the footer state changes.
            owner.adapter.setFooterState(2);
            APP.showToast(R.string.net_error_toast);
        }
    }
}
