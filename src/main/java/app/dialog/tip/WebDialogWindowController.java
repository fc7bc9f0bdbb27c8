package app.dialog.tip;

import android.view.ViewGroup;

import com.torbedor.iReader.bookCityWindow.ActionCallback;
import com.torbedor.iReader.bookCityWindow.CommonWindow;
import com.torbedor.iReader.bookCityWindow.CommonWindowManager;
import com.torbedor.iReader.bookCityWindow.TitleCallback;
import com.torbedor.iReader.bookCityWindow.WindowWebView;

/**
 * Manages the web window shown over a dialog and its back navigation.
 */
public class WebDialogWindowController {
    public static final String RUN_TIMES_KEY = "RunTimes340044";
    public static final String OLD_USER_FIRST_SHOW_KEY = "oldUsrAndFirstShow";
    public static final String STORAGE_KEY_A = "oduf";
    public static final int CLOSE_WINDOW = 3;
    public static final int TYPE_NORMAL = 1;
    public static final int MODE_NONE = 0;
    public static final int MODE_DEFAULT = 1;
    public static final int TIMEOUT_SECONDS = 30;

    private CommonWindow commonWindow;
    private WindowWebView webView;
    private ActionCallback listener;
    private boolean windowReady;
    private boolean windowLoading;

    /**
     * Dialog上是否有Back目标
     */
    public boolean hasBackTarget() {
        // Checks the same targets, in the same order, that handleBack consumes. Keep the two
        // methods in step.
        return (webView != null && webView.canGoBack())
                || (commonWindow != null && commonWindow.isShown());
    }

    public boolean handleBack() {
        // Back first walks the web history. Only when there is none does it close the window.
        // Returns false when nothing took the back press.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (commonWindow != null && commonWindow.isShown()) {
            CommonWindowManager.getInstance().removeWindow(CLOSE_WINDOW, commonWindow);
            return true;
        }
        return false;
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    private void reset() {
        if (commonWindow != null) {
            ViewGroup parent = (ViewGroup) commonWindow.getParent();
            if (parent != null) {
                parent.removeView(commonWindow);
            }
        }
        commonWindow = null;
        windowReady = false;
        windowLoading = false;
        if (null != webView) {
            webView.setmIWbViewProgListener(null);
        }
        webView = null;
        // The listener is cleared after it fires, so each setListener call gets at most one
        // onAction per reset.
        if (listener != null) {
            listener.onAction();
            setListener(null);
        }
        // Clears the title listener held by the shared window manager so it is not kept after this
        // window is gone.
        CommonWindowManager.getInstance().setTitleListener((TitleCallback) null);
    }

    class Keys {
        static final String KEY_CALLBACK = "callback";
        static final String KEY_BEFORE_CLOSE = "before_close";
        static final String KEY_DATA = "data";
        static final String KEY_LOCATION = "location";
    }
}
