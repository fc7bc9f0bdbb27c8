/*
 * Image-cache callback that shows a loaded category image, with an animation, on a
 * CategoryItemView. Load errors are ignored.
 */
package app.bookdetail;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.nativeBookStore.ui.view.CategoryItemView;

import app.image.BitmapUtil;

class CategoryImageListener implements ImageListener {

    final CategoryAdapter owner;
    final CategoryItemView itemView;

    CategoryImageListener(CategoryAdapter adapter, CategoryItemView view) {
        owner = adapter;
        itemView = view;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        // Compares the view's current tag with the request URL, so a recycled view whose tag has
        // changed skips the old bitmap. getTag() must be non-null, or equals throws.
        if (!BitmapUtil.isNull(response.bitmap) && itemView.getTag().equals(response.getRequestUrl())) {
            itemView.setBitmapWithAnimation(response.bitmap);
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }
}
