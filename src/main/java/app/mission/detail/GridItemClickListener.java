/*
 * Handles taps on a reward grid cell. It reads the cell's gift list and the position of the row
 * that owns it from the tags GridRewardAdapter.getView sets on each cell. It reports the tap, with
 * the cell index, only when some gift in the cell is undrawn and drawable.
 */
package app.mission.detail;

import android.view.View;
import android.widget.AdapterView;

import com.jhq.fenai.R;
import com.torbedor.iReader.active.bean.MissionDetailBean;

import java.util.List;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final MissionDetailAdapter adapter;

    GridItemClickListener(MissionDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        List<MissionDetailBean.GiftItem> values = (List<MissionDetailBean.GiftItem>) view.getTag(R.id.mission_detail_item_value);
        // Starts true, so an empty gift list leaves it true and the tap is ignored.
        boolean canNotClick = true;
        for (MissionDetailBean.GiftItem giftItem : values) {
            // clickable as soon as any gift can still be drawn
            canNotClick = (giftItem.is_drawed != 1 && giftItem.canDraw()) ? false : canNotClick;
        }

        if (!canNotClick) {
            int position2 = (int) view.getTag(R.id.mission_detail_item_position);

            if (adapter.actionListener != null) {
                // position2 is the row in the outer RecyclerView list and position is the cell
                // index in the grid, which markGridGiftDrawn later takes as giftPosition.
                adapter.actionListener.onGridGiftClick(position2, position, values);
            }

        }


    }
}
