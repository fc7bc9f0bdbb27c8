package asset.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.nativeBookStore.model.LoadMoreBean;

import app.bookdetail.CommonViewHolder;
import app.bookdetail.LoadMoreAdapter2;

/**
 * A list of asset records, one row each with a name, a time and a price. A tap on a row hands the
 * row view, tagged with its record, to the load-more listener's onFooterBound.
 */
abstract class AssetRowAdapter<T extends LoadMoreBean> extends LoadMoreAdapter2<T> implements View.OnClickListener {

    AssetRowAdapter(Activity activity) {
        super(activity);
    }

    /** Shows the footer as loading without asking for a page: the caller's request is in flight. */
    public void showLoading() {
        items.remove(footerBean);
        footerBean.mLoadStatus = LoadMoreBean.TYPE_LOADING;
        items.add(footerBean);
        notifyDataSetChanged();
    }

    @Override
    protected int getItemKind(int position) {
        return 0;
    }

    @Override
    protected CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.asset_record_item_layout, parent, false);
        row.setOnClickListener(this);
        return CommonViewHolder.create(parent.getContext(), row);
    }

    @Override
    protected void bindViewHolder(CommonViewHolder holder, int position) {
        T item = items.get(position);
        holder.itemView.setTag(item);
        bindRow(holder, item);
    }

    abstract void bindRow(CommonViewHolder holder, T item);

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onFooterBound(view);
        }
    }
}
