/*
 * Loads a URL's image either into an ImageView's content or into any View's background. It shows a
 * placeholder, then looks for a bitmap cached under a path derived from the URL. A cached bitmap
 * is used at once; otherwise a load starts and a listener applies the result later. The URL is
 * written into the view's store image tag before any load, so each listener can discard a response
 * once the view has been rebound to another URL.
 */
package app.bookstore;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;

public class ImageLoaderHelper {
    public static void loadImage(final ImageView imageView, final String url) {
        loadImage(imageView, url, 0);
    }

    public static void loadImage(final ImageView imageView, final String url, int defaultImageResId) {
        // A null or empty url leaves the view untouched, with no placeholder set.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // A default id of 0 selects the store default placeholder and -1 keeps the current image.
        // Any other value is used as the placeholder resource.
        if (defaultImageResId == 0) {
            imageView.setImageResource(R.drawable.img_store_default_custom);
        } else if (defaultImageResId != -1) {
            imageView.setImageResource(defaultImageResId);
        }

        String savePath = FileDownloadConfig.getDownloadFullIconPathHashCode(url);
        Bitmap bitmap = VolleyLoader.getInstance().getCachedBitmap(savePath);

        // The tag must be set before the load starts, so a listener from an earlier call on this
        // view sees a mismatched URL and skips.
        imageView.setTag(R.id.store_volley_image_tag, url);

        if (bitmap == null || bitmap.isRecycled()) {
            VolleyLoader.getInstance().get(url, savePath, new ImageViewListener(imageView));
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    public static void loadBackground(final View imageView, final String url) {
        loadBackground(imageView, url, R.drawable.img_store_default_custom);
    }

    public static void loadBackground(final View imageView, final String url, int defaultImageResId) {
        // A positive id shows the store default background, not the resource passed in. Unlike
        // loadImage, an empty url does not return early.
        if (defaultImageResId > 0) {
            imageView.setBackgroundResource(R.drawable.img_store_default_custom);
        }

        String savePath = FileDownloadConfig.getDownloadFullIconPathHashCode(url);
        Bitmap bitmap = VolleyLoader.getInstance().getCachedBitmap(savePath);

        imageView.setTag(R.id.store_volley_image_tag, url);
        // On a cache miss the store default background is set whatever defaultImageResId was, and
        // then the load starts.
        if (bitmap == null || bitmap.isRecycled()) {
            imageView.setBackgroundResource(R.drawable.img_store_default_custom);
            VolleyLoader.getInstance().get(url, savePath, new BackgroundViewListener(imageView));
        } else {
            imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }
}
