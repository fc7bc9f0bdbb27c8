/*
 * A TextView whose text colour comes from colour resources resolved through APP.mITheme. Inflated
 * instances take the bookshelf colour during construction, while the single-argument constructor
 * applies no colour. Every apply method does nothing when there is no theme object.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

public class TitleTextView extends TextView
{

    public TitleTextView(Context context)
    {
        super(context);
    }

    public TitleTextView(Context context, AttributeSet attrs)
    {
	this(context, attrs, -1);
    }
    
    public TitleTextView(Context context, AttributeSet attrs,
	    int defStyle)
    {
	super(context, attrs, defStyle);
	applyBookshelfTheme();
    }

    public void applyTitleTheme()
    {
	if (APP.mITheme != null)
	{
	    // Overrides any colour set earlier, including the bookshelf colour applied at
	    // construction.
	    super.setTextColor(APP.mITheme.loadColor(R.color.public_title));
	}
    }

    public void applyBookshelfTheme()
    {
	if (APP.mITheme != null)
	{
	    int i = APP.mITheme.loadColor(R.color.bookshelf_text_color);
	    super.setTextColor(i);
	}
    }

    /**
     * colorId is a colour resource id resolved through the theme, not a colour value.
     */
    public void setColor(int colorId)
    {
	if (APP.mITheme != null)
	{
	    int i = APP.mITheme.loadColor(colorId);
	    super.setTextColor(i);
	}
    }

}
