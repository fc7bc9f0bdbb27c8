package com.torbedor.iReader.app.ui;

/**
 * A screen part showing the sign-in image, which HideTaskRunnable hides later (0 hides it).
 */
interface SignImageListener {
    void hide(int state);
}
