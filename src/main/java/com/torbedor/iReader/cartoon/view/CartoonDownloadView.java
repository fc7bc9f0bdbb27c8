package com.torbedor.iReader.cartoon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.jhq.fenai.R;

/**
 * One chapter cell of the download grids: its title and download state (0 none, 1 downloading
 * with progress, 2 paused, 3 waiting, 4 downloaded), a free mark, and in edit mode whether it is
 * picked. The background tells picked, being read and normal cells apart.
 */
public class CartoonDownloadView extends TextView {
	private boolean reading;

	public CartoonDownloadView(Context context) {
		this(context, null);
	}

	public CartoonDownloadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setMaxLines(2);
	}

	public void setIsReading(boolean reading) {
		this.reading = reading;
	}

	public boolean getSelected() {
		return isSelected();
	}

	/** progress runs from 0 to 1. selectable: the cell may be picked, so its pick mark shows. */
	public void update(int status, double progress, boolean free, boolean editMode, String title, boolean selectable) {
		String state;
		switch (status) {
		case 1:
			state = (int) (progress * 100) + "%";
			break;
		case 2:
			state = getResources().getString(R.string.cartoon_download_state_paused);
			break;
		case 3:
			state = getResources().getString(R.string.cartoon_download_state_waiting);
			break;
		case 4:
			state = getResources().getString(R.string.cartoon_download_state_done);
			break;
		default:
			state = free ? getResources().getString(R.string.cartoon_download_state_free) : "";
			break;
		}
		boolean picked = (editMode || selectable) && isSelected();
		setText(title + (state.length() > 0 ? "\n" + state : ""));
		setBackgroundColor(getResources().getColor(picked ? R.color.cartoon_download_cell_picked
				: reading ? R.color.cartoon_download_cell_reading : R.color.cartoon_download_cell));
		setTextColor(getResources().getColor(status == 4 ? R.color.cartoon_download_cell_done_text : R.color.cartoon_download_cell_text));
	}
}
