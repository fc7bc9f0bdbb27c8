/*
 * Shows the host adapter's image items, starting from the fixed position captured for this row.
 */
package app.bookdetail;

import android.view.View;

class PositionClickListener implements View.OnClickListener {

    private final int position;
    private final BookDetailAdapter host;

    PositionClickListener(BookDetailAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        host.host.showImages(v, host.items, position);
    }
}
