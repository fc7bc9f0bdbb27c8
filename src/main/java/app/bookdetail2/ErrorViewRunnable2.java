/*
 * Switches the list between an error panel and its normal view after a load. With visible false it
 * inflates the panel once from its ViewStub, styles the retry text and hides the list; with
 * visible true it shows the list and tells the adapter to show its load error.
 */
package app.bookdetail2;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

class ErrorViewRunnable2 implements Runnable {
    final BaseStoryFragment f;
    final boolean visible;

    ErrorViewRunnable2(BaseStoryFragment baseStoryFragment, boolean visible) {
        f = baseStoryFragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        // The pull-to-refresh spinner is stopped in both branches.
        f.refreshLayout.setRefreshing(false);
        if(!visible) {

            // The inflated view is kept in errorView because a ViewStub can be inflated only once;
            // later calls just show it again.
            if (f.errorView == null) {
                final ViewStub viewStub = (ViewStub) f.findView(R.id.store_loading_error);
                f.errorView = viewStub.inflate();
                final TextView retryButton = (TextView) f.errorView.findViewById(R.id.online_error_btn_retry);
                final String msg = IreaderApplication.getInstance().getString(R.string.cartoon_chapter_load_error);
                SpannableStringBuilder builder = new SpannableStringBuilder(msg);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(IreaderApplication.getInstance().getResources().getColor(R.color.md_text_color));
                // colour the text after the full-width comma
                int start = msg.indexOf('\uFF0C') + 1;
                retryButton.setTextColor(IreaderApplication.getInstance().getResources().getColor(R.color.cartoon_bookmark_page));
                // If the message has no full-width comma, indexOf gives -1 and start becomes 0, so
                // the span covers the whole message.
                builder.setSpan(redSpan, start, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                retryButton.setText(builder);
                retryButton.setOnClickListener(new RetryClickListener6(this));
            }
            f.errorView.setVisibility(View.VISIBLE);
            f.recyclerView.setVisibility(View.INVISIBLE);
        }else{
            f.recyclerView.setVisibility(View.VISIBLE);
            f.createAdapter().showLoadError();
        }
    }
}
