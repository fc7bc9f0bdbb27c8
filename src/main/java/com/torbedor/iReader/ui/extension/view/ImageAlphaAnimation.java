/*
 * Feeds each animation frame's interpolated time into the owning AnimateImageView's alphaProgress
 * field, and cancel resets that progress to 0 so a stopped fade is left at its start value.
 */
package com.torbedor.iReader.ui.extension.view;

import com.torbedor.iReader.ui.animation.IreaderAnimation;

class ImageAlphaAnimation extends IreaderAnimation {
    final AnimateImageView owner;

    ImageAlphaAnimation(AnimateImageView aniImg) {
        owner = aniImg;
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    public void cancel() {
        super.cancel();
        owner.alphaProgress = 0.0f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime) {
        // Interpolated time is used unchanged as the alpha progress, so a fade a quarter of the
        // way through gives 0.25.
        final float alpha = interpolatedTime;
        owner.alphaProgress = alpha;
    }
}
