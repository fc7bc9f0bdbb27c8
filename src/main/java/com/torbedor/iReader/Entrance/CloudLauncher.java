/*
 * Opens the cloud bookshelf or the cloud note list, but only when the account holds a token.
 * Otherwise it shows a two-button prompt whose listener can go on to the login page. Both paths
 * build the prompt the same way and differ only in the listener. openLoginPage is package-private
 * so the prompt listeners in this package can call it.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.LauncherByType;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cloud3.ui.ActivityCloud;
import com.torbedor.iReader.cloud3.ui.ActivityMyCloudNoteList;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;

public class CloudLauncher {
	public static void openCloud(Activity activity) {
		// Same as openCloudWithTitle with the my-book title flag off.
		openCloudWithTitle(activity, false);
	}

	public static void openCloudWithTitle(Activity activity, boolean showMyBookTitle) {
		// Without a token the cloud screen is not started here; the user sees only the prompt.
		if (!Account.getInstance().hasToken()) {
			String title = activity.getString(R.string.tanks_tip);
			String message = activity.getString(R.string.cloud_bind_phone_msg);
			ButtonDialog dialog = new ButtonDialog(activity);
			ViewGroup centerView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.alert_txt_base, null);
			dialog.setCenterContentDefault(centerView);
			dialog.setBarTitle(title);
			// Two flags, false then true, go to setButtons; the listener opens login only when the
			// object data it receives is true.
			Boolean[] checkeds = new Boolean[] { false, true };
			int titleColor = IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_title_dialog);
			int cancelColor = IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog);
			int okColor = IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog);
			TextView deleteSource = (TextView) centerView.findViewById(R.id.delete_source_show);
			// The inflated layout must contain delete_source_show, or findViewById returns null
			// and setText throws.
			deleteSource.setText(message);
			dialog.setCompoundChangeListener(new CloudLoginPromptListener(dialog, activity));
			dialog.setButtons(R.array.alert_cloud_login, checkeds, titleColor, cancelColor, okColor);
			dialog.show();
		}
		else {
			// Records feature task 3 with the task manager before the cloud screen opens.
			TaskMgr.getInstance().addFeatureTask(3);
			Intent intent = new Intent(activity, ActivityCloud.class);
			intent.putExtra("isMyBookTitle", showMyBookTitle);
			activity.startActivity(intent);
			Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	/**
	 * Uses the same token check and prompt as openCloudWithTitle, but with its own listener, and
	 * starts the note list for result.
	 */
	public static void openCloudNoteList(Activity activity) {
		if (!Account.getInstance().hasToken()) {
			String title = activity.getString(R.string.tanks_tip);
			String message = activity.getString(R.string.cloud_bind_phone_msg);
			ButtonDialog dialog = new ButtonDialog(activity);
			ViewGroup centerView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.alert_txt_base, null);
			dialog.setCenterContentDefault(centerView);
			dialog.setBarTitle(title);
			Boolean[] checkeds = new Boolean[] { false, true };
			int titleColor = IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_title_dialog);
			int cancelColor = IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog);
			int okColor = IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog);
			TextView deleteSource = (TextView) centerView.findViewById(R.id.delete_source_show);
			deleteSource.setText(message);
			dialog.setCompoundChangeListener(new CloudNoteLoginPromptListener(dialog, activity));
			dialog.setButtons(R.array.alert_cloud_login, checkeds, titleColor, cancelColor, okColor);
			dialog.show();
		}
		else {
			Intent intent = new Intent(activity, ActivityMyCloudNoteList.class);
			// Request code 36864 identifies the note list when the caller's onActivityResult runs.
			activity.startActivityForResult(intent, 36864);
			Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	/**
	 * Starts login for result with request code 28672, tags the intent with LauncherByType.Cloud
	 * under LauncherBy, and uses the options-panel animations instead of the push pair.
	 */
	static void openLoginPage(Activity activity) {
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("LauncherBy", LauncherByType.Cloud);
		activity.startActivityForResult(intent, 28672);
		Util.overridePendingTransition(activity, R.anim.options_panel_enter, R.anim.options_panel_out);
	}
}
