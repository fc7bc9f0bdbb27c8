/*
 * A CompoundButton_EX that ignores the reader skin. Its constructors delegate unchanged, and its
 * applyBackground always sets the plain resource. The XML constructor of the superclass calls
 * applyBackground, so this override already takes effect during inflation.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.util.AttributeSet;

import com.torbedor.iReader.tools.LOG;

public class CompoundButton_EX_NoTheme extends CompoundButton_EX
{
    public CompoundButton_EX_NoTheme(Context context)
    {
        super(context);
    }

    public CompoundButton_EX_NoTheme(Context context, CharSequence name)
    {
        super(context, name);
    }

    public CompoundButton_EX_NoTheme(Context context, CharSequence name, int skinId)
    {
        super(context, name, skinId);
    }

    public CompoundButton_EX_NoTheme(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void applyBackground()
    {
        // Same zero guard as the superclass. Errors are logged with the id and swallowed.
        if (backgroundResId != 0)
        {
            try
            {
                setBackgroundResource(backgroundResId);
            }
            catch (Exception e)
            {
                LOG.E("LOG", "theme " + "CompoundButton_EX_NoTheme" + " theme error:" + backgroundResId);
            }
        }
    }

}
