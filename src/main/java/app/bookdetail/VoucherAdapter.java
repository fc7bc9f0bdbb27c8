/*
 * Lists gift coupons for a ListView, mixing coupon rows and date header rows chosen by each
 * coupon's state value, 0 or 1. Rows are inflated only when no view is recycled, and each keeps
 * its holder in its tag. Text and colours are then set from the coupon's gift type, value, dates
 * and use status. A typeface from the app assets is loaded once in the constructor and given to
 * the coupon value views.
 */
package app.bookdetail;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.GiftCoupon;
import com.torbedor.iReader.ui.extension.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class VoucherAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

	private Context context;
	private Typeface typeface;
	private List<GiftCoupon> items = new ArrayList<GiftCoupon>();


	public VoucherAdapter(Context context) {
		super();
		this.context = context;
		// Loaded once here and shared by every coupon holder, not loaded per row.
		typeface = Typeface.createFromAsset(context.getAssets(), "CherryDin.OTF");
	}

	@Override
	public boolean isItemViewTypePinned(int position) {
		// True only for position -1, which no list row has, so no row is pinned as a section
		// header.
		if (position == -1) {
			return true;
		} else {
			return false;
		}
	}

	public void setItems(List<GiftCoupon> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Counts whichever list setItems last stored; the adapter starts with an empty list.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns null and getItemId returns 0; rows are read straight from the list by
		// position, not through these methods.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// The state is the view type, so it must be 0 or 1 to stay under getViewTypeCount.
		// ListView then only hands back a recycled view of the same state, which keeps the tag
		// casts below matching.
		return items.get(position).getState();

	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftCoupon item = items.get(position);
		int state = item.getState();
		if (convertView == null) {
			switch (state) {
				// 代金券条目
				case 0:
					LayoutInflater inflater = LayoutInflater.from(context);
					convertView = inflater.inflate(R.layout.voucher_list_item_layout, parent, false);
					convertView.setTag(new VoucherHolder(convertView));
					break;
				// 日期分组
				case 1:
					LayoutInflater inflater2 = LayoutInflater.from(context);
					convertView = inflater2.inflate(R.layout.voucher_record_item_date_layout, parent, false);
					convertView.setTag(new VoucherDateHolder(convertView));
					break;
			}
		}
		// A state other than 0 or 1 inflates nothing and binds nothing, so convertView is returned
		// as given.
		switch (state) {
			case 0:
				VoucherHolder holder = (VoucherHolder) convertView.getTag();
				holder.availableDateView.setText(String.format(IreaderApplication.getInstance().getString(R.string.voucher_get_time),
						item.getGiftDate()));

				holder.unavailableDateView.setText(String.format(IreaderApplication.getInstance().getString(R.string.voucher_expired_time),
						item.getExpirationTime()));
				// Example: a coupon value of 5 shows as +5.
				holder.valueView.setText("+" + String.valueOf(item.getCouponValue()));
				switch (item.getGiftType()) {
					case 1:
						holder.titleView.setText(R.string.voucher_type_1);
						break;
					// Gift types 4 and 57 share one label; any type not listed gets the generic
					// other label.
					case 4:
					case 57:
						holder.titleView.setText(R.string.voucher_type_4);
						break;
					case 8:
						holder.titleView.setText(R.string.voucher_type_8);
						break;
					case 10:
						holder.titleView.setText(R.string.voucher_type_10);
						break;
					case 33:
						holder.titleView.setText(R.string.voucher_type_33);
						break;
					case 38:
						holder.titleView.setText(R.string.voucher_type_38);
						break;
					case 41:
						holder.titleView.setText(R.string.voucher_type_41);
						break;
					case 53:
						holder.titleView.setText(R.string.voucher_type_53);
						break;
					case 78:
						holder.titleView.setText(R.string.ad_gift);
						break;
					case 79:
						holder.titleView.setText(R.string.voucher_type_79);
						break;
					default:
						holder.titleView.setText(R.string.setting_other);
						break;
				}
				// Statuses 1 and 3 use the available look, and 2 and 4 the expired look. Any other
				// status sets nothing, so a recycled row keeps the look of the coupon it showed
				// before.
				switch (item.getUseStatus()) {
					case 1:
						holder.useView.setText(R.string.voucher_status_1);
						holder.useView.setTextColor(context.getResources().getColor(R.color.md_text_color));
						holder.contentView.setBackgroundResource(R.drawable.bg_item_vouncher_available);
						holder.valueView.setTextColor(context.getResources().getColor(R.color.voucher_status_able));
						break;
					case 2:
						holder.useView.setText(R.string.voucher_status_2);
						holder.useView.setTextColor(context.getResources().getColor(R.color.voucher_status_disable));
						holder.contentView.setBackgroundResource(R.drawable.bg_item_vouncher_expired);
						holder.valueView.setTextColor(context.getResources().getColor(R.color.voucher_status_disable));
						break;
					case 3:
						holder.useView.setText(R.string.voucher_status_3);
						holder.useView.setTextColor(context.getResources().getColor(R.color.md_text_color));
						holder.contentView.setBackgroundResource(R.drawable.bg_item_vouncher_available);
						holder.valueView.setTextColor(context.getResources().getColor(R.color.voucher_status_able));
						break;
					case 4:
						holder.useView.setText(R.string.voucher_status_4);
						holder.useView.setTextColor(context.getResources().getColor(R.color.voucher_status_disable));
						holder.contentView.setBackgroundResource(R.drawable.bg_item_vouncher_expired);
						holder.valueView.setTextColor(context.getResources().getColor(R.color.voucher_status_disable));
						break;
				}
				break;
			case 1:
				VoucherDateHolder dateHolder = (VoucherDateHolder) convertView.getTag();
				dateHolder.dateView.setText(item.getGiftDate());
				break;
		}
		return convertView;
	}

	private class VoucherHolder {
		private View contentView;
		private TextView availableDateView, unavailableDateView;
		private TextView titleView;
		private TextView valueView;
		private TextView useView;

		public VoucherHolder(View view) {
			contentView = view.findViewById(R.id.content);
			availableDateView = (TextView) view.findViewById(R.id.tv_voucher_available_date);
			unavailableDateView = (TextView) view.findViewById(R.id.tv_task_unavailable_date);
			titleView = (TextView) view.findViewById(R.id.tv_voucher_title);
			valueView = (TextView) view.findViewById(R.id.vouncher_value);
			useView = (TextView) view.findViewById(R.id.vouncher_to_use);
			// Runs once per inflated row, because holders are only built when a view is inflated.
			if (valueView.getTypeface() == null) {
				valueView.setTypeface(typeface);
			}
		}

	}

	private class VoucherDateHolder {
		private TextView dateView;

		public VoucherDateHolder(View view) {
			dateView = (TextView) view.findViewById(R.id.tv_voucher_record_date);
		}
	}
}
