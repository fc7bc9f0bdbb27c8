package com.torbedor.iReader.bookCityWindow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;

/**
 * A store pop-up window: a web page sliding up from the bottom over a mask, with an optional title
 * bar and close button. CommonWindowManager attaches and detaches it; the mask listener follows
 * its states (1 shown, 2 darkened, 3 cleared, 4 removed) and the status listener is told when it
 * shows (primary) and when it is gone (secondary).
 */
public class CommonWindow extends FrameLayout {
    public static final int SIZE_SMALL = 1, SIZE_HALF = 2, SIZE_LARGE = 3, SIZE_FULL = 4;
    private static final int ANIMATION_DURATION = 300;

    private final LinearLayout content;
    private final View titleBar;
    private final TextView titleView;
    private final TextView closeBtn;
    private final WindowWebView webView;
    private boolean showMask = true;
    private boolean dismissByTouchMask;
    private boolean penetrateMask;
    private int size = SIZE_HALF;
    private int maskTop;
    private DualActionCallback statusListener;
    private MaskChangeListener animationListener;
    private MaskShowListener closeIconListener;

    public CommonWindow(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(getResources().getColor(R.color.public_white));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        closeBtn = new TextView(context);
        closeBtn.setText(R.string.common_window_close);
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeIconListener != null) {
                    closeIconListener.onClose();
                }
            }
        });
        bar.addView(closeBtn);
        titleBar = bar;
        titleBar.setVisibility(GONE);
        content.addView(titleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        webView = new WindowWebView(context);
        content.addView(webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
    }

    public WindowWebView getWebView() {
        return webView;
    }

    public void setShowMask(boolean showMask) {
        this.showMask = showMask;
    }

    public boolean getIsShowMask() {
        return showMask;
    }

    public void setDismissByTouchMask(boolean dismissByTouchMask) {
        this.dismissByTouchMask = dismissByTouchMask;
    }

    public void setPenetrateMask(boolean penetrateMask) {
        this.penetrateMask = penetrateMask;
    }

    public void setShowTitleBar(boolean show) {
        titleBar.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowCloseBtn(boolean show) {
        closeBtn.setVisibility(show ? VISIBLE : GONE);
    }

    /** The page's height: SIZE_SMALL a third of the window, SIZE_HALF half, SIZE_LARGE two thirds, else all. */
    public void setSize(int size) {
        this.size = size;
        requestLayout();
    }

    public void initTitle(boolean hasTitle, String title) {
        showTitle(hasTitle, title);
    }

    public void showTitle(boolean show, String title) {
        titleView.setVisibility(show ? VISIBLE : GONE);
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    /** Touches above top are not the mask's: they reach the views under the window. */
    public void setMaskArea(int top) {
        maskTop = top;
    }

    public void setStatusListener(DualActionCallback listener) {
        statusListener = listener;
    }

    public void setAnimationListener(MaskChangeListener listener) {
        animationListener = listener;
    }

    public void setIClickCloseIconListener(MaskShowListener listener) {
        closeIconListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeight = size == SIZE_SMALL ? height / 3 : size == SIZE_HALF ? height / 2 : size == SIZE_LARGE ? height * 2 / 3 : height;
        content.getLayoutParams().height = contentHeight;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside the page lands on the mask: it passes through a penetrable mask or one
        // above the mask area, and closes the window when the mask dismisses it.
        if (penetrateMask || event.getY() < maskTop) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && dismissByTouchMask && closeIconListener != null) {
            closeIconListener.onClose();
        }
        return true;
    }

    /** Called by CommonWindowManager.addWindow: the page slides up and the mask darkens. */
    void onAttached() {
        if (statusListener != null) {
            statusListener.onPrimary();
        }
        notifyState(1);
        slide(false, 2);
    }

    /** Called by CommonWindowManager.removeWindow: the mask clears and the page slides down, then the window goes. */
    void onDetached() {
        notifyState(3);
        slide(true, 4);
    }

    private void slide(boolean out, final int endState) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, out ? 0 : 1, Animation.RELATIVE_TO_SELF, out ? 1 : 0);
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(out);
        content.startAnimation(animation);
        // The end state follows the slide's duration on the main thread, drawn or not.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyState(endState);
                if (endState == 4 && statusListener != null) {
                    statusListener.onSecondary();
                }
            }
        }, ANIMATION_DURATION);
    }

    private void notifyState(int state) {
        if (animationListener != null) {
            animationListener.onStateChanged(state);
        }
    }
}
