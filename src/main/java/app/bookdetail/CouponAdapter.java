/*
 * Shows a user's vouchers in a load-more list. Each row gets its expiry text, formatted discount
 * and name, and its colours, background and click handling are chosen from the voucher's status.
 * The constructor appends the footer item, itself a CouponBean, to the list. Tapping an available
 * voucher passes the row view, tagged with its bean, through CouponClickListener to the adapter's
 * listener.
 */
package app.bookdetail;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.CouponBean;
import com.torbedor.iReader.nativeBookStore.model.LoadStatus;

import java.text.DecimalFormat;

public class CouponAdapter extends LoadMoreAdapter {
    /**
     * The pattern keeps at most one decimal place and drops a zero fraction, so 8.5 prints as 8.5
     * and 8.0 prints as 8.
     */
    private DecimalFormat discountFormat = new DecimalFormat("###.#");
    /**
     * One listener is shared by all available rows. It tells them apart only through the tag set
     * in bindDataViewHolder.
     */
    private View.OnClickListener clickListener = new CouponClickListener(this);

    @Override
    protected LoadStatus createFooterItem() {
        // The footer placeholder is a CouponBean with load status 0, so it can sit in the same
        // items list as real vouchers.
        return createEmptyCoupon();
    }

    public CouponAdapter(Activity activity) {
        super(activity);
        // Right after construction, the list holds only the footer item.
        items.add(footerItem);
    }

    @Override
    protected CommonViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.coupon_list_item_layout, null);
        // Inflating with a null parent gives the view no layout params. They are set here so the
        // row fills the list's width and wraps its content height.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return CommonViewHolder.create(parent.getContext(), view);
    }

    @Override
    protected void bindDataViewHolder(CommonViewHolder holder, int position) {
        // The cast assumes every data position holds a CouponBean.
        CouponBean bean = (CouponBean) items.get(position);
        Context ctx = holder.itemView.getContext();
        View holderLayout = holder.itemView.findViewById(R.id.content);
        TextView validTime = (TextView) holder.itemView.findViewById(R.id.tv_task_unavailable_date);
        TextView discountValue = (TextView) holder.itemView.findViewById(R.id.vouncher_value);
        TextView title = (TextView) holder.itemView.findViewById(R.id.tv_voucher_title);
        TextView tips = (TextView) holder.itemView.findViewById(R.id.vouncher_to_use);
        validTime.setText(String.format(IreaderApplication.getInstance().getString(R.string.voucher_expired_time), bean.expireTime));
        discountValue.setText(formatDiscount(bean.discount));
        title.setText(bean.voucherName);
        // The bean goes on the row so the shared click listener hands over a view that carries its
        // voucher.
        holder.itemView.setTag(bean);
        // Status 0 alone gets normal text colour, the available background and the click listener.
        // Statuses 1 and 2 share the expired look with different labels. Any other value leaves
        // the recycled row's previous colours and listener in place.
        switch (bean.status) {
            case 0:
                tips.setText(R.string.voucher_status_3);
                tips.setTextColor(ContextCompat.getColor(ctx, R.color.md_text_color));
                holderLayout.setBackgroundResource(R.drawable.bg_item_vouncher_available);
                discountValue.setTextColor(ContextCompat.getColor(ctx, R.color.voucher_status_able));
                holder.itemView.setOnClickListener(clickListener);
                break;
            case 1:
                tips.setText(R.string.voucher_status_2);
                tips.setTextColor(ContextCompat.getColor(ctx, R.color.voucher_status_disable));
                holderLayout.setBackgroundResource(R.drawable.bg_item_vouncher_expired);
                discountValue.setTextColor(ContextCompat.getColor(ctx, R.color.voucher_status_disable));
                // Clearing the listener matters because a recycled holder may still carry the one
                // set for an available voucher.
                holder.itemView.setOnClickListener(null);
                break;
            case 2:
                tips.setText(R.string.voucher_status_4);
                tips.setTextColor(ContextCompat.getColor(ctx, R.color.voucher_status_disable));
                holderLayout.setBackgroundResource(R.drawable.bg_item_vouncher_expired);
                discountValue.setTextColor(ContextCompat.getColor(ctx, R.color.voucher_status_disable));
                holder.itemView.setOnClickListener(null);
                break;
        }
    }

    @Override
    protected int getDataItemViewType(int position) {
        // Every data row uses the same view type, 0.
        return 0;
    }

    protected CouponBean createEmptyCoupon() {
        CouponBean bean = new CouponBean();
        bean.setLoadStatus(0);
        return bean;
    }

    /**
     * A resource flag picks the style. When is_china_discount is true, 0.85 becomes 8.5 (tenths
     * paid). Otherwise 0.85 becomes (1 - 0.85) * 100 = 15 (percent off). In both cases the
     * fee_discount text follows the number.
     */
    private String formatDiscount(float discount) {
        String discountStr = IreaderApplication.getInstance().getString(R.string.fee_discount);
        boolean isChinaLan = IreaderApplication.getInstance().getResources().getBoolean(R.bool.is_china_discount);
        return isChinaLan ? discountFormat.format(discount * 10) + discountStr : discountFormat.format((1 - discount) * 100) + discountStr;
    }
}
