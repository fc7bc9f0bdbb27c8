/*
 * Animates a bitmap between a small start rectangle and a centered fit-inside placement across the
 * whole view, with a black backdrop whose opacity follows the animation, and draws the child views
 * on top. setImage must run first: it records the start rectangle, works out how the bitmap covers
 * it, and creates the ZoomAnimation that writes interpolatedTime. onMeasure works out the
 * full-view placement, and each dispatchDraw blends the two placements by interpolatedTime. zoomIn
 * and zoomOut start a run in either direction, and the listener hears when a run reaches its end
 * value.
 */
package com.torbedor.iReader.feedback.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.animation.IreaderAnimation;

import app.image.BitmapUtil;

public class AnimateImageFrameLayout extends FrameLayout{

    private Bitmap bitmap;
    private int startX;
    private int startY;
    private int targetWidth;
    private int targetHeight;
    private IreaderAnimation animation;
    /**
     * Progress shared with ZoomAnimation, which writes it. At 0 the bitmap sits at the start
     * rectangle over a clear backdrop; at 1 it sits at the full-view placement over opaque black.
     */
    float interpolatedTime;
    private int imageWidth;
    private int imageHeight;
    private int endX;
    private int endY;
    private int scaledWidth;
    private int scaledHeight;
    private int offsetX;
    private int offsetY;
    private int viewScaledWidth;
    private int viewScaledHeight;
    private Paint paint;
    /**
     * Durations passed to setDuration: 400 for zoom-in and 200 for zoom-out.
     */
    private final long durationZoomIn = 400;
    private final long durationZoomOut = 200;

    private Rect dstRect = new Rect();
    private Rect clipRect = new Rect();

    private OnImageAnimateListener listener;
    private boolean animationEnded = false;

    public AnimateImageFrameLayout(@NonNull Context context) {
        super(context);
    }

    public AnimateImageFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimateImageFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     *
     * @param bitmap 需要缩放显示的图
     * @param startX 图片的起始点横坐标
     * @param startY 图片的起始点纵坐标
     * @param targetWidth 图片起始显示的宽度
     * @param targetHeight 图片起始显示的高度
     */
    public void setImage(Bitmap bitmap, int startX, int startY, int targetWidth, int targetHeight){
        paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        this.bitmap = bitmap;
        this.startX = startX;
        this.startY = startY;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        imageWidth = this.bitmap.getWidth();
        imageHeight = this.bitmap.getHeight();
        // Compares height-over-width ratios so that the bitmap covers the start rectangle: the
        // relatively shorter side is matched, and the other side overflows, centered. Example: a
        // 100x200 bitmap and a 50x50 target give 2 > 1, so scaledWidth is 50, scaledHeight is 100
        // and endY is startY - 25.
        if(imageHeight * 1f / imageWidth > this.targetHeight * 1f / this.targetWidth){
            scaledWidth = this.targetWidth;
            scaledHeight = this.targetWidth * imageHeight / imageWidth;
            endX = startX;
            endY = startY - (scaledHeight - this.targetHeight) / 2;
        }else{
            scaledWidth = this.targetHeight * imageWidth / imageHeight;
            scaledHeight = this.targetHeight;
            endX = startX - (scaledWidth - this.targetWidth) / 2;
            endY = startY;
        }
        // A new animation is made for each image. Until this runs, animation is null, so zoomIn
        // and zoomOut report the end at once.
        animation = new ZoomAnimation(this);

    }

    public void setOnImageAnimateListener(OnImageAnimateListener l){
        listener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Fits the bitmap inside the measured view rather than covering it, using imageWidth and
        // imageHeight from setImage. Example: a 1080x1920 view and a 100x200 bitmap give 1.78 < 2,
        // so the height fills: viewScaledHeight 1920, viewScaledWidth 960, offsetX 60 and offsetY
        // 0.
        if(!BitmapUtil.isInvalid(bitmap)){
            if(getMeasuredHeight() * 1f / getMeasuredWidth() > imageHeight * 1f / imageWidth){
                viewScaledWidth = getMeasuredWidth();
                viewScaledHeight = viewScaledWidth * imageHeight / imageWidth;
                offsetX = 0;
                offsetY = (getMeasuredHeight() - viewScaledHeight) / 2;
            }else{
                viewScaledHeight = getMeasuredHeight();
                viewScaledWidth = viewScaledHeight * imageWidth / imageHeight;
                offsetX = (getMeasuredWidth() - viewScaledWidth) / 2;
                offsetY = 0;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if(BitmapUtil.isInvalid(bitmap)){
            canvas.drawColor(Color.BLACK);
            super.dispatchDraw(canvas);
        }else{
            // Backdrop alpha follows progress; for example, 0.5 gives alpha 127.
            canvas.drawColor(Color.argb((int)(255f * interpolatedTime), 0, 0, 0));
            // Once a run has ended, only the backdrop and the children are drawn, and the bitmap
            // itself is no longer painted.
            if(animationEnded){
                super.dispatchDraw(canvas);
            }else{

                if(animation != null){
                    animation.onCallDraw(this);
                }

                LOG.I("ZoomImage", "mInterpolatedTime:" + interpolatedTime);
                // The end is found by exact equality. ZoomAnimation yields exactly 1 at the last
                // zoom-in step and 1f - 1f = 0 at the last zoom-out step. The bitmap is still
                // drawn in this final pass.
                if(zoomingIn && interpolatedTime == 1){

                   animationEnded = true;
                   if(listener != null){
                       listener.onZoomInEnd();
                   }
                }else if(!zoomingIn && interpolatedTime == 0){
                    animationEnded = true;
                    if(listener != null){
                        listener.onZoomOutEnd();
                    }
                }
                // The clip moves from the start rectangle to the fitted rectangle, while the
                // bitmap's destination moves from the overflowing cover placement to that same
                // fitted rectangle, so early frames show a cropped image that opens out.
                int cx = (int) interpolate(offsetX, startX);
                int cy = (int) interpolate(offsetY, startY);
                int cw = (int) interpolate(viewScaledWidth, targetWidth);
                int ch = (int) interpolate(viewScaledHeight, targetHeight);

                int dx = (int) interpolate(offsetX, endX);
                int dy = (int) interpolate(offsetY, endY);
                int dw = (int) interpolate(viewScaledWidth, scaledWidth);
                int dh = (int) interpolate(viewScaledHeight, scaledHeight);

                clipRect.set(cx, cy, cx + cw, cy + ch);
                dstRect.set(dx, dy, dx + dw, dy + dh);
                // At progress 1 both rectangles are equal, so no clip is applied.
                if(!clipRect.equals(dstRect)){
                    canvas.clipRect(clipRect);
                }
                canvas.drawBitmap(bitmap, null, dstRect, paint);
                super.dispatchDraw(canvas);
            }
        }
    }

    // 进度为0时取from，进度为1时取to
    private float interpolate(float to, float from){
        // Example: with from 100 and to 300, progress 0.25 gives 150.
        return (to - from) * interpolatedTime + from;

    }

    /**
     * Direction of the current or last run. ZoomAnimation reads it to choose between forward and
     * reversed progress.
     */
    boolean zoomingIn = true;

    /**
     * Restarts from any state, mid-run included, with the zoom-in duration. With no valid bitmap
     * or no animation, it only fires onZoomInEnd.
     */
    public void zoomIn(){
        if(BitmapUtil.isInvalid(bitmap) || animation == null){
            if(listener != null){
                listener.onZoomInEnd();
            }
            return;
        }
        zoomingIn = true;
        animationEnded = false;
        animation.reset();
        animation.setDuration(durationZoomIn);
        animation.start();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void zoomOut(){
        if(BitmapUtil.isInvalid(bitmap) || animation == null){
            if(listener != null){
                listener.onZoomOutEnd();
            }
            return;
        }
        // Skips the run when the view is already zoomed out and finished, so a repeat call neither
        // animates nor fires onZoomOutEnd.
        if(zoomingIn || !animationEnded){
            zoomingIn = false;
            animationEnded = false;
            animation.reset();
            animation.setDuration(durationZoomOut);
            animation.start();
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public interface OnImageAnimateListener{
        void onZoomInEnd();
        void onZoomOutEnd();
    }
}
