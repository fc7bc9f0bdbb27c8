/*
 * Adapter over the activity's cloudBooks list. Each row shows a cover, name, author and an add or
 * delete button that follows the activity's membership check. Covers come from the bitmap cache
 * when possible and are otherwise downloaded by book id. CoverImageListener applies a downloaded
 * cover only if the row's drawable still points at the same cover path, so recycled rows do not
 * show another book's cover.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.CoverDrawable;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.UiUtil;
import com.torbedor.iReader.ui.general.RoundRectDrawable;

import cloudmodel.CloudBookInfo;
import app.image.BitmapUtil;
import app.image.StringUtils;

/**
 * 云图书列表的数据适配器
 * 
 */
class CloudBookAdapter extends BaseAdapter {
	/*-----------------------成员变量------------------------*/
	final ActivityBookListAddBook activity;
	CloudBookAdapter(ActivityBookListAddBook activityBookListAddBook) {
		activity = activityBookListAddBook;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.book_list__clound_book_item_view, parent, false);
		}
		
		// getItem returns null past the end of the list, and then the row is returned without
		// being filled.
		CloudBookInfo info = (CloudBookInfo)getItem(position);
		if( info != null ){
			// 显示书籍名字和作者
			View bookRoot = convertView.findViewById(R.id.book_list__clound_book_item_view__book_root);
			bookRoot.setVisibility(View.VISIBLE);
			String bookName = PATH.getBookNameNoQuotation(info.bookName);
			final ImageView bookIcon = (ImageView) convertView.findViewById(R.id.book_list__clound_book_item_view__book_icon);
			
			//设置封面
			int id = R.drawable.booklist_channel_cover;
			// This path is both the cache key and the drawable's caption, which CoverImageListener
			// compares against.
			final String path = PATH.getCoverDir() + bookName + ".jpg";
			VolleyLoader volleyLoader = VolleyLoader.getInstance();
			// The size of the default cover bitmap sets the size for the cache lookup and the
			// download.
			Bitmap defaultBMP = volleyLoader.get(activity, id);
			int width = defaultBMP.getWidth();
			int height = defaultBMP.getHeight();
			Bitmap cacheBmp = VolleyLoader.getInstance().getCachedBitmap(path, width, height);
			CoverDrawable drawable;
			// A recycled row reuses its CoverDrawable when the book type is the same; otherwise a
			// new one is made with the default cover and the book's type.
			Object shownType = bookIcon.getTag(R.id.book_list__clound_book_item_view__book_icon);
			if (bookIcon.getDrawable() != null && bookIcon.getDrawable() instanceof CoverDrawable
					&& shownType != null && shownType.equals(info.type)) {
				drawable = (CoverDrawable) bookIcon.getDrawable();
			} else {
				drawable = new CoverDrawable(activity, null, defaultBMP, null, info.type);
				bookIcon.setImageDrawable(drawable);
				bookIcon.setTag(R.id.book_list__clound_book_item_view__book_icon, info.type);
			}
			// The caption is updated on every bind, so a late response for the row's previous book
			// no longer matches.
			drawable.caption = path;
			// On a cache miss the old cover is cleared, and a download starts only when the book
			// id is not empty.
			if (BitmapUtil.isRecycled(cacheBmp)) {
				drawable.clearImage(bookIcon);
				// 下载封面图片
				String bookid = info.bookId;
				if (!StringUtils.isEmpty( bookid)) {
					final String url = URL.appendUserParams("http://cps.books.example/cps/v1/getCoverPic?bookId=" + bookid);
					VolleyLoader.getInstance().get(url, drawable.caption,
							new CoverImageListener(this,drawable, bookIcon), width, height);
				}
			} else {
				// On a cache hit the bitmap is set as the overlay at once, with no download.
				drawable.setOverlayImage(cacheBmp);
				drawable.invalidateSelf();
			}
			
			((TextView) bookRoot.findViewById(R.id.book_list__clound_book_item_view__book_name)).setText(bookName);
			((TextView) bookRoot.findViewById(R.id.book_list__clound_book_item_view__author)).setText(info.author);
			
			// 设置"添加/删除"按钮
			View add = convertView.findViewById(R.id.book_list__clound_book_item_view__add);
			View delete = convertView.findViewById(R.id.book_list__clound_book_item_view__delete);
			// In read-only mode both buttons are hidden and the membership check is skipped.
			if (activity.isReadOnly()) {
				add.setVisibility(View.GONE);
				delete.setVisibility(View.GONE);
			} else {
				// The add button gets a red frame with a darker pressed state, and the delete
				// button a gray frame.
				RoundRectDrawable normal = new RoundRectDrawable(0);
				normal.setFrameColor(Color.rgb(232, 85, 77));
				normal.setHasFrame(true);
				RoundRectDrawable press = new RoundRectDrawable(0);
				press.setFrameColor(Color.rgb(194, 68, 62));
				press.setHasFrame(true);
				add.setBackgroundDrawable(UiUtil.getPressedStatesDrawable(normal,press));
				normal = new RoundRectDrawable(0);
				normal.setFrameColor(Color.rgb(153, 153, 153));
				normal.setHasFrame(true);
				delete.setBackgroundDrawable(normal);
				// Exactly one of add or delete is shown: delete when the book is already in the
				// list.
				if( activity.containsBook(info.bookId) ){
					add.setVisibility(View.GONE);
					delete.setVisibility(View.VISIBLE);
				} else {
					add.setVisibility(View.VISIBLE);
					delete.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable ids; every position reports 0.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return position >=activity.cloudBooks.size() ? null : activity.cloudBooks.get(position);
	}

	@Override
	public int getCount() {
		return activity.cloudBooks.size();
	}

}
