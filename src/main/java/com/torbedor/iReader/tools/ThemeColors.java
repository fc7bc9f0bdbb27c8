package com.torbedor.iReader.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import com.jhq.fenai.R;

public class ThemeColors {
    public static final long ANIMATION_DURATION = 16;

    private static TypedValue typedValueCache;

    /**
     * Get alpha color
     *
     * @param color the color.
     * @param alpha the alpha.
     */
    public static int withAlpha(final int color, final float alpha) {
        return (0xffffff & color) | ((Math.round(Color.alpha(color) * alpha)) << 24);
    }

    /**
     * control highlight
     *
     * @param context      context.
     * @param defaultColor default color.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int getColorControlHighlight(final Context context,
                                               final int defaultColor) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                resolveThemeColor(context, android.R.attr.colorControlHighlight, defaultColor) :
                resolveThemeColor(context, R.attr.colorControlHighlight, defaultColor);
    }

    /**
     * Resolve theme color
     *
     * @param context      the context.
     * @param colorId      the color id.
     * @param defaultColor the default color.
     */
    private static int resolveThemeColor(final Context context,
                                         final int colorId,
                                         final int defaultColor) {
        if (typedValueCache == null) {
            typedValueCache = new TypedValue();
        }
        try {
            final Resources.Theme theme = context.getTheme();
            // Resolve color
            if (theme != null && theme.resolveAttribute(colorId, typedValueCache, true)) {
                if (typedValueCache.type >= TypedValue.TYPE_FIRST_INT &&
                        typedValueCache.type <= TypedValue.TYPE_LAST_INT) {
                    return typedValueCache.data;
                } else if (typedValueCache.type == TypedValue.TYPE_STRING) {
                    return context.getResources().getColor(typedValueCache.resourceId);
                }
            }
        } catch (final Exception e) {
            // fall back to the default color
        }
        return defaultColor;
    }

    /**
     * get activated
     *
     * @param context: context.
     * @param defaultColor: default color.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int getColorControlActivated(final Context context, final int defaultColor) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                resolveThemeColor(context, android.R.attr.colorControlActivated, defaultColor) :
                resolveThemeColor(context, R.attr.colorControlActivated, defaultColor);
    }

    /**
     * get normal
     *
     * @param context context.
     * @param defaultColor default color.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int getColorControlNormal(final Context context, final int defaultColor) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                resolveThemeColor(context, android.R.attr.colorControlNormal, defaultColor) :
                resolveThemeColor(context, R.attr.colorControlNormal, defaultColor);
    }

    /**
     * Get typed value's type
     *
     * @param a     the array.
     * @param index the index.
     */
    public static int getAttrType(final TypedArray a, final int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return a.getType(index);
        } else {
            final TypedValue value = a.peekValue(index);
            return value == null ? TypedValue.TYPE_NULL : value.type;
        }
    }

    /**
     * Interpolate two integer values using the fraction.
     *
     * @param startValue the start value.
     * @param endValue   the end value.
     * @param fraction   the fraction.
     */
    private static int lerpChannel(final int startValue, final int endValue, final float fraction) {
        return Math.round(startValue + (fraction * (endValue - startValue)));
    }

    /**
     * Interpolate two colors using the fraction.
     *
     * @param startValue the start color.
     * @param endValue   the end color.
     * @param fraction   the fraction.
     */
    public static int blendColor(final int startValue, final int endValue, final float fraction) {
        if (startValue == endValue) {
            return endValue;
        } else if (fraction == 0f) {
            return startValue;
        } else if (fraction == 1f) {
            return endValue;
        } else {
            return Color.argb(lerpChannel(Color.alpha(startValue), Color.alpha(endValue), fraction),
                    lerpChannel(Color.red(startValue), Color.red(endValue), fraction),
                    lerpChannel(Color.green(startValue), Color.green(endValue), fraction),
                    lerpChannel(Color.blue(startValue), Color.blue(endValue), fraction)
            );
        }
    }

    /**
     * set background compatible.
     *
     * @param view       the view.
     * @param background the background.
     */
    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(final View view, final Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }
}
