/*
 * Applies a downloaded cover to a store item view. The response is used only when the bitmap is
 * valid and the view's store_volley_image_tag still equals the request URL, which guards against
 * reused views. Items flagged by isKrForbid get a blurred bitmap made from coverUrl instead of the
 * downloaded image. Failed loads are ignored and leave the current cover in place.
 */
package app.bookdetail;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.nativeBookStore.ui.view.StoreItemView;
import com.torbedor.iReader.widget.ImageBlurUtil;

import app.image.BitmapUtil;

class StoreCoverImageListener implements ImageListener {

    private final BookDetailCommentAdapter host;
    private final StoreItemView itemView;
    private final String coverUrl;

    StoreCoverImageListener(BookDetailCommentAdapter host, StoreItemView itemView, String coverUrl) {
        this.host = host;
        this.itemView = itemView;
        this.coverUrl = coverUrl;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        if (!BitmapUtil.isInvalid(response.bitmap)) {
            if (itemView.getTag(R.id.store_volley_image_tag) != null
                    && itemView.getTag(R.id.store_volley_image_tag).equals(response.getRequestUrl())) {

                if (itemView.isKrForbid()) {
                    // The blur is built from the stored cover URL, not from the bitmap in this
                    // response.
                    itemView.setCover(ImageBlurUtil.getBlurBitmap(coverUrl));
                } else {
                    itemView.setCover(response.getBitmap());
                }
            }
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {

    }
}
