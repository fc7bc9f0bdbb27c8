/*
 * Base adapter that keeps a list of items with one shared footer bean at the end to drive paging.
 * getItemViewType reports the footer type for the last position while the footer status is not 2;
 * otherwise it asks the subclass. Creation and binding then split between footer handling here and
 * the subclass's createItemViewHolder and bindViewHolder. Binding a footer in status 0 moves it to
 * 1 and posts a load-more call to the listener, and the caller reports back through appendData or
 * showLoadError. setData, appendData and showLoadMore only ever add the footer bean as the last
 * entry.
 */
package app.bookdetail;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.LoadMoreBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 继承RecyclerView.Adapter，实现LoadMore功能
 * 
 */
public abstract class LoadMoreAdapter2<T extends LoadMoreBean>
        extends RecyclerView.Adapter {

	private Activity activity;

	/**
	 * Negative value reserved for the footer; subclasses must not return it from getItemKind.
	 */
	private final int footerViewType = -8;

	public LoadMoreListener listener;

	private boolean loadMoreEnabled = true;


    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommonViewHolder) holder, position);
    }

    protected List<T> items = new ArrayList<T>();
	protected T footerBean;
	protected ItemClickListener itemListener;

	public interface ItemClickListener {
		void onItemClick(View view, int position);
	}

	public LoadMoreAdapter2(Activity activity) {
		this.activity = activity;
		// The footer bean is created once by the subclass and reused for the adapter's life, so
		// every add and remove below acts on this same object.
		footerBean = createBean();
		this.loadMoreEnabled = true;
	}

	public LoadMoreAdapter2(Activity activity, boolean loadMore) {
		this.activity = activity;
		footerBean = createBean();
		this.loadMoreEnabled = loadMore;
	}

	protected abstract T createBean();

	protected abstract int getItemKind(int position);

	protected abstract CommonViewHolder createItemViewHolder(ViewGroup parent,
                                                             int viewType);


	protected abstract void bindViewHolder(CommonViewHolder holder,
                                           int position);

	public final CommonViewHolder createHolder(ViewGroup parent, int viewType) {
		CommonViewHolder holder = null;

		switch (viewType) {

		case footerViewType:
			View footerView = createFooterView(IreaderApplication.getInstance());
			footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			holder = CommonViewHolder.create(activity, footerView);
			break;

		default:
			holder = createItemViewHolder(parent, viewType);
			break;
		}

		return holder;
	}

	public View createFooterView(Context context) {
		return View.inflate(context, R.layout.book_detail_list_footer, null);
	}

	// mLoadStatus: -1 加载失败, 0 待加载, 1 加载中, 2 无更多
	public final void bindHolder(CommonViewHolder holder, int position) {
		switch (getItemViewType(position)) {
		case footerViewType:
			// At the footer position the list entry is the footer bean itself, read here for its
			// status.
			LoadMoreBean loadbean = items.get(position);
			if (loadbean.mLoadStatus == -1) {
				holder.findView(R.id.loading_progress).setVisibility(
						View.GONE);
				holder.findView(R.id.loading_net_error).setVisibility(
						View.VISIBLE);
				holder.findView(R.id.loading_net_error).setOnClickListener(
                        new RetryClickListener2(this, holder));
			} else if (loadbean.mLoadStatus == 0) {
				holder.findView(R.id.loading_progress).setVisibility(
						View.VISIBLE);
				holder.findView(R.id.loading_net_error).setVisibility(
						View.GONE);
				// Marking it 1 before posting stops a rebind of the footer from requesting the
				// same page twice. The call is posted so the listener does not change the data
				// during the bind pass.
				loadbean.mLoadStatus = 1;
				if (listener != null) {
					holder.itemView.post(new LoadingRunnable(this));
				}
			} else if (loadbean.mLoadStatus == 2) {
				holder.itemView.setVisibility(View.GONE);
			}
			break;
		default:
			bindViewHolder(holder, position);
			break;
		}
	}

	@Override
	public final int getItemViewType(int position) {
		int viewtype = 0;
		// Example: with three items plus the footer and status 0, position 3 is the footer; once
		// the status is 2, the same position goes to getItemKind.
		if(position == getItemCount() - 1 && footerBean.mLoadStatus != 2) {
			viewtype = footerViewType;
		} else {
			viewtype = getItemKind(position);
		}
		return viewtype;
	}

    public Activity getActivity2() {
        return activity;
    }

    /**
     * Replaces all data and, when load-more is enabled, appends the footer. The status is set right
     * after the notify; binding waits for the next layout pass, so the footer sees the new value.
     */
    public void setData(List<T> newItems) {
		items.clear();
		items.addAll(newItems);
		if (loadMoreEnabled) {
			items.add(footerBean);
		}
		notifyDataSetChanged();
		if (loadMoreEnabled) {
			footerBean.mLoadStatus = 0;
		} else {
			footerBean.mLoadStatus = 2;
		}
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public boolean isEmpty(){
		return (items == null || items.isEmpty());
	}
	
	public List<T> getItems() {
		return items;
	}

	public void showLoadError() {
		if (loadMoreEnabled) {
			footerBean.mLoadStatus = -1;
		} else {
			footerBean.mLoadStatus = 2;
		}
		// Rebinds the last row, where setData and appendData keep the footer, so it shows the
		// retry view or hides.
		notifyItemChanged(items.size() - 1);

	}

	public void appendData(List<T> newItems) {
		if (newItems == null || newItems.isEmpty()) {
			// An empty or null page ends paging: the footer is removed, and its former index, now
			// equal to the size, is reported as removed.
			footerBean.mLoadStatus = 2;
			items.remove(footerBean);
			notifyItemRemoved(items.size());
		} else if(footerBean.mLoadStatus == 2){
			footerBean.mLoadStatus = 2;
			if (items.remove(footerBean)) {
				notifyItemRemoved(items.size());
			}
			int start = items.size();
			items.addAll(newItems);
			notifyItemRangeInserted(start, newItems.size());
		}else{
			items.remove(footerBean);
			items.addAll(newItems);
			items.add(footerBean);
			// Example: 10 items plus the footer, append 5, and the size becomes 16. The inserted
			// range starts at 16 - 1 - 5 = 10 and covers 5 rows, ahead of the footer at 15.
			notifyItemRangeInserted(items.size() - 1 - newItems.size(), newItems.size());
			footerBean.mLoadStatus = 0;
			
		}
	}

	public void hideLoadMore() {
		items.remove(footerBean);
		footerBean.mLoadStatus = 2;
		notifyDataSetChanged();
	}

	public void showLoadMore() {
		items.remove(footerBean);
		footerBean.mLoadStatus = 0;
		items.add(footerBean);
		notifyDataSetChanged();
	}

	public void setLoadMoreListener(LoadMoreListener listener) {
		this.listener = listener;
	}

	public interface LoadMoreListener {
		void onRetry();

		void onLoadMore();

		void onFooterBound(View view);
	}

	@Override
	public int getItemCount() {
		return getItems() == null ? 0 : getItems().size();
	}

	public void detach() {
		activity = null;
	}

	public void setItemClickListener(ItemClickListener listener) {
		itemListener = listener;
	}
}
