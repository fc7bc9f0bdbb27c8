/*
 * Sends a tap on an available voucher row to the adapter's listener through onFooterBound, passing
 * the tapped view. If no listener is set, the tap is ignored.
 */
package app.bookdetail;

import android.view.View;

class CouponClickListener implements View.OnClickListener {

    final CouponAdapter owner;

    CouponClickListener(CouponAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null)
            owner.listener.onFooterBound(v);
    }
}
