/*
 * Base class for the book-store fragments. It tracks start, stop and resume state, wraps the
 * content view in a swipe gesture layout, and routes back presses and goBack through the shared
 * fragment manager. findView searches rootView, which attachGestureLayout or a subclass sets, so
 * rootView must be assigned before findView is called. The handler comes from the host activity in
 * onCreate, so the host must be a FragmentActivityBase. Subclasses supply getPageId for page
 * statistics.
 */
package app.bookdetail2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.ui.FragmentActivityBase;
import com.torbedor.iReader.app.ui.GuestureLayout;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.WindowControl;

/**
 * 所有本地书店Fragment的基类，提供了一些公共的功能。
 * 如：返回键处理，统计等
 */
public abstract class CommonFragmentBase extends Fragment {

    protected String pageTitle;
    /**
     * This may be the gesture wrapper rather than the inflated layout; findView and goBack both
     * read it.
     */
    protected View rootView;


    /**
     * True between onStop and the next onStart, and set back to false in onDestroy.
     */
    protected boolean stopped;
    /**
     * Updated only while the fragment is not hidden, so a hidden fragment keeps its last value.
     */
    protected boolean resumed = false;


    public WindowControl windowControl;
    /**
     * Taken from the host activity in onCreate and used by subclasses to post work to that
     * activity's handler.
     */
    public Handler handler;

    /**
     * Defaults to true, so attachGestureLayout wraps the view unless a subclass turns this off
     * first.
     */
    private boolean gestureEnabled = true;

    public void setGestureEnabled(boolean gestureEnabled) {
        this.gestureEnabled = gestureEnabled;
    }

    public void handleMessage(Message msg){}

    /**
     * Call this after inflating; it stores the returned view in rootView. With gestures on, the
     * returned view is the wrapper produced by attachFragment.
     */
    protected View attachGestureLayout(View root) {
        if (gestureEnabled) {
            GuestureLayout layout = new GuestureLayout(getContext(), new AccelerateDecelerateInterpolator());
            rootView = layout.attachFragment(getActivity(), root);
        } else {
            rootView = root;
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    //返回键处理
    public boolean onBackKeyPressed(int keyCode, KeyEvent event) {
        boolean result = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Returns true when Util.doubleClickFilter(0) is true, in which case no pop is tried,
            // or when the manager pops a fragment. Other keys return false.
            result = Util.doubleClickFilter(0) || BookStoreFragmentManager.getInstance().popFragment();
        }
        return result;
    }


    public boolean isStopped() {
        return stopped;
    }

    public <V extends View> V findView(int id) {
        // Returns null before rootView is set. The unchecked cast means a wrong view type fails at
        // the caller.
        return rootView == null ? null : (V) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This cast fails unless the host activity is a FragmentActivityBase.
        handler = ((FragmentActivityBase) getActivity()).mHandler;
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            resumed = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            resumed = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopped = false;

    }

    public boolean isActivityGone() {
        // True when the fragment has no context or activity, or when the activity is finishing.
        // The posted runnables check this before touching views.
        return getContext() == null || getActivity() == null || getActivity().isFinishing();
    }

    public void setPageTitle(String title) {
        this.pageTitle = title;
    }

    public String getPageTitle2() {
        return pageTitle;
    }

    public String getStatPageName() {
        return "CommonFragmentBase";
    }

    protected void ensureWindowControl() {
        if (windowControl == null) {
            // Created lazily, once per fragment.
            windowControl = new WindowControl(getActivity());
        }
    }


    public void onLoadStateChanged(boolean show) {
    }

    public void goBack() {
        // With a gesture wrapper, closing the wrapper handles the exit; otherwise the fragment is
        // popped directly.
        if (rootView instanceof GuestureLayout) {
            ((GuestureLayout) rootView).close();
        } else {
            BookStoreFragmentManager.getInstance().popFragment();
        }
    }


    public void reportPageStart() {
        // Page tracking is skipped when getPageId returns null or an empty string.
        if (!TextUtils.isEmpty(getPageId()))
            BEvent.umOnPageStart(getPageId());
    }

    public abstract String getPageId();
}
