/*
 * Stand-in for the native engine's event callback (com.torbedor.iReader.JNI.ui.JNIEventCallback),
 * implemented by the reader activity. The engine posts its reader messages (90001 load the book,
 * 90004 opened, 90037 chapter changed ...) to the callback's handler and asks it for generated
 * fee pages and idea counts.
 */
package com.torbedor.iReader.JNI.ui;

import android.os.Handler;

public interface JNIEventCallback {
    Handler getHandler2();

    JNIHtmlItem onLoadFeeHtml(int chapIndex);

    String onLoadInformationIdeaCountEvent(int chapid, float cur, int total, float perPgCount);
}
