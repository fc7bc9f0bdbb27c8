/*
 * Retries a failed load from the list footer. It notifies the adapter's listener, then shows the
 * progress indicator and hides the network-error view in the footer holder.
 */
package app.bookdetail;

import android.view.View;

import com.jhq.fenai.R;

class RetryClickListener implements View.OnClickListener {

    final LoadMoreAdapter owner;
    final CommonViewHolder holder;

    RetryClickListener(LoadMoreAdapter adapter, CommonViewHolder holder) {
        owner = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // owner.listener must be set, because there is no null check here.
        owner.listener.onRetry();
        holder.findView(R.id.loading_progress).setVisibility(View.VISIBLE);
        holder.findView(R.id.loading_net_error).setVisibility(View.GONE);
    }
}
