/*
 * Extends CompoundButton so backgrounds and side drawables follow the app's current reader skin.
 * When that skin is not the default, APP.mITheme is asked for a themed drawable, and the plain
 * resource is used if it returns null. The XML constructor reads a themeBackGround attribute into
 * backgroundResId and applies it at once. Several overrides only delegate to super.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LOG;

public class CompoundButton_EX extends CompoundButton
{
    public CompoundButton_EX(Context context)
    {
        super(context);
    }

    public CompoundButton_EX(Context context, CharSequence name)
    {
        super(context, null);
        // Text is set only for a non-null, non-empty name; otherwise the button keeps no text.
        if (name != null && !name.equals(""))
            setText(name);
        setGravity(Gravity.CENTER); // 这里还要加上居中
        setSingleLine();
    }

    public CompoundButton_EX(Context context, CharSequence name, int skinId)
    {
        super(context, null);
        if (name != null && !name.equals(""))
            setText(name);
        // skinId is resolved through the theme's loadColor, so it is a theme color id and not a
        // raw ARGB value.
        setTextColor(APP.mITheme.loadColor(skinId));
        setGravity(Gravity.CENTER);
    }

    /**
     * Zero means no background has been assigned, and applyBackground then does nothing. It is
     * protected so subclasses can apply it their own way.
     */
    protected int backgroundResId;

    public CompoundButton_EX(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Index 0 of the themeBackGround styleable is the background resource. It is applied only
        // when the attribute is present, and the array is recycled afterwards.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.themeBackGround, 0, 0);
        if (ta.hasValue(0))
        {
            backgroundResId = ta.getResourceId(0, 0);
            applyBackground();
        }
        ta.recycle();
    }

    public void applyTextColorSelector()
    {
        setTextColor(getContext().getResources().getColorStateList(R.color.compound_text_color_selector));
    }

    public void setColorStateList(int resourceId)
    {
        setTextColor(getContext().getResources().getColorStateList(resourceId));
    }

    public void setTextSize(int textSize)
    {
        super.setTextSize(textSize);
    }

    @Override
    public void setButtonDrawable(int resouresId)
    {
        super.setButtonDrawable(resouresId);
    }

    @Override
    public void setButtonDrawable(Drawable id)
    {
        super.setButtonDrawable(id);
    }

    /**
     * Stores the id and applies it immediately, through a subclass override if there is one.
     */
    public void setBackgroundResourceId(int backgroundResourceId)
    {
        this.backgroundResId = backgroundResourceId;
        applyBackground();
    }

    /**
     * Chooses the source by skin: with a non-default skin it uses the themed drawable, falling
     * back to the raw resource when the theme returns null, and with the default skin it always
     * uses the raw resource. Any exception is logged with the resource id and swallowed, so the
     * previous background stays.
     */
    public void applyBackground()
    {
        if (backgroundResId != 0)
        {
            try
            {
                if (!APP.mITheme.isCurrDefaultSkin(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin))
                {
                    Drawable drawable = APP.mITheme.theme(backgroundResId);
                    if (drawable == null)
                    {
                        setBackgroundResource(backgroundResId);
                    }
                    else
                        setBackgroundDrawable(drawable);
                }
                else
                {
                    setBackgroundResource(backgroundResId);
                }
            }
            catch (Exception e)
            {
                LOG.E("LOG", "theme " + "compoundButton" + " theme error:" + backgroundResId);
            }
        }
    }

    @Override
    public void setTextColor(int color)
    {
        super.setTextColor(color);
    }

    /**
     * Each call replaces all four compound drawables, leaving only the one at the given side.
     * Gravity values other than LEFT, TOP, RIGHT and BOTTOM change nothing, although the drawable
     * is still loaded.
     */
    public void setDrawableAt(int gravity, int id)
    {
        Drawable drawable = null;
        if (!APP.mITheme.isCurrDefaultSkin(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin))
        {
            drawable = APP.mITheme.theme(id);
            if (drawable == null)
                drawable = getResources().getDrawable(id);
        }
        else
        {
            drawable = getResources().getDrawable(id);
        }
        // setCompoundDrawables draws with the drawable's existing bounds, unlike the
        // WithIntrinsicBounds variant, so the drawable would not show without this call.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 这一步必须要做
        switch (gravity)
        {
        case Gravity.LEFT:
            setCompoundDrawables(drawable, null, null, null);
            break;
        case Gravity.TOP:
            setCompoundDrawables(null, drawable, null, null);
            break;
        case Gravity.RIGHT:
            setCompoundDrawables(null, null, drawable, null);
            break;
        case Gravity.BOTTOM:
            setCompoundDrawables(null, null, null, drawable);
            break;
        }
    }

    @Override
    public void setChecked(boolean checked)
    {
        super.setChecked(checked);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

    /**
     * Callback carrying the new on/off state and the view. Nothing in this class invokes it.
     */
    public interface OnStateChangeListener
    {
        void onStateChanged(boolean stateOn, View v);
    }
}
