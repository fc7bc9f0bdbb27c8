/*
 * Handles taps on a single-gift row. It reads the gift and the row position that
 * bindItemViewHolder tagged on the view, and reports them to the adapter's MissionActionListener.
 */
package app.mission.detail;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.active.bean.MissionDetailBean;

class GiftClickListener implements View.OnClickListener {

    final MissionDetailAdapter adapter;

    GiftClickListener(MissionDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        MissionDetailBean.GiftItem giftItem = (MissionDetailBean.GiftItem) v.getTag();

        // Gifts that are already drawn or not yet drawable swallow the tap, so the position tag is
        // read only for gifts that can be claimed.
        if (giftItem.canDraw() && giftItem.is_drawed != 1) {
            int position = (int) v.getTag(R.id.mission_detail_item_position);

            if (adapter.actionListener != null) {
                adapter.actionListener.onGiftClick(position, giftItem);
            }

        }
    }
}
