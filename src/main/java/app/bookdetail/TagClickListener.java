/*
 * Forwards a tag tap to the category adapter's clickCallback, using the position stored as the
 * view's Integer tag.
 */
package app.bookdetail;

import android.view.View;

class TagClickListener implements View.OnClickListener {

    final CategoryAdapter owner;

    TagClickListener(CategoryAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = 0;
        // A null or non-Integer tag throws inside the try block, and the tap is ignored rather
        // than reported as position 0.
        try {
            position = (Integer) v.getTag();
        } catch (Exception e) {
            return;
        }

        owner.clickCallback.onItemClick(v, position);

    }
}
