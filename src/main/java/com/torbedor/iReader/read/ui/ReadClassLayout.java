/*
 * Builds a vertical list of book group names inside this layout's class_body container. One
 * inflated row is added per BookGroup, and each row carries its group as the tag for binding and
 * for the shared click listener. setClassItem and setListener_ItemCallBack store state that
 * populateItems and the click listener read later.
 */
package com.torbedor.iReader.read.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

import app.bookmodel.BookGroup;

import java.util.ArrayList;
import java.util.List;

public class ReadClassLayout extends LinearLayout {

    private List<BookGroup> classItems;
    /**
     * The same listener instance is attached to every row; it is given this layout, which exposes
     * itemCallback.
     */
    private View.OnClickListener itemClickListener = new ReadClassItemClickListener(this);
    ClassItemCallback itemCallback;
    private LinearLayout itemContainer;
    private LayoutInflater inflater;

    public ReadClassLayout(Context context) {
        super(context);
    }

    public ReadClassLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setClassItem(ArrayList<BookGroup> classItem) {
        this.classItems = classItem;
    }

    public void setListener_ItemCallBack(ClassItemCallback callback) {
        this.itemCallback = callback;
    }

    public ClassItemCallback getClassCallBack() {
        return itemCallback;
    }

    /**
     * Call after setClassItem and after this layout's own children are inflated, since class_body
     * is looked up on this view. Each call clears the container and rebuilds every row, so
     * repeated calls do not pile up rows.
     */
    public void populateItems() {
        inflater = (LayoutInflater) IreaderApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemContainer = (LinearLayout) findViewById(R.id.class_body);
        // A null list is treated as empty: the container is still cleared and no rows are added.
        int len = classItems == null ? 0 : classItems.size();
        itemContainer.removeAllViews();
        for (int i = 0; i < len; i++) {
            BookGroup item = classItems.get(i);
            ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.pop_check_item, null);
            // Overwrites each group's bookCount with its position, so three groups get 0, 1 and 2.
            item.bookCount = i;
            itemView.setTag(item);
            itemContainer.addView(itemView);
            // The tag is set before binding because bindItem reads the group back from it.
            bindItem(itemView);
            itemView.setOnClickListener(itemClickListener);
        }

    }

    private void bindItem(ViewGroup itemView) {
        TextView tv = (TextView) itemView.findViewById(R.id.item_name);
        BookGroup item = (BookGroup) itemView.getTag();
        tv.setTextColor(IreaderApplication.getInstance().getResources().getColor(R.color.color_class_font));
        tv.setText(item.groupName);
    }

}
