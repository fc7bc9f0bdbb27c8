/*
 * Click handler that routes the recharge button to FeeWindow.goRecharge.
 */
package fee;

import android.view.View;

class RechargeClickListener implements View.OnClickListener {
	final FeeWindow popup;
	RechargeClickListener(FeeWindow window) {
		popup = window;
	}

	@Override
	public void onClick(View v) {
		popup.goRecharge();
	}
}
