/*
 * Manages the view shown when a book has been read to the end. show inflates the layout and wires
 * the shared click and touch listeners on the first call only; each call then rebuilds the gesture
 * detector and key listener and resets the texts. The host adds and removes the view through
 * ReadMoreCallback's onShow and onDismiss. The animating flag blocks repeated onShow calls until
 * dismiss clears it, and either the back key or a rightward swipe calls dismiss.
 */
package com.torbedor.iReader.read.ui;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Book.BookFactory;

/**
 * 阅读完一本书时显示的推荐其他书籍View
 *
 */
public final class ReadMoreBookView {

    /**
     * Package-visible for ReadMoreTouchListener; it stays null until show runs.
     */
    ReadMoreGestureDetector gestureDetector;

    private LayoutInflater inflater;

    private ViewGroup contentLayout;

    private Button goodBookButton;
    private TextView weixinShareView;
    private TextView titleView;

    /**
     * Chooses the layout mode in show: true relabels the button and hides the more-books link.
     */
    boolean showOtherBook;

    private TextView moreBookView;

    /**
     * Set on every show and cleared only by dismiss; while set, show neither reattaches the
     * animation nor calls onShow again.
     */
    private boolean animating = false;

    private View.OnTouchListener touchListener = new ReadMoreTouchListener(this);

    private View.OnClickListener clickListener = new ReadMoreClickListener(this);

    private ReadMoreKeyListener keyListener;

    ReadMoreCallback callback;

    BookFactory readBook;

    /**
     * This constructor defaults showOtherBook to true.
     */
    public ReadMoreBookView(LayoutInflater inflater, BookFactory readBook) {
        super();
        this.inflater = inflater;
        this.readBook = readBook;
        showOtherBook = true;
    }

    public ReadMoreBookView(LayoutInflater inflater, BookFactory readBook, boolean showOtherBook) {
        super();
        this.inflater = inflater;
        this.readBook = readBook;
        this.showOtherBook = showOtherBook;
    }

    public void show() {
        // Inflation and listener wiring happen only on the first call; later calls reuse the same
        // layout and views.
        if (contentLayout == null) {
            contentLayout = (ViewGroup) inflater.inflate(R.layout.read_more_book, null);

            titleView = (TextView) contentLayout.findViewById(R.id.cui_s_id);
            goodBookButton = (Button) contentLayout.findViewById(R.id.more_good_book_id);
            moreBookView = (TextView) contentLayout.findViewById(R.id.more_book);
            weixinShareView = (TextView) contentLayout.findViewById(R.id.weixin_share);
            moreBookView.setOnClickListener(clickListener);
            weixinShareView.setOnClickListener(clickListener);

            moreBookView.setOnClickListener(clickListener);

            goodBookButton.setOnClickListener(clickListener);

            contentLayout.setOnTouchListener(touchListener);
        }

        // A new detector and key listener are created on every call, replacing the earlier ones.
        gestureDetector = new ReadMoreGestureDetector(new ReadMoreGestureListener());

        keyListener = new ReadMoreKeyListener();

        contentLayout.setOnKeyListener(keyListener);

        // The title is set first and then overwritten when other books are shown.
        titleView.setText(IreaderApplication.getInstance().getString(R.string.read_book_end_chap));
        if (showOtherBook) {
            goodBookButton.setText(R.string.more_book_other_read);
            moreBookView.setVisibility(View.GONE);
            titleView.setText(IreaderApplication.getInstance().getString(R.string.read_book_end));
        }
        // The push-left animation is attached and onShow is called only when the view is not
        // already marked animating and a callback exists. animating becomes true either way, so a
        // show without a callback still blocks onShow until dismiss.
        if (!animating && callback != null) {

            contentLayout.setAnimation(AnimationUtils.loadAnimation(contentLayout.getContext(), R.anim.push_left_in));
            callback.onShow(contentLayout);
        }
        animating = true;

    }

    /**
     * Reads contentLayout directly, so show must have run first. The dismiss happens only when the
     * view has no animation or its animation has not started; otherwise the call does nothing.
     */
    public void dismiss() {
        Animation animation = contentLayout.getAnimation();
        if (animation == null || !animation.hasStarted()) {
            animating = false;
            if (callback != null) {
                callback.onDismiss(contentLayout);
            }
        }
    }

    public void setCallback(ReadMoreCallback callback) {
        this.callback = callback;
    }

    public View.OnKeyListener getKeyListener() {
        return keyListener;
    }

    private class ReadMoreKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Every key is consumed by returning true, but only back dismisses the view.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
            }
            return true;
        }

    }

    /**
     * 向右滑动时关闭
     */
    private class ReadMoreGestureListener extends GestureDetector.SimpleOnGestureListener {
        public ReadMoreGestureListener() {
            super();
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 判断向右滑动
            try {
                // A swipe counts as rightward when it moves right by more than 50 px with under 50
                // px of vertical drift. From (100, 200), a move to (180, 230) dismisses, but a
                // move to (180, 260) does not. Any exception thrown here is ignored, and the base
                // onScroll still runs.
                if (e1.getX() < e2.getX() && Math.abs(e2.getX() - e1.getX()) > 50
                        && Math.abs(e2.getY() - e1.getY()) < 50) {
                        dismiss();
                }
            } catch (Exception e) {
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    }

    class ReadMoreGestureDetector extends GestureDetector {

        public ReadMoreGestureDetector(OnGestureListener listener) {
            super(listener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return super.onTouchEvent(event);
        }
    }

    public interface ReadMoreCallback {
        void onDismiss(ViewGroup view);

        void onShow(ViewGroup view);

        void onCancel();
    }
}
