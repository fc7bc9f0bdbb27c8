/*
 * Handles a retry tap on the error view by reloading the channel through loadBooksInternal, with
 * the fragment's tracking info and a true flag.
 */
package app.bookdetail2;

import android.view.View;

class RetryClickListener5 implements View.OnClickListener
{
    final ChannelFragment fragment;

    RetryClickListener5(ChannelFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.presenter.loadBooksInternal(fragment.channelId, fragment.prePageInfo, true);
    }
}
