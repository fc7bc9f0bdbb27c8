/*
 * Shows an auto-advancing, endlessly wrapping image banner with a row of dot indicators along the
 * bottom. setDatas turns items into ImageViews. setViews puts them in an adapter that reports
 * Integer.MAX_VALUE pages cycling through them, starts near the middle so both swipe directions
 * work, and attaches a fresh page-change listener. A Handler posts MSG_SWITCH every
 * intervalMillis, and touches, window visibility and setViews stop or restart that timer. The
 * inner SwipeInterceptPager claims mostly horizontal drags from its parent, and SavedState carries
 * currentPosition across instance-state saves.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.List;

public class BannerLayout extends FrameLayout {

    private Drawable normalDot, selectedDot;
    private LinearLayout indicatorLayout;
    ViewPager pager;
    /**
     * count is the number of real banner items and sets the number of dots; the pager may hold
     * more views than that.
     */
    int count, currentPosition;

    //Configurations.
    private int selectedColor = 0xffffffff;
    private int normalColor = 0x88ffffff;
    /**
     * These sizes reach the dot shapes as raw pixels, while the dots are laid out at 6dp and
     * stretched with FIT_XY.
     */
    private int selectedHeight = 6;
    private int selectedWidth = 6;
    private int normalHeight = 6;
    private int normalWidth = 6;
    boolean autoPlay = true;
    int MSG_SWITCH = 1000;
    int intervalMillis = 4000;
    private int defaultImageRes = R.drawable.img_store_banner_default;

    //Listeners
    OnBannerItemClickListener itemClickListener;
    private BannerPageChangeListener pageChangeListener;

    /**
     * Messages are handed to BannerAutoScrollCallback, which is given this layout, on the thread
     * that created the view.
     */
    Handler handler = new Handler(new BannerAutoScrollCallback(this));

    public BannerLayout(Context context) {
        super(context);
        initViews();
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        pager = new SwipeInterceptPager(getContext());
        addView(pager);

        indicatorLayout = new LinearLayout(getContext());
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.bottomMargin = Util.dipToPixel(getContext(), 8);
        addView(indicatorLayout, params);

        GradientDrawable normalShape = new GradientDrawable();
        GradientDrawable selectedShape = new GradientDrawable();
        normalShape.setShape(GradientDrawable.OVAL);
        selectedShape.setShape(GradientDrawable.OVAL);

        normalShape.setColor(normalColor);
        normalShape.setSize(normalWidth, normalHeight);
        normalDot = new LayerDrawable(new Drawable[]{normalShape});

        selectedShape.setColor(selectedColor);
        selectedShape.setSize(selectedWidth,selectedHeight);
        selectedDot = new LayerDrawable(new Drawable[]{selectedShape});
    }

    /**
     * One or two items are duplicated into three or four views, so neighbouring pages are distinct
     * View objects, since a View can have only one parent. Each copy keeps its item's index, and
     * an empty list gives no pages and no dots.
     */
    public void setDatas(List<BannerItem> items) {
        List<View> views = new ArrayList<>();
        count = items.size();
        if (count < 1)
            ;
        else if (count < 2) {
            views.add(createPageView(items.get(0).getImageUrl(), 0));
            views.add(createPageView(items.get(0).getImageUrl(), 0));
            views.add(createPageView(items.get(0).getImageUrl(), 0));
        } else if (count < 3) {
            views.add(createPageView(items.get(0).getImageUrl(), 0));
            views.add(createPageView(items.get(1).getImageUrl(), 1));
            views.add(createPageView(items.get(0).getImageUrl(), 0));
            views.add(createPageView(items.get(1).getImageUrl(), 1));
        } else {
            for (int i = 0; i < items.size(); i++) {
                views.add(createPageView(items.get(i).getImageUrl(), i));
            }
        }
        setViews(views);
    }

    /**
     * position is the item index, not the pager page, so duplicated copies report the same item to
     * the click handler.
     */
    private ImageView createPageView(String imgUrl, int position) {
        ImageView view = new ImageView(getContext());
        view.setOnClickListener(new BannerItemClickListener(this, position));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (defaultImageRes != 0)
            VolleyLoader.getInstance().get(imgUrl, null,  VolleyLoader.createImageListener(view,defaultImageRes,0) );
        else
            VolleyLoader.getInstance().get(imgUrl, null,  VolleyLoader.createImageListener(view,defaultImageRes,0) );
        return view;
    }

    public void setViews(List<View> views) {
        indicatorLayout.removeAllViews();
        // One dot per real item: a fixed 6dp square with 2dp margins on each side.
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageDrawable(normalDot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.dipToPixel(getContext(), 6),
                    Util.dipToPixel(getContext(), 6));
            params.leftMargin = Util.dipToPixel(getContext(), 2);
            params.rightMargin = Util.dipToPixel(getContext(), 2);
            indicatorLayout.addView(imageView, params);
        }

        BannerAdapter adapter = new BannerAdapter(views);
        pager.setAdapter(adapter);
        // Starts at the largest multiple of count not above Integer.MAX_VALUE / 2, so page % count
        // is 0 and the first item shows. For count 5, 1073741823 % 5 is 3, giving 1073741820. With
        // two items and four views, 1073741822 % 4 is 2, which is also a copy of item 0.
        int startPos = count > 0 ? Integer.MAX_VALUE / 2 - ((Integer.MAX_VALUE / 2) % (count)) : 0;
        currentPosition = startPos;
        pager.setCurrentItem(startPos);
        updateIndicator(count > 0 ? startPos % count : -1);
        // Removing the old listener keeps repeated setDatas calls from stacking listeners.
        if (pageChangeListener != null) {
            pager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new BannerPageChangeListener(this);
        pager.addOnPageChangeListener(pageChangeListener);

        if (autoPlay) {
            startAutoPlay();
        }
    }

    private void startAutoPlay() {
        // Clearing first keeps at most one switch message pending.
        stopAutoPlay();
        if (autoPlay) {
            handler.sendEmptyMessageDelayed(MSG_SWITCH, intervalMillis);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The timer runs only while the window is visible.
        if (visibility == View.VISIBLE) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    private void stopAutoPlay() {
        // A null token removes every message and callback on this handler, not only MSG_SWITCH.
        handler.removeCallbacksAndMessages(null);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Pauses switching while a finger is down and resumes on release or cancel, so the
                // banner does not move under a drag.
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startAutoPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    final void updateIndicator(int selectedPos) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ImageView view = (ImageView) indicatorLayout.getChildAt(i);
            // A selectedPos of -1 (an empty banner) leaves every dot normal.
            if (i == selectedPos) {
                view.setImageDrawable(selectedDot);
            } else {
                view.setImageDrawable(normalDot);
            }
        }
    }

    public class BannerAdapter extends PagerAdapter {

        private List<View> views;

        public BannerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // Paging is effectively endless; instantiateItem maps any page back onto the view list
            // with a modulo.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Views are never removed here; they stay attached until instantiateItem detaches and
         * re-adds them for another page.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // An empty view list returns null as the page object.
            if (views.size() > 0) {
                view = views.get(position % views.size());
                // Detaching first lets the same view move to a new page without addView rejecting
                // a child that already has a parent.
                if (container.equals(view.getParent())) {
                    container.removeView(view);
                }
                container.addView(view);
            }
            return view;
        }

    }

    public interface BannerItem {
        String getImageUrl();
    }

    private class SwipeInterceptPager extends ViewPager {
        private float lastX;
        private float lastY;

        private float horizontalDistance;
        private float verticalDistance;

        private float totalDistance;

        /**
         * Half the system touch slop, using integer division before conversion to float; a slop of
         * 15 gives 7.
         */
        private float touchSlop = ViewConfiguration.get(APP.getAppContext())
                .getScaledTouchSlop() / 2;

        public SwipeInterceptPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // On a down event this resets tracking; the call further down runs again for the same
            // event and also only resets.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                handleTouch(event);
            }
            boolean canEventOfLeft = false;
            boolean canEventOfRight = false;

            // Both flags are cleared on every intercepted event.
            APP.setEnableScrollToLeft(canEventOfLeft);
            APP.setEnableScrollToRight(canEventOfRight);

            // Once a drag counts as horizontal, the pager takes the gesture and blocks the parent
            // from intercepting. super still runs so ViewPager keeps its own drag state current.
            if (handleTouch(event)) {//是否是左右滑动
                getParent().requestDisallowInterceptTouchEvent(true);
                super.onInterceptTouchEvent(event);
                return true;
            }
            boolean result = super.onInterceptTouchEvent(event);
            return result;
        }

        protected boolean handleTouch(MotionEvent ev) {
            boolean result = false;

            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                lastX = ev.getX();
                lastY = ev.getY();
                resetTouch();
            } else {
                // The decision uses distances summed from earlier events. After the path passes
                // the slop, horizontal wins when horizontal travel exceeds half the vertical: 10
                // px across and 16 px down counts as horizontal, while 10 and 20 does not.
                if (totalDistance > touchSlop) {
                    if (horizontalDistance > verticalDistance / 2) {
                        result = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return result;
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }

                float distanceX = lastX - ev.getX();
                float distanceY = lastY - ev.getY();

                horizontalDistance += Math.abs(distanceX);
                verticalDistance += Math.abs(distanceY);
                // Path length, so back-and-forth wiggles also count toward the slop.
                totalDistance += Math.hypot(distanceX, distanceY);

                lastX = ev.getX();
                lastY = ev.getY();
            }

            return result;
        }

        private void resetTouch() {
            horizontalDistance = verticalDistance = totalDistance = 0;
        }
    }

    /**
     * The parcel order must match in both directions: the super state first, then position.
     */
    static class SavedState extends BaseSavedState {
        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            this.position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }

        public static final Creator<SavedState> CREATOR = new SavedStateCreator();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState here; only currentPosition is
        // restored before a layout is requested.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPosition = savedState.position;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.position = currentPosition;
        return savedState;
    }


    /**
     * Kept in itemClickListener for use by the per-page click handlers.
     */
    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
