/*
 * Base for setting screens with a list adapter: on the data-returned message it cancels a queued
 * message, closes the progress dialog, redraws the adapter and then calls the subclass's
 * refreshList; on the network-error message it closes the dialog and shows a toast.
 */
package com.torbedor.iReader.setting.ui;

import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.Util;

public abstract class AbsActivitySetting extends ActivityBase
	implements View.OnClickListener, APP.CancelListener {

	protected BaseAdapter adapter;

	@Override
	protected void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
		switch (msg.what) {
		// 数据返回，刷新列表
		case 128:
			mHandler.removeMessages(3);
			hideProgressDialog();		
			// adapter is used without a null check, so the subclass must assign it before any
			// data-returned message arrives.
			adapter.notifyDataSetChanged();
			refreshList();
			break;
		// 网络错误
		case 131:	
			hideProgressDialog();
			APP.showToast(R.string.tip_internet_error);
			break;
		}
	}

	protected abstract void refreshList();
	
	@Override
	protected void onPause() {
		super.onPause();
		hideProgressDialog();
	}
	
	@Override
	public void finish() {
	    super.finish();
		Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);		
	}	
}
