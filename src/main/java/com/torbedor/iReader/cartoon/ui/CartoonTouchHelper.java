/*
 * Turns raw touch events on a comic page into single taps, routed by screen region, and double
 * taps, which go to a listener. State persists between calls to onTouchEvent: the press point, the
 * accumulated move distance and the tap count. A DOWN opens a tap and MOVE adds to the distance.
 * UP then either posts a delayed region message through APP or, on the second tap of a pair, calls
 * listener.onDoubleTap. Region borders come from safeArea, which updateSafeArea recomputes from
 * display size and orientation, so call it again after rotation.
 */
package com.torbedor.iReader.cartoon.ui;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.cartoon.view.CartoonPageGestureListener;

public class CartoonTouchHelper {

    /**
     * Delay before the single-tap message fires, leaving time for a following DOWN to remove it
     * through cancelPendingClick.
     */
    private static final long CLICK_DELAY_MS = 150;

    private long lastDownTime;
    private long longPressTimeout;

    private int downX;
    private int downY;
    /**
     * Sum of each MOVE sample's distance from the down point, not the net displacement. It is read
     * by the next DOWN before being reset, so a dragged gesture keeps the following tap from
     * joining a double tap.
     */
    float moveDistance = 0;
    private boolean isTracking; // 区分双击、长按等手势行为
    private int moveThreshold;  // 滑动距离判定阈值

    private int viewWidth;
    private int viewHeight;
    private Rect safeArea;
    private CartoonPageGestureListener listener;

    // 双击手势识别
    private long tapInterval;      // 两次点击之间的最大间隔
    private int tapSlop;           // 两次双击点阈值, 存在一定偏移
    private int firstTapX;
    private int firstTapY;
    private long firstTapTime;
    /**
     * DOWNs in the current tap run: odd marks a first tap, even the second tap of a pair.
     */
    private int tapCount;

    public CartoonTouchHelper(int moveThreshold, long tapInterval, int tapSlop) {
        this.moveThreshold = moveThreshold;
        this.longPressTimeout = ViewConfiguration.getLongPressTimeout();

        this.safeArea = new Rect();
        this.updateSafeArea();
        this.tapInterval = tapInterval;
        this.tapSlop = tapSlop;
    }

    public void setListener(CartoonPageGestureListener listener) {
        this.listener = listener;
    }

    public void updateSafeArea() {
        viewWidth = DeviceInfor.DisplayWidth(APP.getAppContext());
        viewHeight = DeviceInfor.DisplayHeight(APP.getAppContext());

        // Forces width to be the long side when CartoonHelper says landscape but the display still
        // reports width smaller than height.
        if (!CartoonHelper.isPortrait(0) && viewWidth < viewHeight) {
            int temp = viewWidth;
            viewWidth = viewHeight;
            viewHeight = temp;
        }

        // Portrait keeps the middle third across and the middle half down, e.g. 1080x1920 gives
        // left 360, right 720, top 480, bottom 1440. Landscape keeps the middle half across and
        // runs from a third of the height down to the bottom edge.
        if (viewWidth < viewHeight) {
            // 竖屏
            safeArea.left = viewWidth / 3;
            safeArea.right = viewWidth - viewWidth / 3;
            safeArea.top = viewHeight / 4;
            safeArea.bottom = viewHeight - viewHeight / 4;
        } else {
            // 横屏
            safeArea.left = viewWidth / 4;
            safeArea.right = viewWidth - viewWidth / 4;
            safeArea.top = viewHeight / 3;
            safeArea.bottom = viewHeight;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean changed = false;

        // ACTION_MASK drops the pointer index so multi-touch actions match these cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new press removes the single tap still queued from the previous UP, so the
                // first tap of a double tap never reaches sendClickMessage's handler.
                this.cancelPendingClick();
                this.downX = (int) event.getRawX();
                this.downY = (int) event.getRawY();
                this.isTracking = true;

                long currentTime = SystemClock.uptimeMillis();

                // 一、判断是否双击
                if (currentTime - lastDownTime > tapInterval || moveDistance > moveThreshold) {
                    // 1. 此次DOWN动作非首次双击事件；2. 重置双击状态
                    tapCount = 1;
                    firstTapX = downX;
                    firstTapY = downY;
                    firstTapTime = currentTime;
                    changed = false;
                } else {
                    // 1. 记录双击事件首次DOWN事件的时间戳、坐标; 2. 记录双击可能性
                    if (tapCount % 2 == 0) {
                        firstTapX = downX;
                        firstTapY = downY;
                        firstTapTime = currentTime;
                    }
                    tapCount += 1;
                    changed = true;
                }

                moveDistance = 0;
                lastDownTime = currentTime;
                break;
            case MotionEvent.ACTION_UP:
                if (this.isTracking) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    // 移动距离超过阈值,认为是拖动或快速滑动
                    if (moveDistance > moveThreshold) {
                        this.isTracking = false;
                    }

                    // 按下和抬起间隔很短, 认为是点击
                    long upDownDelta = SystemClock.uptimeMillis() - this.lastDownTime;
                    if (this.isTracking && upDownDelta < this.longPressTimeout && tapCount == 1) {
                        this.sendClickMessage(x, y);
                    }
                }

                // 双击后UP操作
                long upDownTimeSpace = SystemClock.uptimeMillis() - firstTapTime;
                if (upDownTimeSpace < tapInterval && tapCount % 2 == 0) {
                    int tapX = (int) event.getX();
                    int tapY = (int) event.getY();
                    // 两次双击点偏移在阈值内
                    if (Math.abs(firstTapX - (int) event.getRawX()) < tapSlop && Math.abs(firstTapY - (int) event.getRawY()) < tapSlop) {
                        // 双击事件
                        if (listener != null) {
                            listener.onDoubleTap(tapX, tapY);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;
                // Adds this sample's distance from the down point, e.g. samples 5, 10 and 15 px
                // away give 30, so the threshold is reached faster than by net travel.
                moveDistance += Math.hypot(deltaX, deltaY);
                break;
            case MotionEvent.ACTION_CANCEL:
                this.isTracking = false;
                break;
            // A second finger ends tracking so a pinch never posts a click.
            case MotionEvent.ACTION_POINTER_DOWN:
                this.isTracking = false;
                break;
        }
        return changed;
    }

    public void cancelTracking() {
        this.isTracking = false;
    }

    public void cancelPendingClick() {
        APP.removeHandlerMessages(910021);
    }

    // 按照屏幕安全区域划分点击区域
    private void sendClickMessage(int x, int y) {
        int msg = 910023;
        if (viewWidth < viewHeight) {
            // 竖屏
            if (!safeArea.contains(x, y)) {
                if (x < safeArea.left) {
                    msg = 910022;
                } else if (x < safeArea.right && y < safeArea.top) {
                    msg = 910022;
                } else {
                    msg = 910024;
                }
            }
        } else if (!safeArea.contains(x, y)) {
            if (y < safeArea.top) {
                msg = 910022;
            } else {
                msg = 910024;
            }
        }

        // Posted under 910021, the same value cancelPendingClick removes.
        APP.sendMessageDelay(910021, msg, CLICK_DELAY_MS);
    }

}
