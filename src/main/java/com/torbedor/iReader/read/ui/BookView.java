/*
 * Provides the OpenGL reading surface. Its SurfaceHolder callbacks can be handed to an external
 * SurfaceHolder.Callback, or given back to this view. The renderer is installed once, in on-demand
 * mode. When this view owns the callbacks, the first surfaceChanged after a surface creation
 * blocks for up to 500 ms, or until wakeWaiters is called from another thread. The rectangle and
 * shape methods of JNIGLRender do nothing here.
 */
package com.torbedor.iReader.read.ui;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.Region;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.torbedor.iReader.JNI.ui.JNIGLRender;

import logging.ErrorLogger;

public class BookView extends GLSurfaceView implements JNIGLRender {
    private SurfaceHolder surfaceHolder;
    private SurfaceHolder.Callback surfaceCallback;
    private boolean callbackReplaced;
    private boolean surfaceCreatedFlag;
    private boolean rendererSet;
    private SurfaceCallbackListener surfaceListener;
    private Object waitLock = new Object();

    public BookView(Context context) {
        super(context);
        initHolder();
    }

    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHolder();
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    /**
     * With a non-null callback, this view is removed from the holder, so GLSurfaceView's own
     * surface handling stops and callbackReplaced is false. With null, the previous external
     * callback is removed and this view is added back, so callbackReplaced ends up true only on
     * this path.
     */
    public void setSurfaceCallback(SurfaceHolder.Callback callback) {
        if (callback != null) {
            callbackReplaced = false;
            surfaceCallback = callback;
            getHolder().removeCallback(this);
            getHolder().addCallback(surfaceCallback);
        } else {
            callbackReplaced = true;
            if (surfaceCallback != null) {
                getHolder().removeCallback(surfaceCallback);
            }
            getHolder().addCallback(this);
        }
    }

    public void setSurfaceListener(SurfaceCallbackListener listener) {
        surfaceListener = listener;
    }

    /**
     * GLSurfaceView accepts setRenderer only once, which the rendererSet guard ensures.
     * setRenderMode must come after setRenderer, because the mode is passed to the render thread
     * that setRenderer starts. With RENDERMODE_WHEN_DIRTY, frames are drawn only when a render is
     * requested.
     */
    public void initRenderer(Renderer renderer) {
        if (!rendererSet) {
            setRenderer(renderer);
            setRenderMode(RENDERMODE_WHEN_DIRTY);
            rendererSet = true;
        }
    }

    public boolean getHasSetRender() {
        return rendererSet;
    }

    private void initHolder() {
        // 获取句柄
        surfaceHolder = getHolder();
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        super.surfaceCreated(holder);
        // Marks a fresh surface so that the next surfaceChanged knows whether to wait.
        surfaceCreatedFlag = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The listener sees the new size before GLSurfaceView passes it to the render thread.
        if (surfaceListener != null) {
            surfaceListener.onSurfaceChanged(holder, format, width, height);
        }
        super.surfaceChanged(holder, format, width, height);

        // The wait happens only when this view owns the callbacks and a surface was just created.
        // Clearing the flag first limits it to one wait per creation, so later size changes never
        // block.
        if (callbackReplaced && surfaceCreatedFlag) {
            surfaceCreatedFlag = false;
            synchronized (waitLock) {
                try {
                    // There is no loop around wait. A timeout, a notifyAll or a spurious wake-up
                    // all let surfaceChanged return, and an interrupt is only logged.
                    waitLock.wait(500);// 最多等待500毫秒，由wakeWaiters唤醒
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }

    /**
     * Within this class, only onSurfaceChanged is ever invoked on the listener.
     */
    public interface SurfaceCallbackListener {
        void onSurfaceCreated();

        void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed();
    }

    /**
     * Releases a thread blocked in surfaceChanged. If nobody is waiting, the notify has no effect
     * and is not remembered.
     */
    public void wakeWaiters() {
        synchronized (waitLock) {
            waitLock.notifyAll();
        }
    }

    @Override
    public boolean gatherTransparentRegion(Region region) {
        return true;
    }

    @Override
    public void addRectF(RectF rect) {
    }

    @Override
    public void delRectF(RectF rect) {
    }

    @Override
    public void clrShap() {
    }
}
