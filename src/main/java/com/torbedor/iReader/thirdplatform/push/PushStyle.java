/*
 * Holds the look of a push notification: three color strings, a show type and a list of per-item
 * settings, all filled by parseStyle from a JSON style object. Colors stay as text until a getter
 * converts them with Color.parseColor, and each getter returns 0 when its string is empty.
 * hasCompleteColors reports whether all three colors are present, and isBannerStyle whether the
 * show type is "5".
 */
package com.torbedor.iReader.thirdplatform.push;

import android.graphics.Color;
import android.text.TextUtils;

import app.image.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知栏样式
 * 
 */

public class PushStyle implements Serializable
{
    
    public static final int STYLE_TYPE_0 = 0;
    
    public static final int STYLE_TYPE_1 = 1;
    
    public static final int STYLE_TYPE_4 = 4;
    
    public static final int STYLE_TYPE_5 = 5;
    
    public static final int STATE_0 = 0;
    
    public static final int STATE_1 = 1;
    
    public static final int STATE_2 = 2;
    
    public static final int STATE_3 = 3;
    
    public static final int STATE_4 = 4;
    
    public String titleColor;
    
    public String contentColor;
    
    public String backgroundColor;
    
    public List<PushStyleItem> items;
    
    /**
     * Kept as text; the default "4" also replaces an empty value in parseStyle.
     */
    public String showType = String.valueOf(STYLE_TYPE_4);
    
    /**
     * True only when title, content and background colors are all non-empty; one empty color makes
     * it false.
     */
    public boolean hasCompleteColors()
    {
        boolean result = true;
        if (StringUtils.isEmpty(titleColor) || StringUtils.isEmpty(contentColor) || StringUtils.isEmpty(backgroundColor))
        {
            result = false;
        }
        return result;
    }
    
    public boolean isBannerStyle()
    {
        if (StringUtils.isEmpty(showType))
        {
            return false;
        }
        // Plain string comparison, so "5" matches but " 5" or "05" does not.
        return showType.equals(String.valueOf(STYLE_TYPE_5));
    }
    
    public int getContentColor()
    {
        if (StringUtils.isEmpty(contentColor))
        {
            return 0;
        }
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, e.g. "#12",
        // so the 0 fallback covers only empty strings.
        return Color.parseColor(contentColor);
    }
    
    public int getTitleColor()
    {
        if (StringUtils.isEmpty(titleColor))
        {
            return 0;
        }
        return Color.parseColor(titleColor);
    }
    
    public int getBackgroundColor()
    {
        if (StringUtils.isEmpty(backgroundColor))
        {
            return 0;
        }
        return Color.parseColor(backgroundColor);
    }
    
    public void parseStyle(String showType, JSONObject style)
    {
        // An empty showType falls back to "4"; a null style leaves colors and items as they were,
        // so values from an earlier call remain.
        this.showType = showType;
        if (TextUtils.isEmpty(this.showType))
        {
            this.showType = String.valueOf(STYLE_TYPE_4);
        }
        if (style != null)
        {
            // Keys tfc, cfc and bc give title, content and background color; missing keys become
            // empty strings, which the getters turn into 0.
            this.titleColor = style.optString("tfc", "");
            this.contentColor = style.optString("cfc", "");
            this.backgroundColor = style.optString("bc", "");
            JSONArray infos = style.optJSONArray("info");
            // items is created only when info has entries, so for a missing or empty array it
            // stays null or keeps an earlier list.
            if (infos != null && infos.length() > 0)
            {
                items = new ArrayList<PushStyleItem>();
                int length = infos.length();
                for (int i = 0; i < length; i++)
                {
                    try
                    {
                        JSONObject object = infos.getJSONObject(i);
                        PushStyleItem item = new PushStyleItem();
                        // index and type are required: an entry lacking either throws
                        // JSONException and is skipped, while the other fields read as empty
                        // strings through optString.
                        item.index = object.getInt("index");
                        item.type = object.getInt("type");
                        item.skipUrl=object.optString("skipUrl");
                        item.backgroundColor = object.optString("bc");
                        item.contentColor = object.optString("cfc");
                        item.titleColor = object.optString("tfc");
                        item.img = object.optString("img");
                        item.leftButtonText = object.optString("leftButtonText");
                        item.leftButtonLink = object.optString("leftButtonLink");
                        item.rightButtonText = object.optString("rightButtonText");
                        item.rightButtonLink = object.optString("rightButtonLink");
                        items.add(item);
                    }
                    catch (JSONException e)
                    {
                    }
                }
            }
        }
    }
    
    /**
     * Non-static inner class, so each item holds a reference to its enclosing PushStyle.
     */
    public class PushStyleItem
    {
        // 位置
        public int index;
        
        public int type;
        
        public String backgroundColor;
        
        public String titleColor;
        
        public String contentColor;
        
        public String skipUrl;
        
        public String img;
        
        public String leftButtonText;
        
        public String leftButtonLink;
        
        public String rightButtonText;
        
        public String rightButtonLink;
    }
}
