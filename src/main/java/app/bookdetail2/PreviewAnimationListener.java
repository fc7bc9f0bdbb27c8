/*
 * Listens to the closing preview animation and, when it ends, posts RemovePreviewRunnable on the
 * application handler, so the preview is detached from the parent captured in dismissToRect after
 * the callback has returned.
 */
package app.bookdetail2;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.torbedor.iReader.app.IreaderApplication;

class PreviewAnimationListener implements Animation.AnimationListener {
    final CartoonPreviewHelper f;
    final ViewGroup parent;

    PreviewAnimationListener(CartoonPreviewHelper cartoonPreviewHelper, ViewGroup parent) {
        f = cartoonPreviewHelper;
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        IreaderApplication.getInstance().getHandler().post(new RemovePreviewRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
