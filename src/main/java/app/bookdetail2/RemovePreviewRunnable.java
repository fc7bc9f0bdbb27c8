/*
 * Detaches the preview view from the parent that dismissToRect captured, ending the full-screen
 * preview.
 */
package app.bookdetail2;

class RemovePreviewRunnable implements Runnable {
    final PreviewAnimationListener f;

    RemovePreviewRunnable(PreviewAnimationListener previewAnimationListener) {
        f = previewAnimationListener;
    }

    @Override
    public void run() {
        f.parent.removeView(f.f.previewView);
    }
}
