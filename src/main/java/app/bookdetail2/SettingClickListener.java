/*
 * Handles a tap on the comment bar by opening the comment window of the fragment's comment
 * presenter, which hideCouponError creates first.
 */
package app.bookdetail2;

import android.view.View;

class SettingClickListener implements View.OnClickListener
{
    final ChannelFragment fragment;

    SettingClickListener(ChannelFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dataLoader.showCommentWindow();
    }
}
