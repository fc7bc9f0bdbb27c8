/*
 * Keeps the shared BookStoreFragmentManager singleton in step with this activity. Each creation
 * adds a page, and each finish, with or without animation, removes the last page, so additions and
 * removals pair up. Key presses, fragment removal and the swipe-back switch are all routed to the
 * manager.
 */
package com.torbedor.iReader.app.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;

public class CommonFragmentActivityBase extends FragmentActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BookStoreFragmentManager.getInstance().addPage();
    }

    @Override
    public void finish() {
        // The page is removed before super.finish(), so the manager's state is updated before the
        // activity starts closing.
        BookStoreFragmentManager.getInstance().removeLastPage();
        super.finish();
    }

    @Override
    public void finishNoAnim() {
        BookStoreFragmentManager.getInstance().removeLastPage();
        super.finishNoAnim();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The manager sees every key first; the activity's default handling runs only when the
        // manager reports the key as unhandled.
        final boolean consume = BookStoreFragmentManager.getInstance()
                .dispatchKeyEvent(keyCode, event);
        if (consume)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void removeTopFragment() {
        BookStoreFragmentManager.getInstance().popFragment();
    }

    @Override
    public void removeTopFragmentNoAnim() {
        BookStoreFragmentManager.getInstance().popWithAnimation(false);
    }

    @Override
    public void refreshGuesture() {
        // Swipe-back is allowed only with one or no fragments stacked. For example, a count of 2
        // disables it, while 1 enables it.
        if (BookStoreFragmentManager.getInstance().getBackStackCount() > 1) {
            setGuestureEnable(false);
        } else {
            setGuestureEnable(true);
        }
    }

}
