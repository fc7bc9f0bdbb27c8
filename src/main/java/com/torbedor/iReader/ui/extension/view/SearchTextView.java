/*
 * TextView that shows a text with the searched words in it highlighted.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class SearchTextView extends TextView {
    private static final int HIGHLIGHT = 0xFFFF6600;

    public SearchTextView(Context context) {
        super(context);
    }

    public SearchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Highlights every place each space-separated keyword occurs in the text. */
    public void setSearchText(String text, String keywords) {
        setText(highlight(text, TextUtils.isEmpty(keywords) ? new String[0] : keywords.trim().split("\\s+")));
    }

    /** Highlights the given part wherever it occurs in the text. */
    public void setHighlightText(String text, String part) {
        setText(highlight(text, new String[] { part }));
    }

    private static CharSequence highlight(String text, String[] words) {
        if (text == null) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        String lower = text.toLowerCase();
        for (String word : words) {
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            String w = word.toLowerCase();
            for (int i = lower.indexOf(w); i >= 0; i = lower.indexOf(w, i + w.length())) {
                span.setSpan(new ForegroundColorSpan(HIGHLIGHT), i, i + w.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
