/*
 * Shows up to three books in one row, using three CourtyBookView children pinned left, center and
 * right. Each child sizes itself to a third of the row width, so the gravities alone place them.
 * bindBooks fills the children in order and hides the ones that have no book.
 */
package com.torbedor.iReader.bookclub.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.community.model.BookItem2;

import java.util.List;

public class CourtyardBooksView extends FrameLayout {
    public CourtyardBooksView(@NonNull Context context) {
        super(context);
        initChildren();
    }

    public CourtyardBooksView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Delegates unchanged; each child's own onMeasure sets its size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initChildren() {
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.gravity = Gravity.LEFT;
        centerParams.gravity = Gravity.CENTER_HORIZONTAL;
        rightParams.gravity = Gravity.RIGHT;

        //添加左中右三个itemview
        addView(new CourtyBookView(getContext()), leftParams);
        addView(new CourtyBookView(getContext()), centerParams);
        addView(new CourtyBookView(getContext()), rightParams);
    }

    public void setDatas(List<BookItem2> books) {
        // Same as bindBooks with clicks enabled.
        bindBooks(books, true);
    }

    public void bindBooks(List<BookItem2> books, boolean clickable) {
        for (int i = 0; i < getChildCount(); i++) {
            // Books beyond the third are ignored. Example: with one book only the left child
            // shows, while center and right turn INVISIBLE and keep their space, so the row height
            // stays the same.
            if (i < books.size()) {
                CourtyBookView child = (CourtyBookView) getChildAt(i);
                child.setVisibility(VISIBLE);
                BookItem2 item = books.get(i);
                child.bind(item.imageUrl, item.name);
                if (clickable) {
                    // Only set when clickable; each click listener holds its own BookItem2.
                    getChildAt(i).setOnClickListener(new CourtyardBookClickListener(this,item));
                }
            } else {
                getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }
    }
}
