/*
 * Puts a loaded bitmap into one ImageView of a holder. The view is found by the id given to
 * CommonViewHolder.loadImage, which the field named position holds.
 */
package app.bookdetail;

import android.widget.ImageView;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

class HolderImageListener implements ImageListener {
    final CommonViewHolder holder;
    final int position;

    HolderImageListener(CommonViewHolder holder,int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        ImageView iv = holder.findView(position);
        // Null or recycled bitmaps are skipped, and errors are ignored, so the view stays as it
        // was.
        if (response.getBitmap() != null && !(response.getBitmap().isRecycled())) {
            iv.setImageBitmap(response.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {

    }
}
