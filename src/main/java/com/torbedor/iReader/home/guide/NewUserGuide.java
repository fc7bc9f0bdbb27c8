/*
 * Full-screen overlay that dims the home screen, cuts a hole over part of the bottom bar and
 * points an arrow from a tip bubble at it, in three steps. setRelateView must run before the first
 * layout, because onLayout reads the views it stores. A click on the bubble calls advanceStep.
 * That clears the hole, swaps the tip text and lays out the next step, and a click on the last
 * step hides the view.
 */
package com.torbedor.iReader.home.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.Util;

public class NewUserGuide extends ViewGroup {

    private View guideContentView;

    private Drawable arrowDrawable;

    private Paint highlightPaint;

    /**
     * Only advanceStep resets this path, so each onLayout pass appends the current step's shape
     * again over the same area.
     */
    private Path highlightPath = new Path();

    private GuideStep step = GuideStep.CONTENT;

    private TextView tipText;

    /**
     * Parent of the host given to setRelateView; its top sets the bubble's height and its middle
     * sets the circles' vertical center.
     */
    private View anchorView;
    private ViewGroup contentContainer;

    private View knowButton;

    private View foundTab;
    private View myTab;
    private View bookshelfTab;

    public NewUserGuide(Context context) {
        super(context);
        init();
    }

    public NewUserGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Makes the overlay consume touches so they do not reach the screen beneath it.
        setClickable(true);
        arrowDrawable = getResources().getDrawable(R.drawable.home_tab_guide_arrow);
        guideContentView = LayoutInflater.from(getContext()).inflate(R.layout.home_tab_guide_content,
                this, false);
        addView(guideContentView);
        highlightPaint = new Paint();
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setAntiAlias(true);
        tipText = (TextView) guideContentView.findViewById(R.id.tv_guide);
        tipText.setText(R.string.home_tip_bottom);
        knowButton = guideContentView.findViewById(R.id.tv_guide_know);
        // The bubble is measured only here, with both axes capped at the display width; onMeasure
        // never re-measures children, so the layout helpers use these sizes.
        guideContentView.measure(MeasureSpec.makeMeasureSpec(DeviceInfor.DisplayWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(DeviceInfor.DisplayWidth(), MeasureSpec.AT_MOST));
        guideContentView.setOnClickListener(new GuideClickListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A zero width means the bar is not laid out yet and every tab position would be zero, so
        // the pass is skipped.
        if (contentContainer.getWidth() == 0) {
            return;
        }
        switch (step) {
            case CONTENT:
                layoutContentStep();
                break;
            case FOUND:
                layoutFoundStep();
                break;
            case MY:
                layoutMyStep();
                break;
        }
    }

    private void addCircleHighlight(View targetTab) {
        // The radius is 2/7 of the tab width: a tab at left 270 with width 140 gives center x 340
        // and radius 40.
        highlightPath.addCircle(targetTab.getLeft() + targetTab.getWidth() / 2, anchorView.getTop()
                + anchorView.getHeight() / 2, targetTab.getWidth() * 2 / 7, Path.Direction.CCW);
    }

    private void layoutContentStep() {
        highlightPath.addRect(anchorView.getLeft(), anchorView.getTop(), anchorView.getRight(),
                anchorView.getBottom(), Path.Direction.CCW);
        // Centered horizontally, e.g. (1080 - 600) / 2 = 240; the bubble's bottom sits 34 dp above
        // the anchor, leaving room for the arrow.
        int contentLeft = (getWidth() - guideContentView.getMeasuredWidth()) / 2;
        int contentTop = anchorView.getTop() - Util.dipToPixel(getContext(), 34)
                - guideContentView.getMeasuredHeight();
        int contentBottom = contentTop + guideContentView.getMeasuredHeight();
        guideContentView.layout(contentLeft, contentTop,
                contentLeft + guideContentView.getMeasuredWidth(), contentBottom);
        positionArrow(anchorView, contentBottom);
    }

    private void layoutFoundStep() {
        addCircleHighlight(foundTab);
        // Right-aligned with a 22 dp margin, where the MY step uses 16 dp.
        int contentLeft = getWidth() - guideContentView.getMeasuredWidth()
                - Util.dipToPixel(getContext(), 22);
        int contentTop = anchorView.getTop() - Util.dipToPixel(getContext(), 40)
                - guideContentView.getMeasuredHeight();
        int contentBottom = contentTop + guideContentView.getMeasuredHeight();
        guideContentView.layout(contentLeft, contentTop,
                contentLeft + guideContentView.getMeasuredWidth(), contentBottom);
        positionArrow(foundTab, contentBottom);
    }

    private void layoutMyStep() {
        addCircleHighlight(myTab);
        int contentLeft = getWidth() - guideContentView.getMeasuredWidth()
                - Util.dipToPixel(getContext(), 16);
        int contentTop = anchorView.getTop() - Util.dipToPixel(getContext(), 40)
                - guideContentView.getMeasuredHeight();
        int contentBottom = contentTop + guideContentView.getMeasuredHeight();
        guideContentView.layout(contentLeft, contentTop,
                contentLeft + guideContentView.getMeasuredWidth(), contentBottom);
        positionArrow(myTab, contentBottom);
    }

    private void positionArrow(View anchor, int contentBottom) {
        // Centers the arrow on the anchor and hangs it from the bubble's bottom; left 270, width
        // 140 and arrow width 40 give 320.
        int arrowLeft = anchor.getLeft() + anchor.getWidth() / 2
                - arrowDrawable.getIntrinsicWidth() / 2;
        arrowDrawable = getResources().getDrawable(R.drawable.home_tab_guide_arrow);
        arrowDrawable.setBounds(arrowLeft, contentBottom, arrowLeft
                + arrowDrawable.getIntrinsicWidth(), contentBottom
                + arrowDrawable.getIntrinsicHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // An offscreen layer lets CLEAR erase only the dim color, not the window content beneath
        // it.
        int saveCount = canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), 0xff,
                Canvas.ALL_SAVE_FLAG);
        canvas.drawColor(Color.parseColor("#99000000"));
        highlightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(highlightPath, highlightPaint);
        canvas.restoreToCount(saveCount);
        // Drawn after the layer is restored, so the arrow and bubble are neither dimmed nor cut by
        // the hole.
        arrowDrawable.draw(canvas);
        super.dispatchDraw(canvas);
    }

    public void setRelateView(ViewGroup rootHost) {
        // Child 0 of the host must hold the tabs, with indices 1 to 3 taken as bookshelf, found
        // and my.
        contentContainer = (ViewGroup) rootHost.getChildAt(0);
        anchorView = (View) rootHost.getParent();
        bookshelfTab = contentContainer.getChildAt(1);
        foundTab = contentContainer.getChildAt(2);
        myTab = contentContainer.getChildAt(3);
    }

    /**
     * Reruns onLayout for the current step, e.g. after a pass that was skipped because the bar had
     * no width yet.
     */
    public void requestRelayout() {
        requestLayout();
    }

    final void advanceStep() {
        // Reset first so the previous step's hole is gone before the next shape is added.
        highlightPath.reset();
        switch (step) {
            case CONTENT:
                tipText.setText(R.string.home_tip_found);
                step = GuideStep.FOUND;
                // Laid out directly, so the positions are already set when invalidate below
                // triggers the redraw.
                layoutFoundStep();
                break;
            case FOUND:
                tipText.setText(R.string.home_tip_my);
                step = GuideStep.MY;
                layoutMyStep();
                break;
            case MY:
                this.setVisibility(GONE);
                break;
        }
        invalidate();
    }

    enum GuideStep {
        CONTENT, FOUND, MY
    }
}
