/*
 * Adds a row of buttons to the base dialog, using a GroupButtonUnSelected held in the bottom
 * layout. Construction runs CustomDialog.init, whose onInitView hook fills the center, and then
 * setupButtonGroup finds the group, aligns it to the right, sizes its items and narrows the
 * dialog. The setters give the group its colors, backgrounds, item values and labels, and they
 * pass on a change listener. Every setter does nothing when no group was found.
 */
package com.torbedor.iReader.ui.extension.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.GroupButtonUnSelected;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

public class ButtonDialog extends CustomDialog
{

	private Listener_CompoundChange compoundChangeListener;
	protected GroupButtonUnSelected buttonGroup;

	public ButtonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, int theme)
	{
		super(context, cancelable, cancelListener, theme);
	}

	public ButtonDialog(Context context)
	{
		super(context, R.style.DialogYesDimEnabled);
	}

	public ButtonDialog(Context context, int theme, int animationin, int gravity)
	{
		super(context, theme, animationin, gravity);
	}

	public ButtonDialog(Context context, int theme, int animationin)
	{
		super(context, theme, animationin);
	}

	public ButtonDialog(Context context, int theme)
	{
		super(context, theme);
	}

	@Override
	protected void init(Context context)
	{
		// super.init runs first, so the layouts exist and onInitView has already run before the
		// group is looked up.
		super.init(context);
		setupButtonGroup();
	}

	protected void setupButtonGroup()
	{
		// buttomLayout is null when init stopped early because the context was null or its
		// activity was finishing.
		if (buttomLayout != null)
		{
			// The base layout is expected to contain this group, because its result is used
			// without a null check.
			buttonGroup = (GroupButtonUnSelected) buttomLayout.findViewById(R.id.alert_group_btn_id);
			if (buttonGroup.getBottomLayout() != null)
			{
				buttonGroup.getBottomLayout().setGravity(Gravity.RIGHT);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonGroup.getBottomLayout().getLayoutParams();
				if (params != null)
				{
					// Sets the existing params back on the bottom layout after its gravity has
					// changed.
					buttonGroup.getBottomLayout().setLayoutParams(params);
				}

			}
			int width = IreaderApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.zy_dialog_btn_width);
			int height = IreaderApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.zy_dialog_btn_height);
			// Both item params wrap their width and share the zy_dialog_btn_height height. Only
			// the second one adds a left margin of padding_margin_12.
			LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
			LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);

			lp4.leftMargin = IreaderApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.padding_margin_12);
			buttonGroup.setItemLayoutParams(lp3, lp4);

			// Example: on a 1080px-wide display where 50dp comes to 150px, the width is 930px.
			// CustomDialog.show applies it to the window.
			setWidth(DeviceInfor.DisplayWidth() - Util.dipToPixel(IreaderApplication.getInstance(), 50));

		}

	}

	/**
	 * Loads the label array from resources and passes the three color arguments through in the
	 * same order.
	 */
	public void setButtons(int resId, Object data[], int selBgRes, int midRes, int disBgRes)
	{
		CharSequence chars[] = IreaderApplication.getInstance().getResources().getTextArray(resId);
		setButtonLabels(chars, data, selBgRes, midRes, disBgRes);
	}

	public void setButtonLabels(CharSequence[] chars, Object data[], int selResBgColor, int midResBgColor, int nRes)
	{
		if (buttonGroup != null)
		{
			buttonGroup.setColor(R.color.color_font_alert_hint);
			buttonGroup.setItemBackgrounds(R.drawable.ripple_rect_bg, R.drawable.ripple_rect_bg, R.drawable.ripple_rect_bg);
			// The color arguments go to different positions than their order suggests: nRes goes
			// to the left, selResBgColor to the right and midResBgColor to the middle. All items
			// share the ripple background.
			buttonGroup.setColorLeft(nRes);
			buttonGroup.setColorRight(selResBgColor);
			buttonGroup.setColorMiddle(midResBgColor);
			buttonGroup.setItemValue(data);
			buttonGroup.setItemTexts(chars);

		}
	}

	public void setButtonsFromRes(int resId, Object data[])
	{
		if (buttonGroup != null)
		{
			buttonGroup.setColor(R.color.color_font_alert_hint);
			buttonGroup.setItemBackgrounds(R.drawable.online_title_bar_item_bg_sel, R.drawable.online_title_bar_item_bg_sel,
					R.drawable.online_title_bar_item_bg_sel);
			buttonGroup.setItemValue(data);
			buttonGroup.setItemsRes(resId);
		}
	}

	public void setButtonsColored(int resId, Object data[], int selResBgColor, int midResBgColor, int nRes)
	{
		if (buttonGroup != null)
		{
			buttonGroup.setColor(R.color.color_font_alert_hint);
			// Backgrounds are passed in the order middle, selected, nRes, which differs from the
			// parameter order. For example, FileSearchDialog's call (l_selector, r_selector,
			// r_selector) reaches the group as (r_selector, l_selector, r_selector).
			buttonGroup.setItemBackgrounds(midResBgColor, selResBgColor, nRes);

			buttonGroup.setItemValue(data);
			buttonGroup.setItemsRes(resId);

		}
	}

	public void setButtonSelected(int index, Object data[], boolean isSel)
	{
		if (buttonGroup != null)
		{
			// Item values are reset before the item at index is marked.
			buttonGroup.setItemValue(data);
			buttonGroup.setItems(index, isSel);
		}
	}

	public void setCompoundChangeListener(Listener_CompoundChange l)
	{
		// The listener is kept even when there is no group, and it is set on the group when one
		// exists.
		this.compoundChangeListener = l;
		if (buttonGroup != null)
		{
			buttonGroup.setCompoundChangeListener(compoundChangeListener);
		}
	}

	public LinearLayout getButtomLayout()
	{
		return buttomLayout;
	}

	public LinearLayout getRootLayout()
	{
		return rootLayout;
	}

	public GroupButtonUnSelected getButtonGroup()
	{
		return buttonGroup;
	}

}
