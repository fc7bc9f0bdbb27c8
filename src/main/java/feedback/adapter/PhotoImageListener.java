/*
 * Finishes an asynchronous load for a right-side reply image. The bitmap is set only if it is not
 * recycled and the view's store_volley_image_tag still equals the request URL, so a reused view
 * keeps the image it now expects. Errors are ignored, which leaves the default cover in place.
 */
package feedback.adapter;

import android.widget.ImageView;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import app.image.BitmapUtil;

class PhotoImageListener implements ImageListener {
	final ImageView imageView;
	final FeedbackReplyAdapter adapter;

	PhotoImageListener(FeedbackReplyAdapter mAdapter, ImageView view) {
		adapter=mAdapter;
		imageView=view;
	}

	@Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        String tag = (String) imageView.getTag(R.id.store_volley_image_tag);
        if (!BitmapUtil.isRecycled(response.bitmap) && tag.equals(response.getRequestUrl())) {
            imageView.setImageBitmap(response.bitmap);
        }
    }

	@Override
    public void onErrorResponse(ErrorVolley error) {
    }

}
