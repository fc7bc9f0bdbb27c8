/*
 * Maps the animation's progress onto the owning view's interpolatedTime. Progress runs forward
 * while zooming in and reversed while zooming out, so 1 always means the full-view placement; for
 * example, 0.25 while zooming out gives 0.75.
 */
package com.torbedor.iReader.feedback.view;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.animation.IreaderAnimation;

class ZoomAnimation extends IreaderAnimation {

    final AnimateImageFrameLayout view;
    ZoomAnimation(AnimateImageFrameLayout frameLayout){
        super();
        view = frameLayout;
    }
    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    protected void applyTransformation(float interpolatedTime) {
        if(view.zoomingIn){
            view.interpolatedTime = interpolatedTime;
        }else{
            view.interpolatedTime = 1f - interpolatedTime;
        }
        LOG.I("ZoomImage", "mInterpolatedTime Animate:" + view.interpolatedTime);
    }
}
