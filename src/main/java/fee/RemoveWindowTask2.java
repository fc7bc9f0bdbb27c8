/*
 * Detaches the popup from the decor view, clears rootView so later dismissals see it as closed,
 * and ends the page statistic started in showWindow.
 */
package fee;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class RemoveWindowTask2 implements Runnable {
	final FeeWindowAnimListener listener;

	RemoveWindowTask2(FeeWindowAnimListener animListener) {
		listener = animListener;
	}

	@Override
	public void run() {
		// A popup that is already detached, for example by an earlier removal, is skipped.
		if ((listener.popup.rootView == null)
				|| (listener.popup.rootView.getParent() == null)) {
			return;
		}

		listener.popup.decorView.removeView(listener.popup.rootView);
		listener.popup.rootView = null;
		BEvent.umOnPageEnd("store_bookdetails_order_box");
	}
}
