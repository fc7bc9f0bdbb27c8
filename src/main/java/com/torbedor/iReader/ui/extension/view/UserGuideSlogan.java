/*
 * A view that plays a one-second intro. Five images begin near the centre and, staggered by 0.1 of
 * progress each, slide to the sides or the top, while all of them grow from 20% to full size. A
 * slogan image stays fixed at the bottom centre. SloganAnimation only writes progress and
 * invalidates, and onDraw recomputes every position from progress. The bitmaps are loaded once at
 * construction.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.Util;

public class UserGuideSlogan extends View {
    
    private Bitmap sloganBitmap;
    private Bitmap bitmap1;
    private Bitmap bitmap2;
    private Bitmap bitmap3;
    private Bitmap bitmap4;
    private Bitmap bitmap5;
    
    private SloganAnimation animation;
    /**
     * Animation fraction, 0 to 1. Before the animation starts it is 0, so the images are drawn at
     * 20% size in their starting places.
     */
    private float progress;
    
    private final int margin = 10;
    
    public UserGuideSlogan(Context context) {
        super(context);
        loadBitmaps();
    }

    public UserGuideSlogan(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps();
    }

    public UserGuideSlogan(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadBitmaps();
    }

    private void loadBitmaps() {
        final VolleyLoader loader = VolleyLoader.getInstance();
        sloganBitmap = loader.get(getContext(), R.drawable.user_guide_1_slogan);
        bitmap1 = loader.get(getContext(), R.drawable.user_guide_1_01);
        bitmap2 = loader.get(getContext(), R.drawable.user_guide_1_02);
        bitmap3 = loader.get(getContext(), R.drawable.user_guide_1_03);
        bitmap4 = loader.get(getContext(), R.drawable.user_guide_1_04);
        bitmap5 = loader.get(getContext(), R.drawable.user_guide_1_05);

        animation = new SloganAnimation();
        // Runs once over 1000 ms, since no repeat is set.
        animation.setDuration(1000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Scale grows linearly; at progress 0.5 it is 0.6.
        final float scale = 0.2f+0.8f*progress;
        // 01
        canvas.save();
        float x = (getWidth()-bitmap1.getWidth())/2;
        float y = Util.dipToPixel(getContext(), 105);
        if(progress<=0.6f) {
            // 0~0.6中间滑到左边
            x = ((getWidth()-bitmap1.getWidth())/2)*(1-progress*10/6);
        }
        if(progress>0.6f) {
            // 左边
            x = 0;
        }
        // Scaling is about the origin, so dividing x and y by scale keeps the image's top-left at
        // the unscaled point. At scale 0.5, x 100 becomes 200 in scaled units, which is still 100
        // on screen.
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap1, x/scale, y/scale, null);
        canvas.restore();
        
        // 02
        canvas.save();
        // 中间
        x = (getWidth()-bitmap2.getWidth())/2;
        y = Util.dipToPixel(getContext(), 105);
        if(progress>0.1f && progress<=0.7f) {
            // 0.1~0.7中间往上飞到最顶部
            x = ((getWidth()-bitmap2.getWidth())/2) - ((getWidth()-bitmap2.getWidth())/2-Util.dipToPixel(getContext(), 12))*((progress-0.1f)*10/6);
            y = Util.dipToPixel(getContext(), 105)-Util.dipToPixel(getContext(), 60)*((progress-0.1f)*10/6);
        }
        if(progress>0.7f) {
            // 飞到最顶部上粘着
            x = Util.dipToPixel(getContext(), 12);
            y = Util.dipToPixel(getContext(), 45);
        }
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap2, x/scale, y/scale, null);
        canvas.restore();
        
        // 03
        canvas.save();
        // 中间
        x = (getWidth()-bitmap3.getWidth())/2;
        y = Util.dipToPixel(getContext(), 100);
        if(progress>0.2f && progress<=0.8f) {
            // 0.2~0.8中间往上飞到边外
            y = Util.dipToPixel(getContext(), 100)*(1-(progress-0.2f)*10/6);
        }
        if(progress>0.8f) {
            // 边外
            y = 0;
        }
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap3, x/scale, y/scale, null);
        canvas.restore();
        
        // 04
        canvas.save();
        // 中间
        x = (getWidth()-bitmap4.getWidth())/2;
        y = Util.dipToPixel(getContext(), 105);
        if(progress>0.3f && progress<=0.9f) {
            // 0.3~0.9中间往上飞到右上角，停在右边
            x = (getWidth()-bitmap4.getWidth())/2 + (getWidth()-bitmap4.getWidth()-Util.dipToPixel(getContext(), 12)-(getWidth()-bitmap4.getWidth())/2)*((progress-0.3f)*10/6);
            y = Util.dipToPixel(getContext(), 105)-Util.dipToPixel(getContext(), 60)*((progress-0.3f)*10/6);
        }
        if(progress>0.9f) {
            // 停在右边
            x = getWidth()-bitmap4.getWidth()-Util.dipToPixel(getContext(), 12);
            y = Util.dipToPixel(getContext(), 45);
        }
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap4, x/scale, y/scale, null);
        canvas.restore();
        
        // 05
        canvas.save();
        // 中间
        x = (getWidth()-bitmap5.getWidth())/2;
        y = Util.dipToPixel(getContext(), 105);
        if(progress>0.4f && progress<=1.0f) {
            // 0.4~1.0中间移动到右边
            x = (getWidth()-bitmap5.getWidth())/2 + (getWidth()-bitmap5.getWidth()-(getWidth()-bitmap5.getWidth())/2)*((progress-0.4f)*10/6);
        }
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap5, x/scale, y/scale, null);
        canvas.restore();
        
        // slogan
        canvas.save();
        // The slogan is drawn unscaled, centred horizontally and flush with the bottom edge.
        x = (getWidth()-sloganBitmap.getWidth())/2;
        y = getHeight()-sloganBitmap.getHeight();
        canvas.drawBitmap(sloganBitmap, x, y, null);
        canvas.restore();
        
    }
    /**
     * Restarts the one-shot animation from progress 0.
     */
    public void startSlogan() {
        clearAnimation();
        startAnimation(animation);
    }
    
    private class SloganAnimation extends Animation {

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        protected void applyTransformation(float interpolatedTime,
                Transformation t) {
            progress = interpolatedTime;
            invalidate();
        }
    }
    
}
