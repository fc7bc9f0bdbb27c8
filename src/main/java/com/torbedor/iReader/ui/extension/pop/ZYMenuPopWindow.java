/*
 * Drop-down menu of text entries, one per string resource id, shown under an anchor view. An
 * entry's id (the string id) is the id its item click listener gets; every tap closes the menu.
 * While it is open the current activity's swipe gesture is off; dismiss fades the list out and
 * onAnimationFinished closes the pop-up.
 */
package com.torbedor.iReader.ui.extension.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;

public class ZYMenuPopWindow {
	final Context context;
	final ArrayList<Item> items = new ArrayList<Item>();
	public final LinearLayout menuLayout;
	private final ListView listView;
	private final MenuItemAdapter adapter;
	private final PopupWindow popupWindow;
	int textColor = -1;
	int itemHeight = -1;
	int gravity = -1;
	int textSize = -1;
	private int itemWidth = 160;
	private int showGravity = Gravity.NO_GRAVITY;
	private boolean dismissing;

	static class Item {
		final int id;
		final String text;

		Item(int id, String text) {
			this.id = id;
			this.text = text;
		}
	}

	static class ViewHolder {
		final TextView title;

		ViewHolder(View view) {
			title = (TextView) view;
		}
	}

	public ZYMenuPopWindow() {
		this(APP.getCurrActivity() != null ? (Context) APP.getCurrActivity() : APP.getAppContext());
	}

	public ZYMenuPopWindow(int[] menus) {
		this();
		setMenus(menus);
	}

	public ZYMenuPopWindow(Context context, int[] menus) {
		this(context);
		setMenus(menus);
	}

	public ZYMenuPopWindow(Context context) {
		this.context = context;
		menuLayout = new LinearLayout(context);
		menuLayout.setOrientation(LinearLayout.VERTICAL);
		menuLayout.setBackgroundResource(R.color.pop_window_background);
		listView = new ListView(context);
		adapter = new MenuItemAdapter(this);
		listView.setAdapter(adapter);
		menuLayout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		popupWindow = new PopupWindow(menuLayout, Util.dipToPixel(context, itemWidth),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Activity activity = APP.getCurrActivity();
				if (activity instanceof ActivityBase) {
					((ActivityBase) activity).setGuestureEnable(true);
				}
			}
		});
	}

	public void setMenus(int... menus) {
		items.clear();
		for (int id : menus) {
			items.add(new Item(id, context.getString(id)));
		}
		adapter.notifyDataSetChanged();
	}

	public void setOnItemClick(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(new DismissOnItemClickListener(this, listener));
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public void setItemHeight(int dp) {
		itemHeight = dp;
	}

	public void setItemWidth(int dp) {
		itemWidth = dp;
		popupWindow.setWidth(Util.dipToPixel(context, dp));
	}

	public void setItemGravity(int itemGravity) {
		gravity = itemGravity;
	}

	public void setGravity(int gravity) {
		showGravity = gravity;
	}

	public void setBackgroundColorRes(int colorRes) {
		menuLayout.setBackgroundResource(colorRes);
	}

	public void show(View anchor) {
		show(anchor, showGravity);
	}

	public void show(View anchor, int gravity) {
		onShow();
		popupWindow.showAsDropDown(anchor, 0, 0, gravity);
	}

	/** Offsets are in dp from the anchor's bottom-left corner. */
	public void show(View anchor, int x, int y) {
		onShow();
		popupWindow.showAsDropDown(anchor, Util.dipToPixel(context, x), Util.dipToPixel(context, y), showGravity);
	}

	private void onShow() {
		dismissing = false;
		Activity activity = APP.getCurrActivity();
		if (activity instanceof ActivityBase) {
			((ActivityBase) activity).setGuestureEnable(false);
		}
		AlphaAnimation in = new AlphaAnimation(0f, 1f);
		in.setDuration(150);
		menuLayout.startAnimation(in);
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	public void dismiss() {
		if (dismissing || !popupWindow.isShowing()) {
			return;
		}
		dismissing = true;
		Animation out = new AlphaAnimation(1f, 0f);
		out.setDuration(150);
		out.setAnimationListener(new MenuAnimationListener(this));
		menuLayout.startAnimation(out);
	}

	void onAnimationFinished() {
		popupWindow.dismiss();
	}
}
