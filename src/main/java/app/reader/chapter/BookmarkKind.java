/*
 * Adapter rows for bookmarks. Each row shows the bookmark summary, its time formatted through the
 * static Util date and formatter, and its position as a percentage. When a nonzero text color is
 * given, the row colors are derived from it.
 */
package app.reader.chapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;

import java.util.List;

public class BookmarkKind extends ListItemKind {

	public BookmarkKind(List items, int txtColor) {
		super(items, txtColor);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BookmarkViewHolder viewHolder = null;

		View view = null;
		if (convertView == null) {
			view = inflater.inflate(R.layout.pop_read_mark_item, null);

			TextView contentView = (TextView) view
					.findViewById(R.id.item_content_id);
			TextView dateView = (TextView) view
					.findViewById(R.id.item_content_date_id);
			TextView percentView = (TextView) view
					.findViewById(R.id.item_content_p_id);
			ImageView dividerView = (ImageView) view.findViewById(R.id.item_div);

			viewHolder = new BookmarkViewHolder();
			viewHolder.contentView = contentView;
			viewHolder.dateView = dateView;
			viewHolder.percentView = percentView;
			viewHolder.dividerView = dividerView;
		} else {
			view = convertView;
			viewHolder = (BookmarkViewHolder) view.getTag();
		}

		BookMark item = (BookMark) getItem(position);
		if (item != null) {
			// Reuses the single Util.mDate by setting its time instead of creating a Date for each
			// row.
			Util.mDate.setTime(item.time);
			String dataStr = Util.mDateFormatter.format(Util.mDate);
			String cn = item.summary;
			String conText = cn;
			
			if ( ConfigMgr.getInstance().getReadConfig().mLanguage ) {
				conText = core.convertStrFanJian(conText, 1);
			} 
			
			viewHolder.contentView.setText(conText);
			viewHolder.dateView.setText(dataStr);
			// percent is a fraction, so 0.1234 shows as "12.34%".
			viewHolder.percentView.setText(String.format("%.2f%%",
					item.percent * 100));
		}

		// Keeps the RGB of textColor and scales only its alpha: 10% for the divider and 50% for
		// the date and percent. For 0xFF333333, alpha 255 becomes 25 (0x19) and 127 (0x7F), so the
		// divider gets 0x19333333 and the date texts get 0x7F333333.
		if (textColor != 0) {
			int alpha = textColor >>> 24;
			int dialog = (int) (0.1f * alpha) << 24;
			int date = (int) (0.5f * alpha) << 24;
			dialog += textColor & 0x00FFFFFF;
			date += textColor & 0x00FFFFFF;

			viewHolder.dividerView.setBackgroundColor(dialog);
			viewHolder.contentView.setTextColor(textColor);
			viewHolder.dateView.setTextColor(date);
			viewHolder.percentView.setTextColor(date);
		}
		view.setTag(viewHolder);

		Util.setContentDesc(view, "bookmark_item");

		return view;
	}

	class BookmarkViewHolder {
		TextView contentView;
		TextView dateView;
		TextView percentView;
		ImageView dividerView;
	}

}
