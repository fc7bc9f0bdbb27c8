/*
 * Routes messages posted to an activity's handler: codes for toasts, progress dialogs, alert
 * dialogs and opening a text book are handled here, and every other what value goes to the
 * activity's onHandleMessage. Each code expects a particular payload in obj, arg1/arg2 or the data
 * bundle, and a payload of the wrong type throws ClassCastException.
 */
package com.torbedor.iReader.app.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.view.Gravity;

import com.jhq.fenai.R;
import com.torbedor.iReader.Entrance.TxtBookLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.SmsShareHelper;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.FILE;

/**
 * ui事件处理器
 */
class ActivityHandler extends Handler
{

    final FragmentActivityBase activity;

    /**
     * The inherited no-argument Handler constructor binds to the looper of the constructing
     * thread, so messages are handled on that thread.
     */
    ActivityHandler(FragmentActivityBase activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {

        // When the activity is nested in a parent, alerts are shown with the parent instead.
        Activity providerActivity = activity;
        if(activity.getParent()!=null){
        	providerActivity = activity.getParent(); 
        }
        switch(msg.what)
        {
        case 2:
            ToastUtil.showToast((String) msg.obj);
            break;
        case 3:
            activity.showProgressDialog((String) msg.obj);
            break;
        case 4:
            activity.hideProgressDialog();
            break;
        case 5:
            activity.cancelProgressDialog();
            break;
        case 6:
            SmsShareHelper.finish();
            break;

        case 3100:
        {
            // obj must be a String[] of at least two elements; element 1 is passed before element
            // 0.
            final String[] strings = (String[]) msg.obj;
			// With no mAlertDialog, the alert is dropped without notice.
			if (activity.mAlertDialog != null) {
				activity.mAlertDialog.showAlert(providerActivity, strings[1],
						strings[0]);
			}
            break;
        }

        case 9:
            ToastUtil.showToastResource((Integer)msg.obj);
            break;

        case 20:
            ToastUtil.showSpannedToast((Spanned)msg.obj);
            break;
        case 110:
        	activity.hideProgressDialog();
        	// The flag is set before the launch call.
        	Activity_BookBrowser_TXT.openingBook = true;
        	// Values come from the message's data bundle; missing keys give Bundle's defaults of
        	// null, 0 or false.
        	TxtBookLauncher.openTxtBook(
        			msg.getData().getString("BookPathName"), 
        			msg.getData().getInt("ChapID"), 
        			msg.getData().getBoolean("OnlineRead"),
        			false,
        			msg.getData().getBoolean("FromWeb")
        			);
        	break;

        case 3103:
        {
            final String[] strings = (String[]) msg.obj;
            // arg1 is passed as the index, and any arg2 of 0 or less yields true for the last
            // argument.
            int index = msg.arg1;
			if (activity.mAlertDialog != null) {
				activity.mAlertDialog.showAlert(providerActivity, strings[1],
						strings[0], index,
						Gravity.CENTER, msg.arg2 <= 0);
			}
			break;
        }
            
    	case 3101:
			String[] strings = (String[]) msg.obj;
			if (activity.mAlertDialog != null) {
				activity.mAlertDialog.showAlert(providerActivity, strings[1],
						strings[0], R.array.btn_ok,
						Gravity.CENTER);
			}
    		break;
    	case 3102:
			// Reuses the strings variable declared in case 3101, which is legal because switch
			// cases share one scope.
			strings = (String[]) msg.obj;
			if (activity.mAlertDialog != null) {
				activity.mAlertDialog.showAlert(providerActivity, strings[1],
						strings[0], R.array.btn_cancel,
						Gravity.CENTER);
			}
    		break;
        case 123:
            // obj is a file path; the toast shows its name without extension followed by the
            // completion string, and the same text is logged.
            APP.showToast(FILE.getNameNoPostfix((String)msg.obj) + activity.getResources().getString(R.string.download_complete));
            UiKeys.log("toast2Log", FILE.getNameNoPostfix((String)msg.obj) + activity.getResources().getString(R.string.download_complete));
            break;
			
        case 120:
			  // Hides the app-wide progress dialog through APP rather than the activity's own
			  // dialog.
			  APP.hideProgressDialog();
			  APP.showToast(FILE.getNameNoPostfix((String)msg.obj) + activity.getResources().getString(R.string.download_fail));
		  	break;
        default:
        	activity.onHandleMessage(msg);
        	break;
        }
       
    }

}
