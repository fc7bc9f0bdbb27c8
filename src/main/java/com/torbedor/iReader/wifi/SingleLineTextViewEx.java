/*
 * Shows a prefix, a variable content string and a suffix on one line, and while measuring shortens
 * only the content and adds "..." so the prefix and suffix stay visible. Callers set the prefix
 * and suffix first. setContent joins all three at once and marks the text dirty. The next
 * onMeasure with an AT_MOST width truncates once and then clears the flag.
 */
package com.torbedor.iReader.wifi;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torbedor.iReader.tools.LOG;

/**
 * 单行显示的TextView，内容过长时截断内容部分并加上省略号，保留前缀和后缀.
 */
public class SingleLineTextViewEx extends TextView
{
    private String prevText;
    private String postText;
    private String content;
    /**
     * Set by setContent and cleared after a truncation pass, so later measures keep the shortened
     * text instead of cutting it again.
     */
    private boolean dirty = false;


    public SingleLineTextViewEx(Context context)
    {
        super(context);
        setSingleLine(true);
    }


    public SingleLineTextViewEx(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setSingleLine(true);
    }


    public void setPrevText(String prevText)
    {
        this.prevText = prevText;
    }


    public void setPostText(String postText)
    {
        this.postText = postText;
    }


    public void setContent(String content)
    {
        this.content = content;
        dirty = true;
        // A prefix or suffix that was never set is null and would be joined as the text "null", so
        // set both before calling this.
        setText(prevText + content + postText);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (!TextUtils.isEmpty(content) && dirty)
        {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            // Only a bounded width gives a limit to fit. With EXACTLY, UNSPECIFIED or zero width
            // the text is measured unchanged, and dirty stays set for a later pass.
            if (widthMode != MeasureSpec.AT_MOST || widthSize == 0)
            {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            TextPaint paint = getPaint();
            String tmpSting = prevText + content + postText;
            float len = paint.measureText(tmpSting);

            if (len > widthSize)
            {
                tmpSting = prevText + content + "..." + postText;
                float[] width = new float[tmpSting.length()];
                len = paint.measureText(tmpSting);

                paint.getTextWidths(tmpSting, width);

                // i starts at the last content character and cut at the first one. With a 2-char
                // prefix and 4-char content, i=5 and cut=2, so only content widths are subtracted
                // and prefix and suffix widths are never removed.
                int i = prevText.length() + content.length() -1;
                int cut = prevText.length();
                // 从内容末尾逐个去掉字符，直到宽度合适或只剩前缀
                while (len > widthSize && i >= cut)
                {
                    len -= width[i];
                    i--;
                }

                LOG.E("LINETEXT", i + "tmpSting " + tmpSting);

                tmpSting = tmpSting.substring(0, i + 1) + "..." + postText;

                LOG.E("LINETEXT", "last tmpSting " + tmpSting);

                setText(tmpSting);
            }
            else
            {
                setText(tmpSting);
            }

            dirty = false;

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        }
    }
}
