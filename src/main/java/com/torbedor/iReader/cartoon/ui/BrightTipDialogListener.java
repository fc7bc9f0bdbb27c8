/*
 * Reacts to a reader window closing. It hides the navigation bar every time. On the first close
 * ever, as recorded by a preference flag, it also shows a one-off dialog that explains the
 * brightness control. The flag is cleared before the dialog is built, so the tip appears at most
 * once even if the user never presses OK. The dialog text embeds the light icon inline, and a
 * BrightTipConfirmListener dismisses the dialog from its single button.
 */
package com.torbedor.iReader.cartoon.ui;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.CenteredImageSpan;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

class BrightTipDialogListener implements ListenerWindowStatus {
	final ActivityCartoon	activity;
	
	BrightTipDialogListener(ActivityCartoon cartoon) {
		activity = cartoon;
	}
	@Override
	public void onOpened(int windowId) {
		
	}
	@Override
	public void onClosed(int windowId) {
		SystemBarUtil.closeNavigationBar(activity);
		// A flag that was never stored reads as true, so a fresh install takes this branch once.
		if(SPHelper.getInstance().getBoolean("is_first_bright_tip", true)){
			SPHelper.getInstance().setBoolean("is_first_bright_tip", false);
			ButtonDialog dialog = new ButtonDialog(activity);
			LayoutInflater mInflater = LayoutInflater.from(IreaderApplication.getInstance());
			View v = mInflater.inflate(R.layout.alert_bright_tip, null);
			dialog.setTitle(R.string.bright_tip_title);
			String textBefore = IreaderApplication.getInstance().getString(R.string.bright_tip_pre);
			String textAfter = IreaderApplication.getInstance().getString(R.string.bright_tip_next);
			// The icon span replaces the "[image]" text. Its offsets come from textBefore's length, so a
			// 5-char textBefore gives the range 5 to 12.
			String content = textBefore + "[image]" + textAfter;
			SpannableString spannableString = new SpannableString(content);
			Drawable d = activity.getResources().getDrawable(R.drawable.menu_light_icon1);
			// The drawable's bounds must be set before the span can draw it; using the intrinsic
			// size keeps the icon at its natural dimensions.
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			spannableString.setSpan(new CenteredImageSpan(d), textBefore.length(), textBefore.length()+"[image]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			TextView textview = (TextView)v.findViewById(R.id.bright_tip_text);
			textview.setText(spannableString);
			dialog.setCenterContentDefault(v);
			// Touches outside the dialog do not close it, so it is meant to be closed through its
			// button.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setButtons(R.array.ok, new Boolean[]{true}, 
					IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_title_dialog),
					IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog),
					IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog));
			dialog.setCompoundChangeListener(new BrightTipConfirmListener(this, dialog));
			dialog.show();
		}
	}
}
