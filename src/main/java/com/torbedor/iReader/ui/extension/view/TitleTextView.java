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

    public TitleTextView(Context paramContext)
    {
        super(paramContext);
    }

    public TitleTextView(Context paramContext, AttributeSet paramAttributeSet)
    {
	this(paramContext, paramAttributeSet, -1);
    }
    
    public TitleTextView(Context paramContext, AttributeSet paramAttributeSet,
	    int paramInt)
    {
	super(paramContext, paramAttributeSet, paramInt);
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
     * paramInt is a colour resource id resolved through the theme, not a colour value.
     */
    public void setColor(int paramInt)
    {
	if (APP.mITheme != null)
	{
	    int i = APP.mITheme.loadColor(paramInt);
	    super.setTextColor(i);
	}
    }

}
