/*
 * Handles the reply to the batch options request. Event 0 only reveals the option area. Event 5
 * carries a JSON string: two known result codes close the overlay with a toast, and any other code
 * is parsed into ScaleSize options that are bound on the UI thread. Overlay changes are posted
 * through windowView so they run on the UI thread.
 */
package fee;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.nativeBookStore.model.ScaleSize;
import com.torbedor.net.OnHttpsEventListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class BatchOptionsListener implements OnHttpsEventListener {
    final BatchFeeWindow window;
    final View contentView;
    final View loadingView;

    BatchOptionsListener(BatchFeeWindow window, View contentView, View loadingView) {
        this.window = window;
        this.contentView = contentView;
        this.loadingView = loadingView;
    }

    @Override
    public void onHttpEvent(int event, Object data) {
        // Other event codes are ignored, and the spinner stays visible.
        switch (event) {
            case 0:
                if (window.windowView != null) {
                    window.windowView.post(new ShowContentTask(this));
                }
                break;
            case 5:
                if (data != null) {
                    String result = (String) data;
                    try {
                        JSONObject jb = new JSONObject(result);
                        int resultCode = jb.optInt("code");
                        if (resultCode == 100011) {
                            window.postDismiss();
                            APP.showToast(R.string.copyright_limit);
                        } else if (resultCode == 100012) {
                            window.postDismiss();
                            APP.showToast(R.string.buy_chapter_lack);
                        } else {
                            // A missing body or options array, or a non-object element, throws
                            // here. The catch then closes the overlay.
                            JSONObject body = jb.optJSONObject("body");
                            JSONArray optionsArray = body.optJSONArray("options");
                            final ArrayList<ScaleSize> options = new ArrayList<>();
                            for (int i = 0; i < optionsArray.length(); i++) {
                                JSONObject option = optionsArray.optJSONObject(i);
                                ScaleSize scaleSize = new ScaleSize();
                                // Under the org.json opt rules, a missing discount gives NaN, and
                                // a missing value or id gives 0.
                                scaleSize.discount = (float) option.optDouble("discount");
                                scaleSize.value = option.optInt("value");
                                scaleSize.id = option.optInt("id");
                                options.add(scaleSize);
                            }
                            window.windowView.post(new ShowOptionsTask(this, options));
                        }
                    } catch (Exception e) {
                        // Any parse or cast failure, including data that is not a String, closes
                        // the overlay without a toast.
                        window.postDismiss();
                    }

                }
                break;
        }
    }
}
