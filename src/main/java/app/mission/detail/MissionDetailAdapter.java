/*
 * Renders the mission detail list, where each item's type picks one of five row kinds: single
 * gift, progress bar, reward grid, description tip and action button. Gift and grid rows take
 * their data from the item, while progress, tip and button rows all read the one shared reward
 * task. Clicks pass through shared listener objects, which read view tags set during binding and
 * call the MissionActionListener. When the host has handled a draw, it calls markGiftDrawn or
 * markGridGiftDrawn to flag the gifts in place and redraw that row. Each grid row owns a nested
 * GridRewardAdapter that is created once per holder and refreshed on every bind.
 */
package app.mission.detail;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.active.bean.MissionDetailBean;
import com.torbedor.iReader.active.bean.MissionDetailItemBean;
import com.torbedor.iReader.active.bean.MissionRewardTaskBean;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.MissionProgressView;
import com.torbedor.iReader.ui.general.LimitGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MissionDetailAdapter extends RecyclerView.Adapter {

    /**
     * These codes are matched against MissionDetailItemBean.type, and getItemViewType maps them to
     * view types one to one.
     */
    private static final int TYPE_GIFT = 0;
    private static final int TYPE_PROGRESS = 1;
    private static final int TYPE_REWARD_GRID = 2;
    private static final int TYPE_TIP = 3;
    private static final int TYPE_BUTTON = 4;

    /**
     * Held by reference, not copied, so the mark methods change the caller's beans in place.
     */
    private List<MissionDetailItemBean> items;
    /**
     * Read by progress, tip and button rows, so it must be non-null whenever such rows exist.
     */
    private MissionRewardTaskBean rewardTask;

    /**
     * Package-private so the click listener classes in this package can read it; while it is null,
     * every click is ignored.
     */
    MissionActionListener actionListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public MissionDetailAdapter(List<MissionDetailItemBean> items, MissionRewardTaskBean rewardTask) {
        this.rewardTask = rewardTask;
        this.items = items;
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    /**
     * Replaces the list as given and redraws every row.
     */
    public void setItems(List<MissionDetailItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setActionListener(MissionActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The position must be a valid index. Only a gift row is flagged; any other row type is left
     * untouched and not redrawn.
     */
    public void markGiftDrawn(int position) {

        MissionDetailItemBean bean = items.get(position);
        if (bean.type == TYPE_GIFT) {
            bean.giftItem.is_drawed = 1;
            // The rebind sees is_drawed == 1 and shows the received status.
            notifyItemChanged(position);
        }

    }

    /**
     * Turns the grid cell index into a map key by walking keySet in iteration order. This is the
     * same order GridRewardAdapter.setData copies into giftKeys, so cell index and key index line
     * up. For example, with keys iterating 5, 10, 20 and giftPosition 1, the walk skips 5, stops
     * at 10, and flags every gift under key 10.
     */
    public void markGridGiftDrawn(int position, int giftPosition) {

        MissionDetailItemBean bean = items.get(position);
        if (bean.type == TYPE_REWARD_GRID) {

            int count = 0;
            int number = 0;
            // If giftPosition is not below the key count, the loop ends with number still 0.
            for (Integer key : bean.girdGiftMap.keySet()) {
                if (count == giftPosition) {
                    number = key;
                    break;
                }
                count++;
            }

            List<MissionDetailBean.GiftItem> values = bean.girdGiftMap.get(number);
            // A null list (no gifts under the chosen key) leaves every gift unchanged, but the row
            // is still redrawn.
            if (values != null) {
                for (MissionDetailBean.GiftItem giftItem : values) {
                    giftItem.is_drawed = 1;
                }
            }

            // The rebind calls notifyDataSetChanged on the grid's adapter, which reads the same
            // gift objects and so shows the drawn state.
            notifyItemChanged(position);
        }


    }

    /**
     * viewType must be one of the five codes, because any other value leaves view null when it
     * reaches the holder.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = null;
        switch (viewType) {
            case TYPE_GIFT:
                // Inflating with no parent gives the view no layout params, so RecyclerView params
                // that fill the width are set by hand.
                view = View.inflate(context, R.layout.mission_detail_gift_item_layout, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // One listener is shared by every gift row and finds its gift through the tags set
                // in bindItemViewHolder.
                view.setOnClickListener(giftClickListener);

                break;

            case TYPE_PROGRESS:
                view = View.inflate(context, R.layout.mission_detail_progress_item_layout, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;

            case TYPE_REWARD_GRID:
                view = View.inflate(context, R.layout.mission_detail_reward_gird_item_layout, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The grid, its GridRewardAdapter and its click listener are set up once per
                // holder, and later binds reuse the adapter. Spacing is 8dp converted to pixels.
                LimitGridView gridView = (LimitGridView) view.findViewById(R.id.mission_detail_reward_gird_view);
                gridView.setGridViewMode(1);
                gridView.setMaxChildCountPerRow(3);
                gridView.setFixedLineCount(3);
                gridView.setMinSpacingX(Util.dipToPixel(IreaderApplication.getInstance(), 8.0f));
                gridView.setMinSpacingY(Util.dipToPixel(IreaderApplication.getInstance(), 8.0f));
                gridView.setAdapter(new GridRewardAdapter());
                gridView.setItemClickListener(gridItemClickListener);
                break;

            case TYPE_TIP:
                view = View.inflate(context, R.layout.mission_detail_tip_item_layout, null);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The tip row is inset 15dp on each side and 20dp from the top.
                layoutParams.leftMargin = layoutParams.rightMargin = Util.dipToPixel(IreaderApplication.getInstance(), 15);
                layoutParams.topMargin = Util.dipToPixel(IreaderApplication.getInstance(), 20);
                view.setLayoutParams(layoutParams);

                break;
            case TYPE_BUTTON:
                // The button is built in code rather than inflated: 40dp tall, white 16sp text,
                // and 15dp margins on the left, right and top.
                Button button = new Button(context);
                view = button;
                layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dipToPixel(IreaderApplication.getInstance(), 40));
                int marginOffset = Util.dipToPixel(IreaderApplication.getInstance(), 15);
                layoutParams.leftMargin = layoutParams.rightMargin = layoutParams.topMargin = marginOffset;
                button.setLayoutParams(layoutParams);
                button.setTextColor(Color.WHITE);
                button.setTextSize(16);
                button.setBackgroundResource(R.drawable.user_center_recharge_btn_bg);
                // Each button gets its own ButtonClickListener, which only forwards the view, so
                // the host sees which button was tapped but not which row it came from.
                button.setOnClickListener(new ButtonClickListener(this));
                break;
        }

        return new ItemViewHolder(view);
    }


    /**
     * Looks views up by id on every bind, because ItemViewHolder caches none of them. It branches
     * on getItemViewType, so an item type outside the five codes is drawn as a gift row.
     */
    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        MissionDetailItemBean bean = items.get(position);
        switch (getItemViewType(position)) {
            case TYPE_GIFT:

                ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.mission_detail_gift_iv);
                TextView tvInfo = (TextView) holder.itemView.findViewById(R.id.mission_detail_gift_text);
                TextView tvStatus = (TextView) holder.itemView.findViewById(R.id.mission_detail_gift_status);


                // A type_id outside these three cases sets neither icon nor text, so a recycled
                // row keeps the values from its previous bind.
                switch (bean.giftItem.type_id) {
                    case 284: // coins
                        imageView.setImageResource(R.drawable.mission_detail_gift_icoin_icon);
                        tvInfo.setText(String.format(IreaderApplication.getInstance().getString(R.string.mission_detail_gift_icoin), bean.giftItem.value.amount));
                        break;
                    case 530: // experience
                        imageView.setImageResource(R.drawable.mission_detail_gift_exp_icon);
                        tvInfo.setText(String.format(IreaderApplication.getInstance().getString(R.string.mission_detail_gift_exp), bean.giftItem.value.amount));
                        break;
                    case 9047: // voucher
                        imageView.setImageResource(R.drawable.mission_detail_gift_voucher_icon);
                        tvInfo.setText(String.format(IreaderApplication.getInstance().getString(R.string.mission_detail_gift_voucher), bean.giftItem.value.amount));
                        break;
                }
                // Precedence is drawn first, then drawable, then not yet available, so a drawn
                // gift shows as received even if canDraw is still true.
                if (bean.giftItem.is_drawed == 1) {
                    tvStatus.setTextColor(Color.parseColor("#d0d0d0"));
                    tvStatus.setText(R.string.mission_detail_gift_got);
                } else if (bean.giftItem.canDraw()) {
                    tvStatus.setTextColor(ContextCompat.getColor(IreaderApplication.getInstance(), R.color.md_progress_color));
                    tvStatus.setText(R.string.mission_detail_gift_get);
                } else {
                    tvStatus.setTextColor(Color.parseColor("#d0d0d0"));
                    tvStatus.setText(R.string.mission_detail_gift_no_get);
                }

                // GiftClickListener reads the untagged slot as the gift and the item_position key
                // as this adapter position.
                holder.itemView.setTag(bean.giftItem);
                holder.itemView.setTag(R.id.mission_detail_item_position, position);
                break;

            case TYPE_PROGRESS:
                MissionProgressView progressView = (MissionProgressView) holder.itemView.findViewById(R.id.mission_detail_progress);

                // Uses the current value of the first target, so target_list must hold at least
                // one entry.
                progressView.setProgress(rewardTask.getProgressKeyList(), rewardTask.target_list.get(0).current);

                break;

            case TYPE_REWARD_GRID:

                LimitGridView gridView = (LimitGridView) holder.itemView.findViewById(R.id.mission_detail_reward_gird_view);
                // Set before the cells are refreshed, because GridRewardAdapter.getView copies
                // this tag onto every cell for GridItemClickListener.
                gridView.setTag(R.id.mission_detail_item_position, position);
                GridRewardAdapter adapter = (GridRewardAdapter) gridView.getAdapter();

                // The map is set on this holder's first bind and whenever the row's map differs.
                // Other binds only refresh the cells, which picks up in-place changes such as
                // markGridGiftDrawn.
                if (!adapter.isDataLoaded() || adapter.giftMap != bean.girdGiftMap) {
                    adapter.setData(bean.girdGiftMap);
                }

                adapter.notifyDataSetChanged();
                break;
            case TYPE_TIP:
                TextView tv = (TextView) holder.itemView.findViewById(R.id.mission_detail_tip_tv);
                // Shows the shared task's description, so every tip row reads the same text.
                tv.setText(rewardTask.description);
                break;
            case TYPE_BUTTON:
                Button button = (Button) holder.itemView;
                // Labels the button with op_info.url_desc, so op_info must be non-null whenever a
                // button row exists.
                button.setText(rewardTask.op_info.url_desc);

                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unknown item types fall to super, which returns 0, the same value as TYPE_GIFT.
        switch (items.get(position).type) {
            case TYPE_GIFT:
                return TYPE_GIFT;

            case TYPE_PROGRESS:
                return TYPE_PROGRESS;

            case TYPE_REWARD_GRID:
                return TYPE_REWARD_GRID;

            case TYPE_TIP:
                return TYPE_TIP;

            case TYPE_BUTTON:
                return TYPE_BUTTON;
            default:
                return super.getItemViewType(position);
        }
    }

    /**
     * Field initialisers run before the constructor body, and passing this lets the listener read
     * actionListener at click time, not when it is created.
     */
    private View.OnClickListener giftClickListener = new GiftClickListener(this);

    /**
     * Backs one reward grid row. Each cell is one map key, in the order captured by setData, and
     * shows the key, up to three gifts and a combined status for them.
     */
    private static class GridRewardAdapter extends BaseAdapter {

        /**
         * Compared by identity in bindItemViewHolder, and kept by reference so in-place is_drawed
         * changes appear on the next notifyDataSetChanged.
         */
        private Map<Integer, List<MissionDetailBean.GiftItem>> giftMap;
        private List<Integer> giftKeys;
        /**
         * Stays false until the first setData; before that, getCount returns 0 because giftKeys is
         * null.
         */
        private boolean dataLoaded = false;

        public void setData(Map<Integer, List<MissionDetailBean.GiftItem>> giftMap) {
            this.giftMap = giftMap;
            giftKeys = new ArrayList<>();
            // The key order is frozen here from the map's iteration order. If keys are later added
            // to the same map, the grid does not show them until setData runs again.
            giftKeys.addAll(this.giftMap.keySet());
            dataLoaded = true;
        }

        public boolean isDataLoaded() {
            return dataLoaded;
        }

        @Override
        public int getCount() {
            return giftKeys == null ? 0 : giftKeys.size();
        }

        @Override
        public Object getItem(int position) {
            return giftKeys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.mission_detail_grid_item_layout, null);
            }

            TextView tvTitle = (TextView) convertView.findViewById(R.id.mission_detail_reward_icon_text);
            TextView tvNumber = (TextView) convertView.findViewById(R.id.mssion_detail_value);
            TextView tvContent1 = (TextView) convertView.findViewById(R.id.reward_gird_gift_one);
            TextView tvContent2 = (TextView) convertView.findViewById(R.id.reward_gird_gift_two);
            TextView tvContent3 = (TextView) convertView.findViewById(R.id.reward_gird_gift_three);
            TextView tvStatus = (TextView) convertView.findViewById(R.id.reward_gird_get_tv);
            ImageView imageViewStatus = (ImageView) convertView.findViewById(R.id.reward_gird_got_icon);

            tvTitle.setText(R.string.mission_detail_reward_gird_icon_text);
            int key = giftKeys.get(position);
            // Looking up a key captured at setData returns that key's list, unless the map has
            // changed since then.
            List<MissionDetailBean.GiftItem> value = giftMap.get(key);
            tvNumber.setText(String.valueOf(key));

            // Only the first three gifts are shown, and slots without a gift are hidden. For
            // example, a list of two gifts shows slots one and two and hides slot three.
            if (value.size() >= 3) {

                tvContent3.setVisibility(View.VISIBLE);
                tvContent3.setText(formatGift(value.get(2)));
            } else {
                tvContent3.setVisibility(View.GONE);
            }

            if (value.size() >= 2) {
                tvContent2.setVisibility(View.VISIBLE);
                tvContent2.setText(formatGift(value.get(1)));
            } else {
                tvContent2.setVisibility(View.GONE);
            }


            if (value.size() >= 1) {
                tvContent1.setVisibility(View.VISIBLE);
                tvContent1.setText(formatGift(value.get(0)));
            } else {
                tvContent1.setVisibility(View.GONE);
            }


            // gotAll becomes true if any gift is drawn, and json becomes true if any undrawn gift
            // can be drawn. So [drawn, undrawable] shows the received icon, any drawable gift
            // shows the get text, and [undrawn, undrawable] shows the not-yet text.
            boolean gotAll = false;
            boolean json = false;
            for (MissionDetailBean.GiftItem giftItem : value) {
                if (giftItem.is_drawed == 1) {
                    gotAll = true;
                } else if (giftItem.canDraw()) {
                    json = true;
                }
            }

            if (gotAll && !json) {
                imageViewStatus.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.GONE);
            } else {

                if (json) {
                    imageViewStatus.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(ContextCompat.getColor(IreaderApplication.getInstance(), R.color.md_text_color));
                    tvStatus.setText(R.string.mission_detail_gift_get);
                } else {
                    imageViewStatus.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(Color.parseColor("#d3d3d3"));
                    tvStatus.setText(R.string.mission_detail_gift_no_get);
                }
            }


            // GridItemClickListener reads these two tags. The parent's position tag must already
            // be set, because unboxing a missing tag into an int throws NullPointerException.
            convertView.setTag(R.id.mission_detail_item_value, value);
            int position2 = (int) parent.getTag(R.id.mission_detail_item_position);
            convertView.setTag(R.id.mission_detail_item_position, position2);

            return convertView;
        }

        /**
         * Any type_id outside the three known cases returns an empty string, leaving that slot
         * blank.
         */
        private String formatGift(MissionDetailBean.GiftItem gift) {
            switch (gift.type_id) {
                case 284: // coins
                    return String.format(IreaderApplication.getInstance().getString(R.string.mission_detail_gift_icoin), gift.value.amount);
                case 530: // experience
                    return String.format(IreaderApplication.getInstance().getString(R.string.mission_detail_gift_exp), gift.value.amount);
                case 9047: // voucher
                    return String.format(IreaderApplication.getInstance().getString(R.string.mission_detail_gift_voucher), gift.value.amount);

            }
            return "";
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One listener is shared by every grid row and is told the cell index and view on each tap.
     */
    private AdapterView.OnItemClickListener gridItemClickListener = new GridItemClickListener(this);


    /**
     * The host implements these callbacks. It should answer onGiftClick with
     * markGiftDrawn(position) and onGridGiftClick with markGridGiftDrawn(parentPosition,
     * position), so that the rows redraw.
     */
    public interface MissionActionListener {

        void onButtonClick(View view);

        void onGiftClick(int position, MissionDetailBean.GiftItem giftItem);

        void onGridGiftClick(int parentPosition, int position, List<MissionDetailBean.GiftItem> gifts);

    }
}
