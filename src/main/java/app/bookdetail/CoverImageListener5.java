/*
 * Sets a downloaded cover on an AnimImageView. It does so only when the bitmap is valid and the
 * view's tag still equals the request URL, so a recycled view ignores stale responses. Failed
 * loads are ignored.
 */
package app.bookdetail;

import app.image.BitmapUtil;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.nativeBookStore.ui.view.AnimImageView;

class CoverImageListener5 implements ImageListener {

    private final BookDetailAdapter host;
    private final AnimImageView itemView;

    CoverImageListener5(BookDetailAdapter host, AnimImageView itemView) {
        this.host = host;
        this.itemView = itemView;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        if (!BitmapUtil.isInvalid(response.bitmap)) {
            if (itemView.getTag() != null
                    && itemView.getTag().equals(response.getRequestUrl())) {
                itemView.setCover(response.getBitmap());
            }
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {

    }
}
