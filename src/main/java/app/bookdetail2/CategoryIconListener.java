/*
 * Callback for one tab icon download started by bindCategoryTabs. On success it puts the bitmap
 * into the ImageView it was built with; on error it leaves that view unchanged.
 */
package app.bookdetail2;

import android.widget.ImageView;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import app.image.BitmapUtil;

/**
 * 设置icon 监听
 */
class CategoryIconListener implements ImageListener {
    final ImageView imageView;
    final CategoryHomeFragment owner;

    CategoryIconListener(CategoryHomeFragment instance, ImageView imageView) {
        this.owner = instance;
        this.imageView = imageView;

    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        // An invalid bitmap is skipped, so the view keeps whatever it already showed.
        if (!BitmapUtil.isInvalid(response.bitmap)) {
            imageView.setImageBitmap(response.bitmap);
        }
    }


    @Override
    public void onErrorResponse(ErrorVolley error) {

    }
}
