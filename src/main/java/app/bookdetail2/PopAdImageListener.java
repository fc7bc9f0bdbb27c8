/*
 * Receives the pop-up ad image requested in HomePageFragment.showShelfInfo. A bitmap that
 * BitmapUtil accepts goes into the ad image view, and the loading indicator inside the fragment's
 * ad view is hidden.
 */
package app.bookdetail2;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.nativeBookStore.ui.view.StorePopADImageView;

import app.image.BitmapUtil;

class PopAdImageListener implements ImageListener {

    final HomePageFragment homePage;
    final StorePopADImageView imageView;

    PopAdImageListener(HomePageFragment homePage, StorePopADImageView imageView) {
        this.homePage = homePage;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageContainer response, boolean b) {
        // An invalid bitmap, like an error response, leaves the loading indicator showing and the
        // image unset.
        if (!BitmapUtil.isInvalid(response.bitmap)) {
            imageView.setBitmap(response.bitmap);
            homePage.popAdView.findViewById(R.id.iv_loading_ad).setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }
}
