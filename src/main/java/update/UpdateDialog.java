/*
 * Builds and shows a non-cancelable update dialog with a version title and a list of change lines
 * parsed from a JSON array string. Only one dialog exists at a time, held in a static field. The
 * confirm and close listeners are shared static instances, and they end the dialog through
 * dismissDialog. dismissDialog clears the field so that the next showDialog call builds a fresh
 * dialog.
 */
package update;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.ui.extension.dialog.CustomDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import logging.ErrorLogger;
import app.image.AppPackageUtil;
import app.image.StringUtils;

public class UpdateDialog {

	/**
	 * Both listeners are created once and reused by every dialog this class builds.
	 */
	private static View.OnClickListener confirmListener = new UpdateConfirmListener();
	private static View.OnClickListener closeListener = new UpdateCloseListener();
	/**
	 * Non-null from showDialog until dismissDialog, and used as the guard against opening a second
	 * dialog.
	 */
	private static CustomDialog dialog;
	
	/**
	 * 显示升级提示对话框
	 */
	public static void showDialog(Activity activity, String filePath, String items, String version) {
		// A null activity, or a dialog that is already open, makes the call a no-op.
		if (activity != null && dialog == null) {
			dialog = new CustomDialog(activity, R.style.DialogYesDimEnabled);
			dialog.setAnimation(R.style.Animation_menuAnim);
			View localView = View.inflate(activity, R.layout.soft_update_des, null);
			dialog.setBottomVisibility(View.GONE);
			dialog.setContentView(localView);
			bindViews(localView, items, version);
			// Outside touches and the back key cannot close it, so only the close or submit button
			// ends the dialog.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			// For example, a 1080x1920 display gives a 972x1280 dialog.
			dialog.setSize((int) (DeviceInfor.DisplayWidth() * 0.9), DeviceInfor.DisplayHeight() * 2 / 3);
			dialog.show();
		}
	}

	private static void bindViews(View localView,String items,String version){
		ImageView closeBtn = (ImageView) localView.findViewById(R.id.dialog_public_top_bar_title_close);
		TextView titleVersion = (TextView) localView.findViewById(R.id.soft_update_title_version);
		Button submitBtn = (Button) localView.findViewById(R.id.soft_update_submit);
		ListView indexListView = (ListView) localView.findViewById(R.id.soft_update_listViewId);
		try {
			// If the JSON is malformed, the error is logged and the list stays empty, but the
			// title and both buttons are still bound below.
			JSONArray jsonItems = new JSONArray(items);
			DescAdapter adapter = new DescAdapter(jsonItems);
			indexListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			ErrorLogger.log(e);
		}
		// The format string receives two arguments, the app label and the saved version string.
		titleVersion.setText(String.format(IreaderApplication.getInstance().getString(R.string.soft_update_des_title), AppPackageUtil.getAppLabel(IreaderApplication.getInstance()), version));
		submitBtn.setOnClickListener(confirmListener);
		closeBtn.setOnClickListener(closeListener);
	}
	
	/**
	 * 关闭提示对话框
	 */
	static void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
		// Cleared unconditionally, so a later showDialog always rebuilds.
		dialog = null;
	}

	private static class DescAdapter extends BaseAdapter {
		/**
		 * Holds only the non-empty strings from the array, so row positions can differ from JSON
		 * indices. For example, ["a","","b"] gives two rows.
		 */
		private ArrayList<String> items = null;

		private DescAdapter(JSONArray jsonArray) {
			// A null array yields zero rows; entries that fail to read are logged and skipped.
			int count = jsonArray == null ? 0 : jsonArray.length();
			items = new ArrayList<String>();
			for (int i = 0; i < count; i++) {
				try {
					String text = jsonArray.getString(i);
					if(!StringUtils.isEmpty(text)){
						items.add(text);
					}
				} catch (JSONException e) {
					ErrorLogger.log(e);
				}
			}
		}

		@Override
		public int getCount() {
			return items == null?0:items.size();
		}

		@Override
		public Object getItem(int index) {
			// Row index doubles as the item id.
			return items == null ? "":items.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup viewGroup) {
			String itemText = (String) getItem(index);
			TextView desTextView;
			// A newly inflated row looks up its TextView; a recycled row gets it back from the tag
			// set below.
			if(convertView == null){
				Context context = viewGroup.getContext();
				convertView = View.inflate(context, R.layout.soft_update_des_item, null);
				desTextView = (TextView) convertView.findViewById(R.id.soft_update_des);
			}else{
				desTextView = (TextView) convertView.getTag();
			}
			desTextView.setText(itemText);
			// The tag is refreshed on every bind, so any recycled view always carries its
			// TextView.
			convertView.setTag(desTextView);
			return convertView;
		}
	}
}
