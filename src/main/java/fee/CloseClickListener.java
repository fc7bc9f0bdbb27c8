/*
 * Sends the popup's close button through the same path as the back key, then records a close
 * analytics event.
 */
package fee;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class CloseClickListener implements View.OnClickListener {
    final FeeWindow popup;

    CloseClickListener(FeeWindow window) {
        popup = window;
    }

    @Override
    public void onClick(View v) {
        popup.handleBackPress();
        BEvent.gaEvent("readingprocess", "close", null, null);
    }
}
