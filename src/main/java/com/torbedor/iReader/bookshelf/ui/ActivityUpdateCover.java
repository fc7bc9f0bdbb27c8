/*
 * Screen for choosing the cover of one book, whose path arrives in the BookPath intent extra. Once
 * attached to a window, it reads the book record and fills a grid with nine choices: the default
 * cover, seven bundled images and an entry that opens ActivityLocalImage for a result. Picking a
 * bundled image writes the cell's drawn bitmap under the cover directory, stores that path on the
 * book through DBAdapter and refreshes the grid. currentCover decides which cell shows as checked,
 * and after the picker returns the book is read again so the check follows the stored cover.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.local.ui.ActivityLocalImage;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.SelectedView;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import app.image.BitmapUtil;
import app.image.StringUtils;

public class ActivityUpdateCover extends ActivityBase
{
	private GridView coverGrid; // 显示封面网格
	private CoverAdapter coverAdapter; // 封面适配器

	/**
	 * Compared by CoverItem.matches to tick a cell; it stays non-null once loadCovers has run.
	 */
	private String currentCover; // 当前 封面路径
	private String bookPath; // 当前 书籍路径
	private String bookName; // 当前 书籍名

	private ZYTitleBar titleBar; // 标题栏

	private LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null)
		{
			// Every later lookup reads the book from DBAdapter by this path.
			bookPath = intent.getStringExtra("BookPath");
		}
		inflater = LayoutInflater.from(getApplicationContext());

		setContentView(R.layout.book_cover_update); // 设置界面布局

		coverGrid = (GridView) findViewById(R.id.skin_grid_id); // 获得封面网格
		titleBar = (ZYTitleBar) findViewById(R.id.titleBar);
	}

	/**
	 * 加载封面
	 */
	private void loadCovers()
	{
		// bookPath may name no stored book, so each field read checks for null.
		BookItem book = DBAdapter.getInstance().queryBook(bookPath);

		// For type 12 books the default item's path is empty, so its cell is ticked when
		// currentCover is empty too; for other books it is the generated cover file.
		String coverJpg = (book != null && book.mType == 12 ? "" : PATH
				.getCoverJpgFor(bookPath)); // 普通书籍的封面路径
		String defaultCover = PATH.getCoverJpgFor(bookPath); // 默认封面路径
		// Example: a type 12 book whose mCoverPath equals the generated default path gets
		// bookCover ""; any other book keeps mCoverPath, and no book gives null, which becomes ""
		// below.
		String bookCover = (book != null && book.mType == 12
				&& defaultCover.equals(book.mCoverPath) ? "" : book == null ? null : book.mCoverPath); // 获得当前
																		// 书籍的
																		// 封面
																		// 路径

		bookName = (book == null ? "" : book.mName);
		currentCover = (book == null || bookCover == null ? "" : bookCover);

		CoverItem defaultBook = new CoverItem(CoverItem.TYPE_DEFAULT,
				coverJpg, "默认封面", 0x00000000); // 第一个项，显示默认封面
		
		CoverItem coverA = new CoverItem(CoverItem.TYPE_ASSET,
				"/assets/cover1.jpg", "静泊", 0xFF999999); 
		
		CoverItem coverB = new CoverItem(CoverItem.TYPE_ASSET,
				"/assets/cover2.jpg", "写意", 0xFFFCB474);
		
		CoverItem coverC = new CoverItem(CoverItem.TYPE_ASSET,
				"/assets/cover3.jpg", "邂逅", 0xFFFFFFFF);
		
		CoverItem coverD = new CoverItem(CoverItem.TYPE_ASSET,
				"/assets/cover4.jpg", "恬适", 0xFFFFFFFF);
		
		CoverItem coverE = new CoverItem(CoverItem.TYPE_ASSET,
				"/assets/cover5.jpg", "清新", 0xFF819D15);
		
		CoverItem coverF = new CoverItem(CoverItem.TYPE_ASSET,
				"/assets/cover6.jpg", "宠趣", 0xFFA07451);
		
		CoverItem coverG = new CoverItem(CoverItem.TYPE_ASSET,
				"/assets/cover7.jpg", "月夜", 0xFFE0C737);

		// Its path "coustom" only matters to matches; onCoverClicked sends this type to the picker
		// without reading the path.
		CoverItem customItem = new CoverItem(CoverItem.TYPE_CUSTOM,
				"coustom", "自定义", 0xFF000000); // 自定义列表项，跳转到本地图片选择界面
		// This order fixes the grid positions: default first, custom last.
		CoverItem[] itemList = { defaultBook, coverA, coverB, coverC, coverD, coverE, coverF 
				, coverG, customItem };

		coverAdapter = new CoverAdapter(itemList);
		coverGrid.setAdapter(coverAdapter);
		bookName = StringUtils.formatBookName(bookName);
	}

	/**
	 * Covers load here instead of in onCreate; coverGrid and titleBar are found in onCreate, which
	 * runs before the window is attached.
	 */
	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		loadCovers();
		titleBar.setTitleRes(R.string.book_cover_update);
		coverGrid.setOnItemClickListener(new BookMark(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request and result code, so even a cancelled picker rereads the book; an
		// empty stored cover path sets currentCover to "".
		BookItem item = DBAdapter.getInstance().queryBook(bookPath);
		if (item != null)
		{
			currentCover = StringUtils.isEmpty(item.mCoverPath) ? ""
					: item.mCoverPath;
			if (coverAdapter != null)
				coverAdapter.notifyDataSetChanged();
		}
	}

	void onCoverClicked(View v)
	{
		// The tag is set in getView, so v must be a cell built by CoverAdapter.
		CoverViewHolder holder = (CoverViewHolder) v.getTag();
		if (holder.item.type == CoverItem.TYPE_CUSTOM)
		{
			// 自定义封面，跳转到本地图片选择
			BEvent.event("ps0102");
			Intent intent = new Intent(this, ActivityLocalImage.class);
			intent.putExtra("BookPath", bookPath);
			// onActivityResult does not check this request code.
			startActivityForResult(intent, 9);
			Util.overridePendingTransition(this, R.anim.pop_in_bottom,
					R.anim.slide_out_bottom);
		} else
		{

			// 普通要替换的封面列表
			BookItem book = DBAdapter.getInstance().queryBook(bookPath);
			if (book != null)
			{
				// For a bundled image this is its asset path, matched by equals; when the screen
				// is opened again, currentCover is the saved path, matched through titleHash.
				currentCover = holder.item.path;
				if (holder.item.type == CoverItem.TYPE_DEFAULT)
				{
					book.mCoverPath = PATH.getCoverJpgFor(bookPath); // 得到默认
																// 路径
				} else
				{
					// The file name is the title's hash followed by the formatted book name, so
					// every book with the same formatted name shares one file per bundled cover.
					String savepath = PATH.getCoverDir()
							+ holder.item.titleHash + bookName;
					// Written only when missing, so picking the same cover again reuses the first
					// file.
					if (!FILE.isExist(savepath))
					{
						Bitmap cloneBmp = holder.coverView.getDrawBitmap();
						BitmapUtil.saveBitmap(cloneBmp, savepath);
						// 这个缓存的key,目前还是savepath
						VolleyLoader.getInstance().addCache(savepath, cloneBmp);
					}
					if (book != null)
						book.mCoverPath = savepath;
				}

				if (book != null)
					BEvent.event("ps0101", book.mCoverPath);

				// 更新书籍封面
				DBAdapter.getInstance().updateBook(book);
				coverAdapter.notifyDataSetChanged();
			}
		}
	}

	private class CoverViewHolder
	{
		SelectedView coverView; // 封面图片的控制器
		TextView titleView; // 封面名字的控制器
		CoverItem item;
	}

	/**
	 * One grid choice; type selects how bindView loads its image and how onCoverClicked reacts.
	 */
	private class CoverItem
	{
		private int type;

		private static final int TYPE_DEFAULT = 0;
		private static final int TYPE_ASSET = 1;
		private static final int TYPE_CUSTOM = 2;

		private String path; // 图片地址
		private String title; // 图片名字
		private String titleHash; // 名字的哈希值，用于区分是否是同一封面
		private int color; // 用于绘制标题

		public CoverItem(int type, String path, String title, int color)
		{
			this.type = type;
			this.path = path;
			this.title = title;
			this.color = color;
			// titleHash is the decimal text of title.hashCode(), and it forms part of the file
			// name onCoverClicked saves for bundled images.
			this.titleHash = String.valueOf(title == null ? "" : title
					.hashCode());
		}

		/**
		 * 判断给定的封面路径是否对应此项
		 */
		private boolean matches(String path)
		{
			// path must be non-null. A saved bundled cover matches by containing titleHash; the
			// default cover and a just-picked asset match by equal path.
			return path.contains(titleHash) || path.equals(this.path);
		}
	}

	private class CoverAdapter extends BaseAdapter
	{
		private CoverItem[] covers; // 创建的封面数组

		private CoverAdapter(CoverItem[] covers)
		{
			this.covers = covers;
		}

		@Override
		public int getCount()
		{
			return covers == null ? 0 : covers.length;
		}

		@Override
		public Object getItem(int position)
		{
			return covers == null ? null : covers[position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			CoverViewHolder holder;
			// Recycled cells carry their holder in the tag; the tag is set again and holder.item
			// replaced each time, so a click sees the item now shown.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.book_cover_item, null); // layout
																				// 中
																				// 设
																				// 置
																				// 的
																				// 布
																				// 局
				holder = new CoverViewHolder();
				holder.titleView = (TextView) convertView // 设置Cover 名字
						.findViewById(R.id.Cover_name);
				holder.coverView = (SelectedView) convertView // 设置Cover图片
						.findViewById(R.id.Cover_item_image);
			} else
			{
				holder = (CoverViewHolder) convertView.getTag(); // 用holder 保
																	// 存view对
																	// 象，优化
			}
			convertView.setTag(holder);
			holder.item = (CoverItem) getItem(position); // 从封面数组获取封面项
			bindView(holder);
			return convertView;
		}

		private void bindView(CoverViewHolder holder)
		{
			Bitmap bitmap = null;
			holder.titleView.setText(holder.item.title);
			VolleyLoader loader = VolleyLoader.getInstance();
			Bitmap defLoadingCover = loader.get(getApplicationContext(),
					R.drawable.cover); // 获得默认封面
			int type = holder.item.type;
			// Called before each bind, since recycled views move between item types.
			holder.coverView.reset();
			switch (type)
			{
			case CoverItem.TYPE_DEFAULT:
				// Loaded at the size of the R.drawable.cover bitmap; when no valid bitmap comes
				// back, the book name is drawn as cover text, otherwise no text.
				bitmap = VolleyLoader.getInstance().get(
						getApplicationContext(), holder.item.path,
						defLoadingCover.getWidth(), defLoadingCover.getHeight());
				String title = BitmapUtil.isInvalid(bitmap) ? bookName : "";
				holder.coverView.setCoverText(title, holder.item.color);
				break;
			case CoverItem.TYPE_ASSET:
				// Bundled images load at the shelf's book size and always carry the book name.
				bitmap = VolleyLoader.getInstance().get(
						getApplicationContext(), holder.item.path,
						BookImageView.bookWidth, BookImageView.bookHeight);
				holder.coverView.setCoverText(bookName, holder.item.color);
				break;
			case CoverItem.TYPE_CUSTOM:
				bitmap = loader.get(getApplicationContext(),
						R.drawable.load_more);
				holder.coverView.setCoverText("", holder.item.color);
				holder.coverView.setCustomStyle();
				break;
			}
			// Every cell is set either way, so a recycled view keeps no stale check.
			if (holder.item.matches(currentCover))
				holder.coverView.setChecked(true);
			else
				holder.coverView.setChecked(false);
			holder.coverView.setSrcBitmap(bitmap); // 设置图片
		}
	}

	private class BookMark implements AdapterView.OnItemClickListener
	{
		private Context context;

		public BookMark(Context context)
		{
			this.context = context;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
		{
			// Only the clicked view is used; position and id are ignored.
			onCoverClicked(view);
		}
	}

	@Override
	public void finish()
	{
		super.finish();
		// Applied after super.finish() so this slide replaces the default exit animation.
		Util.overridePendingTransition(this, R.anim.push_right_in,
				R.anim.push_right_out);
	}
}
