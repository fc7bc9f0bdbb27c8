/*
 * Back-button handler for the title bar of CommunityDetailFragment; each click pops the top
 * fragment from the shared BookStoreFragmentManager.
 */
package app.community.ui;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;

class BackClickListener2 implements View.OnClickListener {
    final CommunityDetailFragment fragment;

    BackClickListener2(CommunityDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BookStoreFragmentManager.getInstance().popFragment();
    }
}
