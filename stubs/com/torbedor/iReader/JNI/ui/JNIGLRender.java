/*
 * Stand-in for the native engine's view interface (com.torbedor.iReader.JNI.ui.JNIGLRender): the
 * view the engine draws into, told about the active image areas on the page.
 */
package com.torbedor.iReader.JNI.ui;

import android.graphics.RectF;

public interface JNIGLRender {
    void addRectF(RectF rect);

    void delRectF(RectF rect);

    void clrShap();
}
