package com.torbedor.iReader.tools;

import android.text.Html;
import android.text.Spanned;

/**
 * Styled text from the small HTML snippets (font colours, bold) that texts and replies carry.
 */
public class HtmlUtil {

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
