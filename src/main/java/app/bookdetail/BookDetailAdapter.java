/*
 * Binds a list of book preview covers to fixed-size cover views for a book detail fragment. Each
 * cover is first looked up in the image cache by a key derived from its small-cover URL. On a miss
 * the view is cleared and a network load starts, with a listener that gets the adapter and the
 * view. Each view is tagged with its place in the list and its cover URL, and taps go to a
 * listener built from the adapter and the position.
 */
package app.bookdetail;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.bookdetail2.BookDetailFragment;
import com.jhq.fenai.R;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.nativeBookStore.model.BookDetailBean;
import com.torbedor.iReader.nativeBookStore.ui.view.AnimImageView;
import com.torbedor.iReader.tools.Util;

import java.util.List;

public class BookDetailAdapter extends RecyclerView.Adapter {

	List<BookDetailBean.BookPreviewBean> items;
	BookDetailFragment	host;
	public BookDetailAdapter(BookDetailFragment host, List<BookDetailBean.BookPreviewBean> beans) {
		 this.host = host;
		 items = beans;
	}
	
	public void setItems(List<BookDetailBean.BookPreviewBean> items){
		this.items = items;
		notifyDataSetChanged();
	}

	public CommonViewHolder createItemViewHolder(ViewGroup parent,
                                                 int viewType) {
		// Each item view is 100 by 132 dp, converted to pixels against the host's context, so the
		// host must have a context whenever views are created.
		AnimImageView mView = new AnimImageView(host.getContext() , Util.dipToPixel(host.getContext(), 100), Util.dipToPixel(host.getContext(), 132));
		mView.setTag(R.id.store_home_page_position_type, 3);
		return CommonViewHolder.create(host.getContext(), mView);
	}

	public void bindViewHolder(CommonViewHolder holder,
			final int position) {
		final BookDetailBean.BookPreviewBean item = items.get(position);
		AnimImageView mView = (AnimImageView) holder.itemView;
		// 标记封面所处位置：末尾 2，开头 1，中间 0
		if(position == items.size() - 1){
			mView.setTag(R.id.store_home_page_position, 2);
		}else if(position == 0){
			mView.setTag(R.id.store_home_page_position, 1);
		}else {
			mView.setTag(R.id.store_home_page_position, 0);
		}
		mView.setTag(item.smallCover);
		mView.setOnClickListener(new PositionClickListener(this, position));
		String key = FileDownloadConfig.getDownloadFullIconPathHashCode(item.smallCover);
		Bitmap bitmap = VolleyLoader.getInstance().getCachedBitmap(key);
		if(bitmap != null && !bitmap.isRecycled()){
			mView.setCover(bitmap);
		}else{
			// Clearing the cover first keeps a recycled view from showing the previous book's
			// image while the new one loads.
			mView.setCover(null);
			VolleyLoader.getInstance().get(item.smallCover, key, new CoverImageListener5(this,mView));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return this.createItemViewHolder(viewGroup, i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		this.bindViewHolder((CommonViewHolder) viewHolder, i);
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}
}
