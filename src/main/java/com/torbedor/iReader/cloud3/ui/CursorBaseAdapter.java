/*
 * Base adapter for the cloud shelf list. It builds and recycles label rows and book rows, and
 * binds titles, purchase dates, download status and covers. Each row carries its entry as the
 * plain tag and its view holder under R.id.tag_key, and the shared listeners read the entry from
 * the tag. For removal, a long press records selectedItem, showItemMenu offers removal,
 * deleteSelected shows a cancelable dialog and starts a DeleteTask, and DeleteResultListener
 * reports the outcome. Subclasses supply the data through swapData and label lookup through
 * findPosition.
 */
package com.torbedor.iReader.cloud3.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.CoverDrawable;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.ZYMenuPopWindow;
import com.jhq.fenai.R;
import app.image.BitmapUtil;
import app.image.StringUtils;
import cloud.sync.DeleteTask;
import app.bookfile.FolderListener;
import app.transfer.DownloadInfo;
import download.DownloadManager;
import cloudmodel.CloudBookItem;
import cloudbook.CloudItemListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 云书架列表适配器基类，提供标签与书籍条目视图
 * 
 */

public abstract class CursorBaseAdapter extends BaseAdapter
{
	/**
	 * Horizontal inset in pixels for row backgrounds: 10 dp, converted once in the constructor.
	 */
	private int padding;
	private Context context;
	/** 监听器 */
	protected CloudItemListener listener;
	private ActivityCloud.BookOpenListener menuCallback = null;
	FolderListener folderListener;
	/**
	 * The formatter and the Date are shared by every row and changed on each bind, so binding has
	 * to stay on one thread.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private Date date = new Date();
	/**
	 * The current delete request, kept so DeleteCancelListener can cancel it from the dialog.
	 */
	DeleteTask deleteTask;
	/**
	 * The book that was last long-pressed. deleteSelected and DeleteResultListener read it, and it
	 * keeps that value until the next long press.
	 */
	CloudBookItem selectedItem;
    private DeleteTask.DeleteCallback deleteCallback = new DeleteResultListener(this);
    private View.OnClickListener clickListener = new ItemClickListener(this);
	
	public CursorBaseAdapter(Context context)
	{
		super();
		this.context = context;
		padding = Util.dipToPixel2(context, 10);
	}

	class LabelViewHolder
	{
		TextView label;
	}
	
	public void onRefresh()
	{
	}

	public abstract void swapData(Cursor c, List v);

	protected View getLabelView(CloudBookItem info, View view)
	{
		LabelViewHolder holder;
		if (view == null)
		{
			holder = new LabelViewHolder();
			// The holder is stored under tag_key because the plain tag is overwritten with the
			// entry on every bind.
			view = View.inflate(context, R.layout.file_browser_label_layout, null);
			holder.label = (TextView) view.findViewById(R.id.file_list_label_text);
			view.setBackgroundResource(R.color.cloud_bg_color);
			view.setTag(R.id.tag_key, holder);
		} else
		{
			holder = (LabelViewHolder) view.getTag(R.id.tag_key);
		}

		// The entry goes in the plain tag so ItemClickListener can read it. Label rows get the
		// click listener but no long-press listener.
		view.setTag(info);
		holder.label.setText(info.label);
		view.setOnClickListener(clickListener);
		return view;
	}
	
	public abstract int findPosition(String name);

	public class BookViewHolder
	{
		public TextView author;
		public TextView title;
		public TextView status;
		public ImageView cover;
		public ImageView noteIcon;
		public TextView time;
		/**
		 * The cover key this row currently expects. CoverImageListener checks it and drops late
		 * images meant for another book.
		 */
		public String coverUrl;
	}
	protected View getBookView(CloudBookItem info, View view)
	{
		BookViewHolder holder;
		if (view == null)
		{
			view = View.inflate(context, R.layout.cloud_store_item, null);
			view.setBackgroundDrawable(createBackground());
			holder = new BookViewHolder();
			holder.author = (TextView) view.findViewById(R.id.cloudBookAuthor);
			holder.title = (TextView) view.findViewById(R.id.cloudBookName);
			holder.noteIcon = (ImageView) view.findViewById(R.id.cloud_book_shelf__item_view__clound_note);
			holder.status = (TextView) view.findViewById(R.id.cloudBookStatus);
			holder.time = (TextView) view.findViewById(R.id.cloudBookTime);
			holder.cover = (ImageView) view.findViewById(R.id.cloudBookCover);
			// New rows start with a placeholder CoverDrawable. bindBookView only paints covers
			// through a CoverDrawable, so this setup is what lets covers appear.
			Bitmap bitmap = VolleyLoader.getInstance().get(context, R.drawable.booklist_channel_cover);
			CoverDrawable coverDrawable = new CoverDrawable(context, null, bitmap, null, -1);
			holder.cover.setImageDrawable(coverDrawable);
			view.setTag(R.id.tag_key, holder);
		} else
		{
			holder = (BookViewHolder) view.getTag(R.id.tag_key);
		}
		// With a null entry the view is returned unbound.
		if (info != null)
		{
			bindBookView(holder, info);
			// A new listener is made on each bind. It reads the entry from the tag only when the
			// press happens.
			view.setOnLongClickListener(new BookLongClickListener(this));
			view.setTag(info);
		}

		return view;
	}
	
    /** 显示Item的菜单 */
    protected void showItemMenu(View view)
    {
        ZYMenuPopWindow mMenuPopWindow = new ZYMenuPopWindow();
        // The menu has only the remove entry. MenuItemClickListener compares the clicked id with
        // this string resource.
        mMenuPopWindow.setMenus(new int[] { R.string.public_remove});
        mMenuPopWindow.setTextColor(APP.getAppContext().getResources().getColor(R.color.color_black_87));
        mMenuPopWindow.setGravity(Gravity.CENTER);
        mMenuPopWindow.setItemHeight(36);
        mMenuPopWindow.setItemWidth(115);
        mMenuPopWindow.setItemGravity(Gravity.CENTER_VERTICAL);
        mMenuPopWindow.setBackgroundColorRes(R.color.pop_window_background);
        mMenuPopWindow.setOnItemClick(new MenuItemClickListener(this));
        mMenuPopWindow.show(view, 68, 70);
    }
	
	// 删除一个已选的item
	final void deleteSelected()
	{
		// A device code of -1, or no selection, is reported as a network error, and nothing is
		// deleted.
		if(Device.getDeviceCode() == -1 || selectedItem == null){
			APP.showToast(R.string.tip_net_error);
			return;
		}
		// DeleteResultListener calls hideProgressDialog when a result arrives.
		// DeleteCancelListener cancels deleteTask if the user dismisses the dialog.
		APP.showCancelableDialog(APP.getString(R.string.cloud_book_delete), new DeleteCancelListener(this), null);
		// The delete request carries the book id as a decimal string.
		deleteTask = new DeleteTask(String.valueOf(selectedItem.bookId));
		deleteTask.execute(deleteCallback);
	}

	protected Drawable createBackground()
	{
		StateListDrawable drawable = new StateListDrawable();
		// When pressed, the row shows a flat line color; otherwise it shows the shelf background.
		// Both are inset by padding on the left and right only. The state order matters: the empty
		// state set matches every state, so it has to be added last.
		drawable.addState(new int[] { android.R.attr.state_pressed }, new InsetDrawable(new ColorDrawable(context.getResources().getColor(R.color.cloud_line_v_color)),
				padding, 0, padding, 0));
		drawable.addState(new int[0], new InsetDrawable(context.getResources().getDrawable(R.drawable.coludshelf_bg), padding, 0, padding, 0));
		return drawable;
	}

	protected void bindBookView(BookViewHolder holder, CloudBookItem info)
	{
		holder.author.setText(info.author);
		holder.title.setText(PATH.getBookNameNoQuotation(info.getBookName()));
		
		String rs = context.getResources().getString(R.string.cloud_buyBookTime);
		// buyTime is in epoch milliseconds and is shown as year-month-day inside the purchase-time
		// template.
		date.setTime(info.buyTime);
		String time = dateFormat.format(date);
		holder.time.setText(String.format(rs, time));

		bindStatus(holder.status,info);
		
		// 封面
		holder.coverUrl = PATH.getCoverJpgFor(info.getFilePath());
		Bitmap bitmap = VolleyLoader.getInstance().getCachedBitmap(holder.coverUrl);

		Drawable drawable = holder.cover.getDrawable();
		if (drawable != null)
		{
			if (drawable instanceof CoverDrawable)
			{
				CoverDrawable coverDrawable = (CoverDrawable) drawable;
				// If there is no valid cached cover, the image is cleared and a cover is requested
				// from the network. Otherwise the cached bitmap is shown at once.
				if (BitmapUtil.isInvalid(bitmap))
				{
					coverDrawable.clearImage(holder.cover);
					// 当本地没有封面时，去请求网络封面
					String bookIdStr = String.valueOf(info.bookId);
					if (!StringUtils.isEmpty(bookIdStr))
					{
						String url = URL.appendUserParams("http://covers.example/cps/v1/getCoverPic?bookId=" + bookIdStr);
						// holder.coverUrl is the key that CoverImageListener compares with the
						// result's cache key.
						VolleyLoader.getInstance().get(url, holder.coverUrl, new CoverImageListener(this, holder, coverDrawable));
					}
				} else
				{
					coverDrawable.setOverlayImage(bitmap);
					coverDrawable.invalidateSelf();
				}
			}
		}
		// The status text also carries the entry, so ItemClickListener can handle taps on it and
		// rebind its label.
		holder.status.setTag(info);
		holder.status.setOnClickListener(clickListener);
		
		// The note icon is hidden on every book row.
		holder.noteIcon.setVisibility(View.GONE);
	}
	//状态
	public void bindStatus(TextView status,CloudBookItem info  ) {
		// Status 0 is resolved on demand. An existing local file becomes 4; otherwise the status
		// is copied from the download record, if there is one. The result is written back into the
		// entry, so a non-zero status skips this lookup next time. For example, a missing file
		// with a record of status 3 shows as downloading.
		if(info.downloadStatus == 0)
		{
			String file = info.getFilePath();
			if(FILE.isExist(file))
			{
				info.downloadStatus = 4;
			}else
			{
				DownloadInfo downinfo = DownloadManager.getInstance().getDownloadInfo(file);
				if(downinfo != null)
				{
					info.downloadStatus = downinfo.status;
				}
			}
		}
		String title;
		int color;
		// Books in two-page mode always show "open", whatever their download status.
		if(CartoonUtils.isTwoPageMode(info.bookType)){
			color =  context.getResources().getColor(R.color.black);
			title = APP.getString(R.string.plugin_open);
			Util.setContentDesc(status, "book_status/open");
		}else{
			// 4 shows "open", 1 and 3 show "downloading", anything else shows "download". Each
			// case sets its own content description.
			switch (info.downloadStatus)
			{
			case 4:
				title = APP.getString(R.string.plugin_open);
				color = context.getResources().getColor(R.color.black);
				Util.setContentDesc(status, "book_status/open");
				break;
			case 1:
			case 3:
				title = context.getString(R.string.cloud_down_ing);
				color = context.getResources().getColor(R.color.cloud_download_color);
				Util.setContentDesc(status, "book_status/downloading");
				break;
			default:
				title = context.getString(R.string.plugin_down);
				color = context.getResources().getColor(R.color.cloud_download_color);
				Util.setContentDesc(status, "book_status/download");
				break;
			}
		}
		status.setText(title);
		status.setTextColor(color);
	}

	/** 注册监听器 */
	public void setListener(CloudItemListener listener)
	{
		this.listener = listener;
	}

	public void setMenuCallback(ActivityCloud.BookOpenListener menuCallback)
	{
		this.menuCallback = menuCallback;
	}

	public void setFolderListener(FolderListener mFolderListener)
	{
		this.folderListener = mFolderListener;
	}

}
