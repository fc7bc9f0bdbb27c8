/*
 * Base RecyclerView adapter for a list that loads more rows as the user scrolls. A shared footer
 * item always goes last in items while more data may follow. Its load status decides both the
 * footer row type and what the footer shows: error with retry, loading, or no more. Binding a
 * ready footer marks it loading and posts a refresh through the listener. appendItems,
 * showLoadError, showNoMore and showLoading then move the status on. Subclasses supply the data
 * rows, their view types and the footer item.
 */
package app.bookdetail;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.LoadStatus;

import java.util.ArrayList;
import java.util.List;

public abstract class LoadMoreAdapter<T extends LoadStatus> extends RecyclerView.Adapter {

    /**
     * Subclasses' data view types must differ from -8, or data rows would be created and bound as
     * footers.
     */
    private final int footerViewType = -8;
    private Activity activity;
    protected List<T> items = new ArrayList<>();
    /**
     * The one footer item, reused for the adapter's whole life; it is removed and re-added instead
     * of being recreated.
     */
    protected T footerItem;

    protected LoadMoreAdapter2.LoadMoreListener listener;

    public LoadMoreAdapter(Activity activity) {
        this.activity = activity;
        // The footer is created by the subclass during construction, so createFooterItem runs
        // before the subclass's own field initializers.
        footerItem = createFooterItem();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case footerViewType:
                View footerView = createFooterView(IreaderApplication.getInstance());
                // The footer is inflated without a parent and so has no layout params; full width
                // and wrapped height are set here for RecyclerView.
                footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                CommonViewHolder vh = CommonViewHolder.create(activity, footerView);
                return vh;
            default:
                return createDataViewHolder(parent, viewType);
        }
    }

    protected abstract CommonViewHolder createDataViewHolder(ViewGroup parent, int dataViewType);

    protected abstract T createFooterItem();

    public View createFooterView(Context context) {
        return View.inflate(context, R.layout.book_detail_list_footer, null);
    }

    // load status: -1 error, 0 ready to load, 1 loading, 2 no more data
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommonViewHolder holder = (CommonViewHolder) viewHolder;
        switch (getItemViewType(position)) {
            case footerViewType:
                // A position of the footer type is always the last item, which is the footer item.
                T loadStatus = items.get(position);
                if (loadStatus.getLoadStatus() == -1) {
                    holder.findView(R.id.loading_progress).setVisibility(View.GONE);
                    holder.findView(R.id.loading_net_error).setVisibility(View.VISIBLE);
                    // A new retry listener is attached on each error bind, tied to this holder.
                    holder.findView(R.id.loading_net_error).setOnClickListener(new RetryClickListener(this, holder));
                } else if (loadStatus.getLoadStatus() == 0) {
                    holder.findView(R.id.loading_progress).setVisibility(View.VISIBLE);
                    holder.findView(R.id.loading_net_error).setVisibility(View.GONE);
                    // Moving the status to 1 means later binds of the same footer do not start
                    // another load until another method resets the status.
                    loadStatus.setLoadStatus(1);
                    if (listener != null) {
                        // Posting to the item view runs the refresh later on the UI thread instead
                        // of inside the bind pass; with no listener the footer stays at status 1.
                        holder.itemView.post(new RefreshRunnable(this));
                    }
                } else if (loadStatus.getLoadStatus() == 2) {
                    holder.itemView.setVisibility(View.GONE);
                }
                break;
            default:
                bindDataViewHolder(holder, position);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // The last position is the footer unless the footer status is 2. After showNoMore or an
        // empty append, the footer is out of the list and the last row keeps its data type.
        return position == getItemCount() - 1 && footerItem.getLoadStatus() != 2 ? footerViewType : getDataItemViewType(position);
    }

    protected abstract int getDataItemViewType(int position);

    protected abstract void bindDataViewHolder(CommonViewHolder holder, int position);

    public Activity getActivity() {
        return activity;
    }

    public void setItems(List<T> items) {
        // Old rows are reported as removed before the list is replaced.
        notifyItemRangeRemoved(0, this.items.size());
        this.items.clear();
        this.items.addAll(items);
        // The footer is added after the new data, so it is always the last row.
        this.items.add(footerItem);
        notifyDataSetChanged();
        // Status 0 makes the footer start a load the next time it is bound.
        footerItem.setLoadStatus(0);
    }

    /**
     * The footer is removed too, so the count becomes 0 and no further load starts until setItems
     * or showLoading adds it back.
     */
    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * The footer is counted, so after setItems with an empty list this returns false, because one
     * item (the footer) remains.
     */
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    @Override
    public int getItemCount() {
        // The count includes the footer whenever it is in the list.
        return getItems() == null ? 0 : getItems().size();
    }

    public List<T> getItems() {
        return this.items;
    }

    /**
     * Refreshes only the last position, which is expected to be the footer.
     */
    public void showLoadError() {
        footerItem.setLoadStatus(-1);
        notifyItemChanged(items.size() - 1);
    }

    public void appendItems(List<T> addedItems) {
        // A null or empty page, or a footer already at status 2, ends paging: the status becomes 2
        // and the footer is removed.
        if (addedItems == null || addedItems.isEmpty() || footerItem.getLoadStatus() == 2) {
            footerItem.setLoadStatus(2);
            if (this.items.remove(footerItem)) {
                // After removal the size equals the footer's old position: with 11 items the
                // footer sat at 10, and 10 is the position reported.
                notifyItemRemoved(this.items.size());
            }
        } else {
            // With 10 data rows plus the footer, adding 5 gives 16 items. The insert is reported
            // from position 16 - 1 - 5 = 10 for 5 rows, just before the re-added footer.
            this.items.remove(footerItem);
            this.items.addAll(addedItems);
            this.items.add(footerItem);
            notifyItemRangeInserted(this.items.size() - 1 - addedItems.size(), addedItems.size());
            // Status 0 lets the footer trigger the next page when it is bound again.
            footerItem.setLoadStatus(0);
        }
    }

    /**
     * Drops the footer and marks paging finished, so the last data row is no longer treated as a
     * footer.
     */
    public void showNoMore() {
        this.items.remove(footerItem);
        footerItem.setLoadStatus(2);
        notifyDataSetChanged();
    }

    /**
     * Puts the footer back at the end in the ready state; removing it first keeps it from
     * appearing twice.
     */
    public void showLoading() {
        this.items.remove(footerItem);
        footerItem.setLoadStatus(0);
        this.items.add(footerItem);
        notifyDataSetChanged();
    }

    public void setListener(LoadMoreAdapter2.LoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * After this, getActivity returns null, and any footer holder created later is built with a
     * null activity.
     */
    public void detachActivity() {
        activity = null;
    }

    public interface FooterListener {
        void onFooterClick(View itemView);

        void onRetry();

        void onLoadMore();
    }

}
