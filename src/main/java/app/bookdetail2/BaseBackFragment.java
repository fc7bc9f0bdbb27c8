/*
 * Back key handling pops the book store fragment stack, and isTopFragment matches pageTitle
 * against the manager's current tag.
 */
package app.bookdetail2;

import android.view.KeyEvent;

import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.tools.Util;

public abstract class BaseBackFragment extends CommonFragmentBase {
    @Override
    public boolean onBackKeyPressed(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // A press caught by the double-click filter still counts as handled, so it is
            // swallowed; otherwise it is handled only if a fragment was popped.
            if (!Util.doubleClickFilter(0) && !BookStoreFragmentManager.getInstance().popFragment()) {
                handled = false;
            }
        } else {
            handled = false;
        }
        return handled;
    }

    public boolean isTopFragment() {
        return pageTitle != null && pageTitle.equals(BookStoreFragmentManager.getInstance().getCurrentTag());
    }
}
