/*
 * Applies a downloaded topic cover to a SubjectItemView, but only when the bitmap passes
 * BitmapUtil.isUsable and the view's URL tag still equals the request URL. This way a recycled
 * view bound to a different topic keeps its own image. Errors are ignored, and the placeholder
 * stays.
 */
package app.bookdetail;

import app.image.BitmapUtil;
import com.jhq.fenai.R;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.nativeBookStore.ui.view.SubjectItemView;

class SubjectImageListener implements ImageListener {
    final SubjectAdapter owner;
    final SubjectItemView mView;

    SubjectImageListener(SubjectAdapter owner,SubjectItemView mView) {
        this.owner = owner;
        this.mView = mView;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        if (BitmapUtil.isUsable(response.mBitmap)) {
            if (mView.getTag(R.id.store_volley_image_tag) != null &&
                    mView.getTag(R.id.store_volley_image_tag).equals(response.getRequestUrl())) {
                mView.setBitmap(response.getBitmap());
            }
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {

    }
}
