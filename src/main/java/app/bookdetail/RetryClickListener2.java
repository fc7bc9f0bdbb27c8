/*
 * Handles a tap on the footer's error view: asks the adapter's listener to retry, then shows the
 * progress indicator and hides the error view at once, without waiting for a rebind.
 */
package app.bookdetail;

import android.view.View;

import com.jhq.fenai.R;

class RetryClickListener2 implements View.OnClickListener {
    final LoadMoreAdapter2 adapter;
    final CommonViewHolder holder;

    RetryClickListener2(LoadMoreAdapter2 adapter, CommonViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onRetry();
        holder.findView(R.id.loading_progress).setVisibility(
                View.VISIBLE);
        holder.findView(R.id.loading_net_error).setVisibility(
                View.GONE);
    }
}
