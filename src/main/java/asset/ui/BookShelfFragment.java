/*
 * The record screen's back icon closes the screen, as its back key does.
 */
package asset.ui;

import android.view.View;

class BookShelfFragment implements View.OnClickListener {
    final AssetRecordFragment2 fragment;

    BookShelfFragment(AssetRecordFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.getActivity().finish();
        }
    }
}
