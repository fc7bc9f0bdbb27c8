/*
 * Drives the reader's GL surface: creation and size changes go to layoutCore, and each frame first
 * replays the layout when the activity has set needsRedraw, then draws and wakes threads waiting
 * on bookView.
 */
package com.torbedor.iReader.read.ui;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GLRendererCallback implements GLSurfaceView.Renderer {

    final Activity_BookBrowser_TXT activity;

    GLRendererCallback(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        activity.layoutCore.onSurfaceCreate();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        int w = width;
        int h = height;
        // surfaceWidth and surfaceHeight hold the last surface size. An unchanged
        // size skips relayout.
        boolean sizeChanged = (activity.surfaceWidth != w
                || activity.surfaceHeight != h);
        // On a real size change the render config is applied before onSurfaceChange, needsRedraw
        // is cleared so the next frame does not lay out again, and layoutReady is set.
        if (sizeChanged) {
            activity.surfaceWidth = w;
            activity.surfaceHeight = h;
            activity.applyRenderConfig();
            activity.layoutCore.onSurfaceChange(w, h);
            activity.needsRedraw = false;
            activity.layoutReady = true;
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // A pending redraw request replays the layout at the stored surface size before the frame
        // is drawn.
        if (activity.layoutCore != null && activity.needsRedraw) {
            activity.applyRenderConfig();
            activity.layoutCore.onSurfaceChange(
                    activity.surfaceWidth, activity.surfaceHeight);
            activity.needsRedraw = false;
        }
        activity.layoutCore.onSurfaceDrawFrame();
        // wakeWaiters runs after every frame, whether or not a relayout happened.
        activity.bookView.wakeWaiters();
    }
}
