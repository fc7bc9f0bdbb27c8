/*
 * Abstract group of compound buttons that acts like a radio group, where subclasses fill layout
 * with CompoundButton_EX children and may supply labels and values for them. A click on a child
 * goes through clickListener, which calls checkView to check that child and uncheck the rest,
 * updates selectedIndex and reports the label, index and resolveValue() to compoundChangeListener.
 * setDefaultByIndex and setDefaultByValue set the selection from code without notifying the
 * listener. Every method that walks layout needs it set and needs each child to be a
 * CompoundButton_EX, since each child is cast.
 */
package com.torbedor.iReader.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.extension.view.CompoundButton_EX;
import com.torbedor.iReader.ui.extension.view.ThemeRelativeLayout;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

import java.util.LinkedHashMap;

public abstract class BaseGroupButton extends ThemeRelativeLayout {

    /**
     * Text for each child by position; invalidateChildren writes labels[i] into child i.
     */
    public CharSequence[] labels;
    /**
     * Index of the checked child, or -1 after a setDefault call that matched no child.
     */
    public int selectedIndex;

    protected static final int DEFAULT_FLAG = 1;

    /**
     * Values that line up with the children by position; resolveValue prefers these over labels.
     */
    protected Object[] values;
    public Listener_CompoundChange compoundChangeListener;
    /**
     * Built with this group as owner, so each group tracks its own selection.
     */
    protected View.OnClickListener clickListener = new GroupButtonClickListener(this);
    protected LinearLayout layout;
    /**
     * Keeps insertion order, and a second put for the same value replaces the earlier index.
     */
    protected LinkedHashMap<Integer, Integer> indexMap = new LinkedHashMap<>();

    public BaseGroupButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseGroupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseGroupButton(Context context) {
        super(context);
    }

    public void onSelect(int index) {

    }

    public void setItemValue(Object[] objs) {
        values = objs;
    }

    public void setCompoundChangeListener(Listener_CompoundChange listener) {
        compoundChangeListener = listener;
    }

    /**
     * Checks the given child and unchecks all others; returns the child's index or -1.
     */
    protected int checkView(View v) {
        // If v is not one of the children, every child ends unchecked and the -1 lets the click
        // listener ignore the click.
        int index = -1;
        for (int i = 0; i < layout.getChildCount(); i++) {
            CompoundButton_EX item = (CompoundButton_EX) layout.getChildAt(i);
            if (v == item) {
                item.setChecked(true);
                index = i;
            } else
                item.setChecked(false);
        }
        return index;
    }

    /**
     * Precedence is values, then labels, then the bare index; for example, with values null,
     * labels {"A","B"} and selectedIndex 1 it returns "B", and with both null it returns the
     * Integer 1.
     */
    public Object resolveValue() {
        if (values != null) {
            return values[selectedIndex];
        } else if(labels == null) {
            return selectedIndex;
        }
        return labels[selectedIndex];

    }

    public void onThemeChanged() {
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public Object getCurrValue() {
        return resolveValue();
    }

    /**
     * Bounds are checked here, so a bad index gives null instead of an exception.
     */
    public CharSequence getLabel(int index) {
        if (labels != null && index >= 0 && index < labels.length)
            return labels[index];
        return null;
    }


    /**
     * Unlike a click, this never calls compoundChangeListener.
     */
    public void setDefaultByIndex(int index) {
        // Reset first, so an index outside the children, such as 5 with three children, leaves all
        // unchecked and selectedIndex -1.
        selectedIndex = -1;
        for (int i = 0; i < layout.getChildCount(); i++) {
            CompoundButton_EX item = (CompoundButton_EX) layout.getChildAt(i);
            if (i == index) {
                item.setChecked(true);
                selectedIndex = i;
            } else
                item.setChecked(false);
        }
    }

    public void setDefaultByValue(Object value) {
        selectedIndex = -1;
        for (int i = 0; i < layout.getChildCount(); i++) {
            CompoundButton_EX item = (CompoundButton_EX) layout.getChildAt(i);
            // Children past the end of values are unchecked, and if several values are equal each
            // of them is checked while selectedIndex keeps the last match.
            if (values != null && values.length > i && value.equals(values[i])) {
                item.setChecked(true);
                selectedIndex = i;
            } else
                item.setChecked(false);
        }

    }

    public void setBackgroundForValue(Object value, int backgroundId) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            CompoundButton_EX item = (CompoundButton_EX) layout.getChildAt(i);
            // Children with no matching entry in values are skipped, and every child whose value
            // is equal gets the background.
            if (values == null || values.length <= i) continue;
            if (value.equals(values[i])) {
                item.setBackgroundResourceId(backgroundId);
            }
        }
    }

    public void setBackgroundAtIndex(int index, int backgroundId) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            CompoundButton_EX item = (CompoundButton_EX) layout.getChildAt(i);
            if (i == index) {
                item.setBackgroundResourceId(backgroundId);
            }
        }
    }

    public void invalidateChildren() {
        // Any exception, such as labels being null or shorter than the child count, is logged here
        // and the remaining children are left as they were.
        try {
            final int count = layout.getChildCount();
            for (int i = 0; i < count; i++) {
                CompoundButton_EX item = (CompoundButton_EX) layout.getChildAt(i);
                item.setText(labels[i]);
                item.invalidate();
            }
        } catch (Exception e) {
            LOG.I("LOG", "GroupButtonBase invalidateChild error!!!");
        }
    }

    public void mapValueToIndex(Integer value, int index) {
        indexMap.put(value, index);
    }

    public LinearLayout getLayout() {
        return layout;
    }


}
