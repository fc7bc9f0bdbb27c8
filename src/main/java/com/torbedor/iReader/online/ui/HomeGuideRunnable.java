/*
 * Builds, on its first run, a full-screen dimmed popup that guides the user back to the bookshelf
 * or the store home. It holds a text bubble, an icon and a close button, all placed from the
 * container's top on screen. It then shows the popup centred, unless the controller's listener is
 * intercepting back. The window is cached in the controller. Showing it stores a preference key
 * and sets homeGuideShown. Whether the context is an Activity with a parent activity decides which
 * icon and text appear.
 */
package com.torbedor.iReader.online.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.guide.GuideWindow;
import com.torbedor.iReader.tools.Util;

class HomeGuideRunnable implements Runnable {
	final OnlineCoverController controller;

	HomeGuideRunnable(OnlineCoverController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void run() {
		// Only the first run builds views; later runs reuse controller.homeGuideWindow and go
		// straight to the show step.
		if (controller.homeGuideWindow == null) {
			TextView textView = new TextView(controller.context);
			LayoutParams root = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			FrameLayout frame = new FrameLayout(controller.context);
			// Translucent black scrim (alpha 0x8c of 0xff, about 55%) over the whole popup.
			frame.setBackgroundDrawable(new ColorDrawable(Color
					.parseColor("#8c000000")));
			frame.setLayoutParams(root);

			android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
					Util.dipToPixel(controller.context, 195),
					Util.dipToPixel(controller.context, 64));
			params.gravity = Gravity.RIGHT | Gravity.TOP;
			int[] location = new int[2];
			// Only the vertical position is used. Each top margin below adds the container's
			// screen y, so the overlay lines up with content pushed down by bars above it. For
			// example, a container top at 75 px gives the bubble a top margin of 75 px plus the
			// converted 40 dp.
			controller.container.getLocationOnScreen(location);
			params.rightMargin = Util.dipToPixel(controller.context, 28);
			params.topMargin = location[1]
					+ Util.dipToPixel(controller.context, 40 - 0);
			textView.setLayoutParams(params);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			textView.setTextColor(Color.WHITE);
			textView.setBackgroundResource(R.drawable.online_back_home_guide_bg);
			textView.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
			frame.addView(textView);
			final ImageView new_icon = new ImageView(controller.context);
			android.widget.FrameLayout.LayoutParams params1 = new android.widget.FrameLayout.LayoutParams(
					Util.dipToPixel(controller.context, 50),
					Util.dipToPixel(controller.context, 50));
			params1.gravity = Gravity.RIGHT | Gravity.TOP;
			params1.topMargin = location[1];
			// Twice the converted 50 dp, so the icon sits one icon width further left than its own
			// size from the right edge.
			params1.rightMargin = Util.dipToPixel(controller.context, 50) * 2;
			new_icon.setLayoutParams(params1);
			new_icon.setScaleType(ScaleType.FIT_XY);
			// An Activity with a parent activity is embedded in another activity and gets the
			// bookshelf icon and text. Any other context, including null, gets the store-home
			// variant.
			if (controller.context != null
					&& controller.context instanceof Activity
					&& ((Activity) controller.context).getParent() != null) {
				new_icon.setImageResource(R.drawable.online_bookshelf);
				textView.setText(Html.fromHtml("点击回到<font color='#e8554d'>书架</font>"));
			} else {
				new_icon.setImageResource(R.drawable.online_home);
				textView.setText(Html.fromHtml("点击回到<font color='#e8554d'>书城首页</font>"));
			}

			frame.addView(new_icon);
			TextView close = new TextView(controller.context);
			android.widget.FrameLayout.LayoutParams params2 = new android.widget.FrameLayout.LayoutParams(
					Util.dipToPixel(controller.context, 75),
					Util.dipToPixel(controller.context, 38));
			params2.gravity = Gravity.RIGHT | Gravity.TOP;
			params2.rightMargin = Util.dipToPixel(controller.context, 87);
			// 122 dp lies below the bubble, which spans 40 dp to 104 dp (its 40 dp offset plus 64
			// dp height), leaving an 18 dp gap.
			params2.topMargin = location[1]
					+ Util.dipToPixel(controller.context, 122 - 0);
			close.setText(R.string.online_home_guide_close);
			close.setTextColor(0xff999999);
			close.setLayoutParams(params2);
			close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			close.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
			close.setBackgroundResource(R.drawable.img_online_guide_btn_bg_selector);
			// The close button is the dismiss path built here. The controller's handleBack returns
			// true while this window shows, without dismissing it.
			close.setOnClickListener(new DismissHomeGuideClickListener(this));
			frame.addView(close);
			controller.homeGuideWindow = new GuideWindow(frame);
			// Focusable and touchable so the popup takes key and touch input while shown.
			controller.homeGuideWindow.setFocusable(true);
			controller.homeGuideWindow.setTouchable(true);
			controller.homeGuideWindow.setBackgroundDrawable(null);
		}
		// Same guard as the gesture guide. When the guide is suppressed, the built window stays
		// cached for a later run.
		if (!(controller.controllerListener != null && controller.controllerListener
				.shouldInterceptBack())) {
			controller.homeGuideWindow.showAtLocation(
					controller.container, Gravity.CENTER, 0,
					0);
			// Stored under the key that loadPreferences reads back into homeGuideShown.
			SPHelperTemp.getInstance().setBoolean("online_home", true);
			controller.homeGuideShown = true;
		}
	}
}
