package labdialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;

import java.util.ArrayList;

/**
 * A lab dialog listing choices (Aliquot entries, by mAliquotValue); the chosen one is the sort
 * type. Its middle button picks the sort mode.
 */
public class AliquotListDialog extends ButtonDialog {

	private int sortType;

	public AliquotListDialog(Context context, int buttonsRes) {
		super(context, buttonsRes);
	}

	/** Lists the entries, each reporting its tap to the listener, and shows the dialog. */
	public void build(ArrayList<Aliquot> items, int gravity, final ListenerSlideText listener) {
		content.removeAllViews();
		for (Aliquot item : items) {
			TextView row = new TextView(getContext());
			row.setText(item.mContent);
			row.setGravity(gravity);
			row.setPadding(0, 24, 0, 24);
			row.setTag(item);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onSlideClick(v);
				}
			});
			content.addView(row);
		}
		if (!items.isEmpty()) {
			selectItem(items.get(0).mAliquotValue);
		}
		show();
	}

	/** Marks the entry with this value as chosen. */
	public void selectItem(int value) {
		sortType = value;
		for (int i = 0; i < content.getChildCount(); i++) {
			View row = content.getChildAt(i);
			boolean chosen = ((Aliquot) row.getTag()).mAliquotValue == value;
			row.setBackgroundColor(chosen ? Color.rgb(255, 224, 178) : Color.TRANSPARENT);
		}
	}

	public int getSortType() {
		return sortType;
	}

	public Button getModeButton() {
		return getMiddleButton();
	}
}
