/*
 * Image-cache callback that puts a loaded bitmap into a topic row's avatar view, using the same
 * checks as AvatarImageListener. Load errors are ignored.
 */
package app.bookdetail;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

class PhotoImageListener implements ImageListener {

    final CommentListAdapter owner;
    final String url;
    final CommentListAdapter.TopicViewHolder holder;

    PhotoImageListener(CommentListAdapter adapter, String url, CommentListAdapter.TopicViewHolder holder) {
        owner = adapter;
        this.url = url;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        // Needs a non-null bitmap, a response for this URL, and an avatar tag still equal to it. A
        // late load for a recycled row is dropped.
        if (!BitmapUtil.isNull(response.bitmap) && response.url.equals(url)
                && url.equals(holder.avatar.getTag())) {
            holder.avatar.setImageBitmap(response.bitmap);
        }
    }

}
