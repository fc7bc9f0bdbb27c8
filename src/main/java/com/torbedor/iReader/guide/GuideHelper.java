/*
 * Shows a guide of one type as a tip layer over a container; a tap on it, or dismiss, takes it
 * away for good ("guideNew" + type is recorded), and the guide event listener then hears the
 * guide's type.
 */
package com.torbedor.iReader.guide;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelperTemp;

public class GuideHelper {

	public interface GuideEventListener {
		void onGuideEvent(int type);
	}

	private FrameLayout container;
	private View guideView;
	private int type;
	private GuideEventListener listener;

	public void setListener(GuideEventListener listener) {
		this.listener = listener;
	}

	public void show(FrameLayout container, int type) {
		dismiss();
		this.container = container;
		this.type = type;
		TextView tip = new TextView(container.getContext());
		tip.setText(R.string.guide_tip);
		tip.setTextColor(Color.WHITE);
		tip.setGravity(Gravity.CENTER);
		tip.setBackgroundColor(0xB0000000);
		tip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		guideView = tip;
		container.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public boolean isShowing() {
		return guideView != null && guideView.getParent() != null;
	}

	/** Takes the guide away; false when none was showing. */
	public boolean dismiss() {
		if (!isShowing()) {
			return false;
		}
		container.removeView(guideView);
		guideView = null;
		// once taken away, the guide of this type is not shown again ("guideNew3" for the reader)
		SPHelperTemp.getInstance().setBoolean("guideNew" + type, true);
		if (listener != null) {
			listener.onGuideEvent(type);
		}
		return true;
	}
}
