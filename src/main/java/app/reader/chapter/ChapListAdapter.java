/*
 * Builds the rows of a chapter table of contents. getView inflates or reuses a row, sets the
 * chapter name and a left indent from the chapter's level, and then lets a ChapterViewHolder pick
 * a color state. That state depends on whether the chapter is missing or is the current chapter,
 * and night mode applies to the current one. For online books it also depends on a local check,
 * made through the Book_Property loaded once in the constructor or, when that is null, through a
 * file check.
 */
package app.reader.chapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.AppConfig;
import com.jhq.fenai.R;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.runtime.Book_Property;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Book.BookFactory;
import com.torbedor.iReader.read.Book.OnlineBook;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;

import java.util.List;

public class ChapListAdapter extends ListItemKind {

	private ChapterItem currentChapter;
	private BookFactory book;
	private Book_Property bookProperty;
	private LinearLayout rootLayout;
	/**
	 * Inner, non-static class, so updateState can read the adapter's currentChapter, book and
	 * bookProperty, and applyState can read its textColor.
	 */
	public class ChapterViewHolder {

		public static final int STATE_DEFAULT = 0;
		public static final int STATE_MISSING = 1;
		public static final int STATE_CURRENT_NIGHT = 2;
		public static final int STATE_CURRENT = 3;
		public static final int STATE_CACHED = 4;
		public static final int STATE_UNCACHED = 5;

		public TextView titleView;
		public ChapterItem chapterItem;
		/**
		 * Starts at STATE_DEFAULT. applyState does nothing when asked for the state already
		 * recorded here, so binding the same row again does not reset its color.
		 */
		public int state = 0;

		/**
		 * The checks run in order: a missing chapter wins over being current, and being current
		 * wins over cache status. Books that are not OnlineBook always end as STATE_UNCACHED.
		 */
		public void updateState() {
			if (chapterItem.mMissing) {
				applyState(STATE_MISSING);
			} else if (currentChapter != null
					&& currentChapter.getId() == chapterItem.getId()) {
				if (ConfigMgr.getInstance().getReadConfig().isNightMode())
					applyState(STATE_CURRENT_NIGHT);
				else
					applyState(STATE_CURRENT);
			} else if (book instanceof OnlineBook) {
				if (bookProperty != null) {
					if (OnlineBook.isChapterCachedAt(bookProperty,
							book.getBookItem().mFile, chapterItem.getId())) {
						applyState(STATE_CACHED);
					} else {
						applyState(STATE_UNCACHED);
					}
				} else {
					int chapID = chapterItem.getId();
					if (OnlineBook.isChapterMissingFile(book.getBookItem().mFile, chapID)) {
						applyState(STATE_CACHED);
					} else {
						applyState(STATE_UNCACHED);
					}
				}
			} else {
				applyState(STATE_UNCACHED);
			}
		}

		/**
		 * In the default branch (STATE_UNCACHED or any unlisted value), a zero textColor returns
		 * early and leaves both the text color and the recorded state unchanged.
		 */
		public void applyState(int state) {
			if (this.state != state) {
				switch (state) {
				case STATE_MISSING:
					titleView.setTextColor(IreaderApplication.getInstance().getResources().getColor(R.color.chap_no_down ));
					break;

				case STATE_CURRENT_NIGHT:
					titleView.setTextColor(IreaderApplication.getInstance().getResources().getColor(R.color.neight_md_text_color));
					break;

				case STATE_CURRENT:
					titleView.setTextColor(IreaderApplication.getInstance().getResources().getColor(R.color.md_text_color));
					break;
				case STATE_CACHED:
					titleView.setTextColor(IreaderApplication.getInstance().getResources().getColor(R.color.color_font_box_Subject));
					break;

				default:
					if (textColor != 0) {
						titleView.setTextColor(textColor);
						break;
					}
					return;
				}
				this.state = state;
			}
		}
	}

	public ChapListAdapter(List items, ChapterItem curr, int txtColor,
			BookFactory book) {
		super(items, txtColor);
		currentChapter = curr;
		this.book = book;
		if (this.book instanceof OnlineBook) {
			// Loaded once here and stays null for other book kinds; a null value makes updateState
			// fall back to the file-based check.
			bookProperty = LayoutCore.getFileBookProperty(this.book.getBookItem().mFile);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ChapterViewHolder viewHolder = null;
		ChapterItem item = (ChapterItem) getItem(position);
		View view = null;
		if (convertView == null) {
			view = inflater.inflate(R.layout.pop_read_chap_item, null);
			TextView contentView = (TextView) view
					.findViewById(R.id.item_content_id);
			
			rootLayout = (LinearLayout) view.findViewById(R.id.ll_read_chap_textroot);

			viewHolder = new ChapterViewHolder();
			viewHolder.titleView = contentView;
		} else {
			view = convertView;
			// The holder comes from the tag that every earlier getView call set on this view
			// before returning it.
			viewHolder = (ChapterViewHolder) view.getTag();
		}
		viewHolder.chapterItem = item;

		if (item != null) {
			String nameString = item.mName;
			if (ConfigMgr.getInstance().getReadConfig().mLanguage) {
				nameString = core.convertStrFanJian(nameString, 1);
			} 
			viewHolder.titleView.setText(nameString);
			
			// The indent is 20 px per level below the first: level 1 gives 0 and level 3 gives 40.
			view.setPadding(20 * (item.mLevel - 1), 0, 0, 0);
			viewHolder.updateState();
		}

		view.setTag(viewHolder);

		if (AppConfig.contentDescEnabled) {
			Util.setContentDesc(viewHolder.titleView, "catalogue_item_content");
		}

		return view;
	}
}
