/*
 * A text view that shows a book's description cut to a few lines, or whole once expanded.
 * setFromDeail tells whether it sits in another user's list (where it expands) or in the owner's.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpandableTextView extends TextView {
    public static final int MAX_LINES_COLLAPSED = 3;
    public static final int MAX_LINES_EXPANDED = 100;
    private boolean expanded;
    private boolean fromDetail = true;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFromDeail(boolean fromDetail) {
        this.fromDetail = fromDetail;
        if (!fromDetail) {
            setMaxLines(MAX_LINES_EXPANDED);
        }
    }

    public void setIsExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        if (!fromDetail) {
            return;
        }
        expanded = !expanded;
        setMaxLines(expanded ? MAX_LINES_EXPANDED : MAX_LINES_COLLAPSED);
    }
}
