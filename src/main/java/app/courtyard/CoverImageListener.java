/*
 * Image callback for BookPublishAdapter covers: when a download finishes it puts the bitmap into
 * the captured holder's cover view unless BitmapUtil reports it invalid.
 */
package app.courtyard;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

class CoverImageListener implements ImageListener
{

    final BookPublishAdapter adapter;
    final BookPublishAdapter.ItemHolder holder;

    CoverImageListener(BookPublishAdapter adapter, BookPublishAdapter.ItemHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResponse(ImageContainer container, boolean isImmediate)
    {
        if (!BitmapUtil.isInvalid(container.mBitmap))
            holder.cover.setImageBitmap(container.mBitmap);
    }

    /**
     * Errors are ignored, leaving the default or cached cover that getView already set.
     */
    @Override
    public void onErrorResponse(ErrorVolley error)
    {
    }

}
