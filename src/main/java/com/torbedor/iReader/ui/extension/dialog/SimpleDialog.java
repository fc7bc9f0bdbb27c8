/*
 * Dialog that always fills the screen. show goes through showFullScreen, so it skips the finishing
 * check and the book-browser listeners, and cancellation is reported to the callback by the
 * CancelCallbackListener set up in init.
 */
package com.torbedor.iReader.ui.extension.dialog;

import android.content.Context;
import android.content.DialogInterface;

public class SimpleDialog extends CustomDialog
{

    public SimpleDialog(Context context, int theme, int animationin)
    {
        super(context, theme, animationin);
    }

    public SimpleDialog(Context context, int theme, int animationin, int gravity)
    {
        super(context, theme, animationin, gravity);
    }

    public SimpleDialog(Context context, int theme)
    {
        super(context, theme);
    }

    public SimpleDialog(Context context, boolean booleanPara, DialogInterface.OnCancelListener onCancelListener, int i)
    {
        super(context, booleanPara, onCancelListener, i);
    }

    @Override
    public void show()
    {
        showFullScreen();
    }

}
