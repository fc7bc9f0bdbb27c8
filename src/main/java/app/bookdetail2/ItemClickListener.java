/*
 * Forwards a row click to the adapter's listener field through onFooterBound, if that field is
 * set. The clicked view carries its LinkCard as a tag.
 */
package app.bookdetail2;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final BookVolumesFragment.VolumeListAdapter listener;

    ItemClickListener(BookVolumesFragment.VolumeListAdapter adapter) {
        this.listener = adapter;
    }

    @Override
    public void onClick(View view) {
        if (this.listener.listener != null) {
            this.listener.listener.onFooterBound(view);
        }

    }
}
