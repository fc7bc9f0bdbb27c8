/*
 * Adapter rows for highlights and notes. Each row shows the highlighted text, an optional remark
 * block, the chapter name looked up from the book, a relative or absolute time, and a color dot
 * chosen from the highlight color. The BookFactory passed in is used only to resolve chapter names
 * from a highlight's positionS. With a nonzero text color, the row colors follow the same
 * alpha-scaling rule as the bookmark rows.
 */
package app.reader.chapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Book.BookFactory;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;

import java.util.List;

public class HighlightKind extends ListItemKind {
	/**
	 * Source of chapter names; it must be non-null whenever a row with an item is bound, since
	 * setNoteText calls it directly.
	 */
	private BookFactory reader;

	class NoteViewHolder {
		TextView sourceView;
		TextView noteView;
		TextView chapterView;
		TextView timeView;
		TextView editView;
		TextView remarkView;
		ImageView colorView;
		LinearLayout layoutView;
		ImageView dividerView;
	}

	public HighlightKind(BookFactory book, List items, int txtColor) {
		super(items, txtColor);
		this.reader = book;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		NoteViewHolder viewHolder = null;
		View view = null;
		if (convertView == null) {
			view = inflater.inflate(R.layout.read_list_item_note, null);

			TextView sourceView = (TextView) view
					.findViewById(R.id.tex_note_src);
			TextView noteView = (TextView) view.findViewById(R.id.tex_note);
			TextView chapterView = (TextView) view
					.findViewById(R.id.tex_chapname);
			TextView timeView = (TextView) view.findViewById(R.id.tex_time);
			ImageView colorView = (ImageView) view.findViewById(R.id.img_color);
			ImageView dividerView = (ImageView) view.findViewById(R.id.item_div);
			TextView edit = (TextView)view.findViewById(R.id.item_note_edit);
			TextView remark = (TextView)view.findViewById(R.id.item_note_remark);
			LinearLayout layoutView = (LinearLayout) view
					.findViewById(R.id.layout_read_note);
			viewHolder = new NoteViewHolder();
			viewHolder.sourceView = sourceView;
			viewHolder.noteView = noteView;
			viewHolder.chapterView = chapterView;
			viewHolder.timeView = timeView;
			viewHolder.colorView = colorView;
			viewHolder.layoutView = layoutView;
			viewHolder.editView = edit;
			viewHolder.remarkView = remark;
			viewHolder.dividerView = dividerView;
		} else {
			view = convertView;
			viewHolder = (NoteViewHolder) view.getTag();
		}

		// Only the summary goes through convertStrFanJian; the remark is shown as stored.
		BookHighLight item = (BookHighLight) getItem(position);
		if (item != null) {
			String mSummary = item.summary;
			String mRemark = item.remark;
			
			if (ConfigMgr.getInstance().getReadConfig().mLanguage) {
				mSummary = core.convertStrFanJian(mSummary, 1);
			} 
			
			// A null or empty remark hides the whole note layout, so a recycled view never keeps
			// an earlier row's remark visible.
			if (TextUtils.isEmpty(mRemark)) {
				viewHolder.layoutView.setVisibility(View.GONE);
			} else {
				viewHolder.layoutView.setVisibility(View.VISIBLE);
				viewHolder.noteView.setText(mRemark);
			}
			// The style field is what gets passed as the time, both to classify elapsed time here
			// and for the fallback date format.
			Util.TimePassed passed = Util.getTimePassed(item.style);

			viewHolder.sourceView.setText(mSummary);
			viewHolder.timeView.setText(formatTime(passed, item.style));

			setColorIcon(viewHolder.colorView, item.color);
			setNoteText(viewHolder.chapterView, item.positionS);

		}
		// Same derivation as for bookmark rows: the RGB is kept and the alpha is scaled to 10% for
		// the divider and 50% for the secondary texts, so alpha 255 yields 25 and 127.
		if (textColor != 0) {
			int alpha = textColor >>> 24;
			int dialog = (int) (0.1f * alpha) << 24;
			int date = (int) (0.5f * alpha) << 24;
			dialog += textColor & 0x00FFFFFF;
			date += textColor & 0x00FFFFFF;

			viewHolder.dividerView.setBackgroundColor(dialog);
			viewHolder.sourceView.setTextColor(textColor);
			viewHolder.noteView.setTextColor(textColor);
			viewHolder.timeView.setTextColor(date);
			viewHolder.chapterView.setTextColor(date);
			viewHolder.timeView.setTextColor(date);
			
			viewHolder.editView.setTextColor(date);
			viewHolder.remarkView.setTextColor(date);
		}

		view.setTag(viewHolder);

		Util.setContentDesc(view, "notes_items");

		return view;
	}

	/**
	 * Maps the four listed highlight color values to matching oval drawables; any other value
	 * falls back to the orange oval.
	 */
	private void setColorIcon(ImageView view, int color) {
		switch (color) {

		case -36352:
			view.setImageResource(R.drawable.img_oval_orange);
			break;

		case -6004769:
			view.setImageResource(R.drawable.img_oval_purple);
			break;

		case -11093194:
			view.setImageResource(R.drawable.img_oval_green);

			break;

		case -12408335:
			view.setImageResource(R.drawable.img_oval_blue);

			break;

		default:
			view.setImageResource(R.drawable.img_oval_orange);
			break;
		}

	}

	private void setNoteText(TextView view, String positionS) {
		// A null or empty chapter name clears the text explicitly, so a recycled view never shows
		// a stale chapter name.
		String text = reader.getChapterName(positionS);
		if (!TextUtils.isEmpty(text))
			view.setText(text);
		else
			view.setText("");
	}

	/**
	 * Each listed bucket from Util.getTimePassed becomes a localized phrase; any other bucket is
	 * shown as an absolute time in "yyyy-MM-dd HH:mm" format.
	 */
	private String formatTime(Util.TimePassed passed, long time) {
		switch (passed) {
		case inMin:
			return IreaderApplication.getInstance().getString(R.string.in_a_minute);
		case inTenMin:
			return IreaderApplication.getInstance().getString(R.string.in_ten_minute);
		case inHour:
			return IreaderApplication.getInstance().getString(R.string.in_an_hour);
		case inDay:
			return IreaderApplication.getInstance().getString(R.string.in_one_day);
		case inWeek:
			return IreaderApplication.getInstance().getString(R.string.in_a_week);
		default:
			return Util.getTimeFormatStr(time, "yyyy-MM-dd HH:mm");
		}
	}
}
