/*
 * Base ViewGroup for groups of story covers whose children are StoryCoverItemView instances.
 * setData copies one BookListPage item into each child and wires its clicks through
 * StoryCoverClickListener to the shared itemClickListener. Child layout is left to subclasses.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.nativeBookStore.model.BookItem2;
import com.torbedor.iReader.nativeBookStore.model.BookListPage;

import java.util.List;

public abstract class BaseStoryCoverView extends ViewGroup {

    protected Paint paint;

    public BaseStoryCoverView(Context context) {
        super(context);
        initPaint();
    }

    public BaseStoryCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public OnItemClickListener itemClickListener;

    public void setItemClickLis(OnItemClickListener lis) {
        this.itemClickListener = lis;
    }


    public void setData(BookListPage page) {
        List<BookItem2> items = page.getItems();
        // Pads the page's own item list in place with blank BookItem2 entries up to the child
        // count, so every child is rewritten and stale covers are cleared.
        for (int i = items.size(); i < getChildCount(); i++)
            items.add(new BookItem2());
        for (int i = 0; i < items.size(); i++) {
            BookItem2 item = items.get(i);
            StoryCoverItemView view = (StoryCoverItemView) getChildAt(i);
            view.setBookName(item.getAuthor());
            view.setAuthorName(item.getCover());
            view.setBitmapUrl(item.getLabel());

            // Items without a title get no click listener, so blank padding slots are not
            // clickable.
            if (!TextUtils.isEmpty(item.getTitle())) {
                view.setOnClickListener(new StoryCoverClickListener(this, i));
            } else {
                view.setOnClickListener(null);
            }
        }
    }

    protected void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#333333"));
    }

    public interface OnItemClickListener {
        void onItemClick(int index, View view);
    }
}
