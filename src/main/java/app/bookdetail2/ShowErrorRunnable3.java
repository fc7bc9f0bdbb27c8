/*
 * Turns BookListFragment's loading panel into an error state through the application handler. It
 * hides the spinner, shows the error image and a two-color message, and makes the message a retry
 * button. hideItemsError posts it, and RetryClickListener4 reaches the fragment through this
 * runnable's field.
 */
package app.bookdetail2;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

class ShowErrorRunnable3 implements Runnable {
    final BookListFragment fragment;

    ShowErrorRunnable3(BookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isActivityGone()) {
            fragment.loadingProgress.setVisibility(View.GONE);
            fragment.loadingImage.setVisibility(View.VISIBLE);
            // The image view is set to wrap its error drawable in both width and height.
            fragment.loadingImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            fragment.loadingImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            fragment.loadingImage.setImageResource(R.drawable.online_error);
            final String errStr = IreaderApplication.getInstance().getString(R.string.cartoon_chapter_load_error);
            SpannableStringBuilder ss = new SpannableStringBuilder(errStr);
            ForegroundColorSpan span1 = new ForegroundColorSpan(fragment.getResources().getColor(R.color.md_text_color));
            // the text after the full-width comma gets the highlight color
            int point = errStr.indexOf('\uFF0C');
            // The text before the comma keeps the cartoon_bookmark_page color, and the span below
            // overrides everything after it with md_text_color.
            fragment.loadingText.setTextColor(fragment.getResources().getColor(R.color.cartoon_bookmark_page));
            // If the comma is missing, indexOf returns -1 and the span starts at 0, so the whole
            // message takes the span color.
            ss.setSpan(span1, point + 1, errStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            fragment.loadingText.setText(ss);
            fragment.loadingText.setVisibility(View.VISIBLE);
            fragment.loadingView.setVisibility(View.VISIBLE);
            // Each error display sets a new retry listener, which replaces the previous one.
            fragment.loadingText.setOnClickListener(new RetryClickListener4(this));
        }
    }
}
