/*
 * Wraps an item view for RecyclerView and caches child views by id, so repeated binds skip
 * findViewById. The setter helpers return the holder so calls can chain, and loadImage fills an
 * ImageView asynchronously through the shared loader.
 */
package app.bookdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedor.iReader.cache.VolleyLoader;

/**
 * 通用ViewHolder
 * 
 */
@SuppressWarnings("unchecked")
public class CommonViewHolder extends RecyclerView.ViewHolder {

	private SparseArray<View> views;
	private Context context;

	private CommonViewHolder(Context context, View view) {
		super(view);
		this.context = context;
		this.views = new SparseArray<View>(6);
	}

	public static CommonViewHolder create(Context context, View view) {
		CommonViewHolder holder = new CommonViewHolder(context, view);
		return holder;
	}

	public SparseArray<View> getViews() {
		return views;
	}

	/**
	 * Checks the cache first and stores the result of findViewById on a miss. A missing id stores
	 * null, so it is looked up again on the next call. The return type is an unchecked cast, so a
	 * wrong type fails with ClassCastException where the result is assigned.
	 */
	public <T extends View> T findView(int id) {
		View view = views.get(id);
		if (view == null) {
			view = itemView.findViewById(id);
			views.put(id, view);
		}
		return (T)view;
	}

	public CommonViewHolder setText2(int id, String text) {
		TextView tv = (TextView) findView(id);
		tv.setText(text);
		return this;
	}

	public CommonViewHolder setImageResource2(int id, int resid) {
		ImageView imageView = (ImageView) findView(id);
		imageView.setImageResource(resid);
		return this;
	}

	public CommonViewHolder setImageBitmap2(int id, Bitmap bitmap) {
		ImageView imageView = (ImageView) findView(id);
		imageView.setImageBitmap(bitmap);
		return this;
	}

	public CommonViewHolder loadImage(final int id, String url) {
		VolleyLoader.getInstance().get(url, null, new HolderImageListener(this,id));
		return this;
	}
}
