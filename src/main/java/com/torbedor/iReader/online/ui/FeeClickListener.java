/*
 * Click handler that sends the same fixed empty message through APP on every click, whichever view
 * was clicked.
 */
package com.torbedor.iReader.online.ui;

import android.view.View;

import com.torbedor.iReader.app.APP;

class FeeClickListener implements View.OnClickListener
	{
		FeeClickListener(ActivityFee activityFee) {
			this.feeActivity = activityFee;
		}

		final ActivityFee feeActivity;
		@Override
		public void onClick(View v)
		{
			APP.sendEmptyMessage(603);
		}
	}
