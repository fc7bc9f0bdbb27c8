package com.torbedor.iReader.cartoon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The reader's bottom bar: chapter and page, network (or offline), time and battery.
 */
public class CartoonInfoView extends LinearLayout {
	private final TextView chapterView;
	private final TextView netView;
	private final TextView timeView;
	private final TextView batteryView;

	public CartoonInfoView(Context context) {
		this(context, null);
	}

	public CartoonInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		chapterView = add(context, 1);
		netView = add(context, 0);
		timeView = add(context, 0);
		batteryView = add(context, 0);
		updateTime();
	}

	private TextView add(Context context, float weight) {
		TextView view = new TextView(context);
		view.setSingleLine(true);
		view.setTextColor(getResources().getColor(R.color.cartoon_page_state_text));
		view.setPadding(8, 0, 8, 0);
		addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
		return view;
	}

	public void setChapterInfo(String info) {
		chapterView.setText(info);
	}

	public void setNetInfo(String info) {
		netView.setText(info);
	}

	public void updateTime() {
		timeView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
	}

	/** level out of scale, shown as a percentage. */
	public void updateBattery(int level, int scale) {
		batteryView.setText((scale > 0 ? level * 100 / scale : 0) + "%");
	}
}
