/*
 * Vertical LinearLayout that lets the bookshelf be pulled down, or up, to reveal a hidden header
 * and trigger a refresh. init inflates and measures the header, then hides it with negative
 * padding. onInterceptTouchEvent decides when a vertical drag past the touch slop begins.
 * onTouchEvent then maps finger travel to scrollY through updateHeaderPosition. On release the
 * layout either starts refreshing or animates back to zero with a HeaderScroller posted on the
 * handler. state goes from RESET to RELEASE_TO_REFRESH during the drag and to REFRESHING on
 * release, and onRefreshComplete or reset returns it to RESET.
 */
package com.torbedor.iReader.PullToRefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;

import logging.ErrorLogger;
import app.bookmodel.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 书架下拉布局
 */
public class BookShelfPullLayout extends LinearLayout {

    /**
     * RESET means idle, RELEASE_TO_REFRESH is set once the pull exceeds the header height,
     * REFRESHING is set after release, and MANUAL_REFRESHING is set by setRefreshing; isRefreshing
     * treats the last two alike.
     */
    static final int STATE_RESET = 0x0;
    static final int STATE_RELEASE_TO_REFRESH = 0x1;
    static final int STATE_REFRESHING = 0x2;
    static final int STATE_MANUAL_REFRESHING = 0x3;

    static final float DRAG_FACTOR = 2;

    /**
     * MODE_BOTH is the bitwise union of the other two modes (1 | 2 = 3).
     */
    public static final int MODE_PULL_FROM_START = 0x1;
    public static final int MODE_PULL_FROM_END = 0x2;
    public static final int MODE_BOTH = 0x3;

    private boolean isBeingDragged = false;
    private int state = STATE_RESET;
    /**
     * init reads mode to choose the padding and currentMode, so mode must hold its final value
     * before init runs.
     */
    private int mode = MODE_PULL_FROM_START;
    /**
     * Measured height of the header content, set in ActiveView.initViews. It serves both as the
     * hiding padding and as the pull distance needed for release-to-refresh.
     */
    private int headerHeight;
    /**
     * Direction of the current pull. It equals mode unless mode is BOTH; in that case each drag
     * start picks the direction, and before the first drag it stays 0.
     */
    private int currentMode;

    private float initialMotionY, lastMotionY;
    private float initialMotionX;

    private int touchSlop;
    private OnRefreshListener onRefreshListener;

    private boolean disableScrollingWhileRefreshing = true;
    private boolean pullToRefreshEnabled = true;
    private View refreshableView;
    private final Handler handler = new Handler();
    private HeaderScroller scroller;
    private ActiveView activeView;

    private boolean enableGesture = true;

    /**
     * Both gesture flags must be true for pulling to work. While either is false, any non-MOVE
     * event seen by onInterceptTouchEvent sets this one back to true, so clearing it blocks only
     * the rest of the current gesture.
     */
    private boolean justEnableGesture = true;

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void setJustEnableGesture(boolean enable) {
        justEnableGesture = enable;
    }

    /**
     * Returns the layout itself, not the refreshable child.
     */
    public final View getAdapterView() {
        return this;
    }

    public final View getRefreshableView() {
        return refreshableView;
    }

    public final boolean isPullToRefreshEnabled() {
        return pullToRefreshEnabled;
    }

    public final boolean isDisableScrollingWhileRefreshing() {
        return disableScrollingWhileRefreshing;
    }

    public final boolean isRefreshing() {
        return state == STATE_REFRESHING || state == STATE_MANUAL_REFRESHING;
    }

    public final void setDisableScrollingWhileRefreshing(boolean disableScrollingWhileRefreshing) {
        this.disableScrollingWhileRefreshing = disableScrollingWhileRefreshing;
    }


    public final void onRefreshComplete() {
        if (state != STATE_RESET) {
            reset();
        }
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public final void setPullToRefreshEnabled(boolean enabled) {
        pullToRefreshEnabled = enabled;
    }

    public final void refresh() {
        setRefreshing(true);
    }

    /**
     * Does nothing while a refresh is already running. setRefreshingInternal sets REFRESHING, and
     * this method then overrides it with MANUAL_REFRESHING. With doScroll false the state changes
     * but the header stays hidden.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            setRefreshingInternal(doScroll);
            state = STATE_MANUAL_REFRESHING;
        }
    }

    /**
     * With mode BOTH and no drag yet, currentMode is 0, which is not END, so this returns true.
     */
    public final boolean isPullingFromStart() {
        return currentMode != MODE_PULL_FROM_END;
    }

    public BookShelfPullLayout(Context context) {
        super(context);
        init(context, null);
    }

    public BookShelfPullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // While gestures are disabled the event is left to other views.
        if (!enableGesture || !justEnableGesture) {
            return false;
        }
        if (!pullToRefreshEnabled) {
            return false;
        }
        // If we're refreshing, and the flag is set, let the superclass handle the event
        if (isRefreshing() && disableScrollingWhileRefreshing) {
            return super.onTouchEvent(event);
        }
        // If we're not being dragged, and there has been a down event...
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            // A down event that starts at a screen edge is not handled.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) { // 如果处于拉动和释放状态
                    isBeingDragged = false;

                    // 如果处于释放刷新状态，则开始刷新
                    if (state == STATE_RELEASE_TO_REFRESH) {
                        setRefreshingInternal(true);
                        // onRefreshListener must be set before the first release past the
                        // threshold, because it is called without a null check.
                        onRefreshListener.onRefresh();
                    } else { // 手指释放，hander偏移复位
                        smoothScrollTo(0);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_DOWN:
                // Claiming the DOWN event while at the top lets this view receive the following
                // MOVE events. initialMotionY anchors the pull distance.
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // MOVE events only act after onInterceptTouchEvent has set isBeingDragged.
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    updateHeaderPosition();
                    return true;
                }
                break;
        }

        return false;
    }


    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled, interception falls back to LinearLayout's default.
        if (!enableGesture || !justEnableGesture) {
            if (event.getAction() != MotionEvent.ACTION_MOVE) {
                justEnableGesture = true;
            }
            return super.onInterceptTouchEvent(event);
        }

        if (!pullToRefreshEnabled) {
            return false;
        }

        // While the child can still scroll toward its top, it scrolls instead of the layout
        // pulling.
        if (canRefreshableViewScrollUp()) {
            return false;
        }

        // If we're refreshing, and the flag is set, scrolling up past the
        // touch slop resets the header and eats the event
        if (isRefreshing() && disableScrollingWhileRefreshing) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // On DOWN, the upward-scroll measurement is re-anchored at the touch point.
                lastInterceptY = (int) event.getY();
                accumulatedDelta = 0;
            }
            // Each delta is measured from the anchor, not from the previous event. For example,
            // with a slop of 8, DOWN at y 100 adds 0, a MOVE to 95 adds 5, and a MOVE to 93 adds 7
            // to make 12. That exceeds 8, so the header collapses and the event is consumed.
            if (accumulateScrollDelta((int) (lastInterceptY - event.getY()))) {
                reset();
                lastInterceptY = (int) event.getY();
                return true;
            }
            final boolean iss = super.onInterceptTouchEvent(event);
            return iss;
        }


        final int action = event.getAction();

        // Up and cancel end any drag and are passed on to the child.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once a drag has started, every further event is intercepted, so the child stops
        // receiving them.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) { // 是否顶部
                    final float currentY = event.getY(); // 跟新ymotion
                    final float yDiff = currentY - lastMotionY;
                    final float xDiff = event.getX() - initialMotionX;
                    final float absYDiff = Math.abs(yDiff);
                    // A drag starts only when vertical travel exceeds the slop and is larger than
                    // horizontal travel. For example, with a slop of 8, dy 12 and dx 5 start a
                    // drag, but dy 12 and dx 15 do not.
                    if (absYDiff > touchSlop && absYDiff > Math.abs(xDiff)) {
                        // Downward finger movement (positive yDiff) pulls from the start, and
                        // upward movement pulls from the end.
                        if ((mode == MODE_PULL_FROM_START || mode == MODE_BOTH)
                                && yDiff >= 0.0001f && isReadyForPullStart()) {
                            // Only lastMotionY moves here; initialMotionY keeps the DOWN position,
                            // so the slop distance still counts toward the header offset.
                            lastMotionY = currentY;
                            isBeingDragged = true;
                            if (mode == MODE_BOTH) {
                                currentMode = MODE_PULL_FROM_START;
                            }
                        } else if ((mode == MODE_PULL_FROM_END || mode == MODE_BOTH)
                                && yDiff <= 0.0001f && isReadyForPullEnd()) {
                            lastMotionY = currentY;
                            isBeingDragged = true;
                            if (mode == MODE_BOTH) {
                                currentMode = MODE_PULL_FROM_END;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // A DOWN event away from the pull edge leaves the earlier start coordinates
                // unchanged.
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    initialMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;

        }

        // Returning true takes the gesture from the child, and the following MOVE events go to
        // onTouchEvent.
        return isBeingDragged;
    }

    private boolean canRefreshableViewScrollUp() {
        if (refreshableView == null) {
            return false;
        }
        // A direction of -1 asks whether the content can still scroll toward its top.
        return ViewCompat.canScrollVertically(refreshableView, -1);
    }

    /**
     * 添加内容视图，宽度占满，高度按权重占满剩余空间
     */
    protected void addContentView(Context context, View view) {
        this.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                0, 1f));
    }

    protected final int getCurrentMode() {
        return currentMode;
    }

    protected final int getHeaderHeight() {
        return headerHeight;
    }

    protected final int getMode() {
        return mode;
    }

    /**
     * With no child set, the layout's own scrollY decides. A ListView is ready only when item 0 is
     * visible and its top is flush at 0; an empty ListView has no child, so it yields false. Any
     * other view is ready at scrollY 0.
     */
    protected boolean isReadyForPullStart() {
        boolean readyForPull = false;
        if (refreshableView == null) {
            readyForPull = (this.getScrollY() == 0);
        } else if (refreshableView instanceof ListView) {
            final ListView lv = (ListView) refreshableView;
            final int firstVisibleChildIndex = lv.getFirstVisiblePosition();
            if (firstVisibleChildIndex == 0) {
                final View firstVisibleChild = lv.getChildAt(firstVisibleChildIndex);
                if (firstVisibleChild != null) {
                    return firstVisibleChild.getTop() == 0;
                }
            }
        } else {
            readyForPull = refreshableView.getScrollY() == 0;
        }
        return readyForPull;
    }

    /**
     * A WebView is at its end once scrollY reaches contentHeight minus view height; for example,
     * content 2000 with height 800 needs scrollY of at least 1200. Other cases accept any
     * non-negative scrollY.
     */
    protected boolean isReadyForPullEnd() {
        if (refreshableView == null) {
            return this.getScrollY() >= 0;
        } else if (refreshableView instanceof WebView) {
            final WebView wv = (WebView) refreshableView;
            return (refreshableView.getScrollY() >= wv.getContentHeight() - refreshableView.getHeight());
        }
        return refreshableView.getScrollY() >= 0;
    }

    public void setRefreshView(View view) {
        refreshableView = view;
    }

    /**
     * State and the drag flag are cleared before the scroll-back animation, so a later release is
     * not read as release-to-refresh.
     */
    public void reset() {
        state = STATE_RESET;
        isBeingDragged = false;
        smoothScrollTo(0);
    }


    /**
     * A start pull scrolls to -headerHeight, so the header above the content is fully shown; an
     * end pull scrolls to +headerHeight.
     */
    protected void setRefreshingInternal(boolean doScroll) {
        state = STATE_REFRESHING;
        if (doScroll) {
            smoothScrollTo(currentMode == MODE_PULL_FROM_START ? -headerHeight : headerHeight);
        }
    }

    /**
     * 更改刷新状态的采样偏移。偏移设置在父视图的顶级
     */
    protected final void setHeaderScroll(int value) {
        // Scrolling this layout moves all of its children together; negative values bring the
        // header hidden by the top padding into view.
        scrollTo(0, value);
    }

    /**
     * 执行进度条和标题视图的平滑动画
     *
     * @param newScrollValue 滚动到的值
     */
    protected final void smoothScrollTo(int newScrollValue) {
        // Any running animation is stopped first, so two scrollers never both write scrollY.
        if (scroller != null) {
            scroller.stop();
        }

        // No animation is posted when scrollY already equals the target.
        if (getScrollY() != newScrollValue) {
            scroller = new HeaderScroller(handler, getScrollY(), newScrollValue);
            handler.post(scroller);
        }

    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        // This is the static, unscaled slop, while accumulateScrollDelta uses the density-scaled
        // slop from the context.
        touchSlop = ViewConfiguration.getTouchSlop();

        // initViews must run before the padding is set, because it is what sets headerHeight.
        activeView = new ActiveView();
        activeView.initViews();
        switch (mode) {
            case MODE_PULL_FROM_END:
                setPadding(0, 0, 0, -headerHeight);
                break;
            case MODE_BOTH:
                setPadding(0, -headerHeight, 0, -headerHeight);
                break;
            case MODE_PULL_FROM_START:
            default:
                // A negative top padding of headerHeight keeps the header above the visible area
                // until scrollY goes negative.
                setPadding(0, -headerHeight, 0, 0);
                break;
        }

        if (mode != BookShelfPullLayout.MODE_BOTH) {
            currentMode = mode;
        }
        paint = new Paint();
        paint.setARGB(255, 238, 238, 238);

    }

    /**
     * Measures a child that has not been laid out yet, so its natural height is known before the
     * first layout pass.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        final int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        final int lpHeight = p.height;
        final int childHeightSpec;
        // A fixed positive height is measured exactly; WRAP_CONTENT or MATCH_PARENT are measured
        // with unconstrained height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec
                    .makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 更新顶部刷新框的偏移，根据手指偏移计算，并调用 {@link #setHeaderScroll(int)}
     *
     * @return true if the refresh state or the scroll position changed
     */
    private boolean updateHeaderPosition() {
        boolean refreshStateChanged = false;

        final int oldScrollValue = this.getScrollY();
        float yInitialDiff;
        int newHeight;

        // 根据当前模式计算手指偏移
        switch (currentMode) {
            case MODE_PULL_FROM_END:
                // For an end pull, upward finger travel gives a positive value; travel the other
                // way is clamped to 0.
                yInitialDiff = Math.max(initialMotionY - lastMotionY, 0);
                newHeight = Math.round(yInitialDiff / 2);
                break;
            case MODE_PULL_FROM_START:
            default:
                // The offset is half the finger travel. For example, a finger 300 px below its
                // DOWN point gives min(-300, 0) = -300 and a scroll of -150; upward travel is
                // clamped to 0.
                yInitialDiff = Math.min(initialMotionY - lastMotionY, 0);
                newHeight = Math.round(yInitialDiff / 2);
                break;
        }
        setHeaderScroll(newHeight);
        // The header fades in with the pull. For example, an offset of -75 against a height of 150
        // gives alpha 0.5; beyond the header height the ratio passes 1.
        Float alpha = Float.valueOf(newHeight) / Float.valueOf(headerHeight);
        activeView.setContentAlpha(Math.abs(alpha));
        // At offset 0 the state is left as it is. With a header of 150, an offset of -151 switches
        // to RELEASE_TO_REFRESH, and returning to -150 goes back to RESET.
        if (newHeight != 0) {
            if (state == STATE_RESET && headerHeight < Math.abs(newHeight)) { // 如果状态为重置且偏移量大于头部高度，改为释放刷新状态
                state = STATE_RELEASE_TO_REFRESH;
                refreshStateChanged = true;
            } else if (state == STATE_RELEASE_TO_REFRESH && headerHeight >= Math.abs(newHeight)) { // 如果状态为释放刷新且偏移量不大于头部高度
                // 恢复为重置状态
                state = STATE_RESET;
                refreshStateChanged = true;
            }
        }
        return refreshStateChanged || oldScrollValue != newHeight;
    }

    private boolean isReadyForPull() {
        // MODE_BOTH accepts either edge; any other unknown mode never pulls.
        switch (mode) {
            case MODE_PULL_FROM_START:
                return isReadyForPullStart();
            case MODE_PULL_FROM_END:
                return isReadyForPullEnd();
            case MODE_BOTH:
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }


    @Override
    public void setLongClickable(boolean longClickable) {
        // Long-click goes to the refreshable view rather than to this layout, so setRefreshView
        // must have been called before this.
        getRefreshableView().setLongClickable(longClickable);
    }


    /**
     * The header is inflated directly into this layout, so findViewById searches the whole layout.
     */
    class ActiveView {
        private View activeContent;
        private TextView tvDate;
        private TextView tvContent;
        private Rect tempRect = new Rect();

        private void initViews() {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            inflater.inflate(R.layout.bookshelf_pull_active_layout, BookShelfPullLayout.this, true);
            activeContent = findViewById(R.id.active_content);
            tvDate = (TextView) findViewById(R.id.tv_date);
            tvContent = (TextView) findViewById(R.id.tv_content);
            measureView(activeContent);
            // headerHeight comes from this manual measurement, taken before any layout pass.
            headerHeight = activeContent.getMeasuredHeight();
        }

        public void setContentAlpha(float alpha) {
            activeContent.setAlpha(alpha);
        }

        void onActiveClick() {
            // Does nothing when no ActiveClickListener has been set.
            if (activeClickListener != null) {
                activeClickListener.onActiveClick();
            }
        }

        /**
         * Type 1 shows the active item's text, and any other type shows the default item's text.
         * The date is today's date as month/day. Any exception, such as a NullPointerException
         * from a null detail or item, is logged and leaves the previous text in place.
         */
        public void bindBean(UserInfo detail) {
            try {
                if (detail.getType() == 1) {
                    tvContent.setText(detail.getActiveItem().getContent());
                } else {
                    tvContent.setText(detail.getDefaultItem().getContent());
                }
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
                tvDate.setText(sdf.format(new Date()));
                activeContent.setOnClickListener(new ActiveContentClickListener(this, detail));
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }

    /**
     * Animates scrollY from fromY to toY over 190 ms with an accelerate-decelerate curve,
     * reposting itself every 16 ms on the handler. The first run only records the start time.
     */
    final class HeaderScroller implements Runnable {

        static final int DURATION = 190;
        static final int FRAME_DELAY = 16;
        private final int fromY;
        private long startTime = -1;
        private int currentY = -1;
        private Interpolator interpolator;
        private final int toY;
        private final Handler handler;
        private boolean isRunning = true;

        public HeaderScroller(Handler handler, int fromY, int toY) {
            this.handler = handler;
            this.fromY = fromY;
            this.toY = toY;
            this.interpolator = new AccelerateDecelerateInterpolator();
        }

        @Override
        public void run() {
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {
                // Elapsed time is scaled to 0..1000; for example, 95 ms gives 500, which is
                // halfway. The clamp makes late frames land exactly at 1000.
                long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / DURATION;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                // For example, going from -150 to 0 at time 500, the interpolator returns 0.5, so
                // deltaY is round(-150 × 0.5) = -75 and currentY is -150 - (-75) = -75.
                final int deltaY = Math.round((fromY - toY)
                        * interpolator.getInterpolation(normalizedTime / 1000f));
                this.currentY = fromY - deltaY;
                setHeaderScroll(currentY);
                // Fires on every frame whose offset is zero or negative, including the final frame
                // at 0. onRefreshListener must therefore be set before any animation runs.
                if (currentY <= 0) {
                    onRefreshListener.onHeaderScrolled();
                }

            }
            // Reposting continues until the target is reached or stop is called. At normalized
            // time 1000 the interpolation is 1, so the last frame lands exactly on toY.
            if (isRunning && toY != currentY) {
                handler.postDelayed(this, FRAME_DELAY);
            }

        }

        public void stop() {
            isRunning = false;
            // Removing callbacks also drops a frame that is already queued.
            handler.removeCallbacks(this);
        }

    }

    public interface OnRefreshListener {

        /**
         * 当手指放开并且刷新框处于释放刷新状态时调用
         */
        public void onRefresh();

        /**
         * 头部回滚动画每帧偏移不大于0时调用
         */
        public void onHeaderScrolled();
    }

    /**
     * State for collapsing the header by scrolling up during a refresh: the anchor Y and the sum
     * of the deltas.
     */
    private int lastInterceptY;
    private int accumulatedDelta;

    private boolean accumulateScrollDelta(int delta) {
        // The sum resets when it triggers, so each later collapse needs a fresh slop's worth of
        // movement.
        accumulatedDelta += delta;
        if (accumulatedDelta > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            accumulatedDelta = 0;
            return true;
        } else {
            return false;
        }
    }

    private Paint paint;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (getScrollY() < 0) {
        }
        super.dispatchDraw(canvas);
    }

    public void setActiveBean(UserInfo detail) {
        activeView.bindBean(detail);
    }

    public interface ActiveClickListener {
        public void onActiveClick();
    }

    private ActiveClickListener activeClickListener;

    /** Told when the shelf's pull-down activity header is tapped. */
    public void setActiveClickListener(ActiveClickListener listener) {
        activeClickListener = listener;
    }
    public int getCurrentOffset() {
        // Positive while the header is pulled down; for example, a scrollY of -150 returns 150.
        return -getScrollY();
    }
}
