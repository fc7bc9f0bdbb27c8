/*
 * Image-cache callback that places a loaded cover bitmap into a topic row's topicCover view. Load
 * errors are ignored.
 */
package app.bookdetail;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

class CoverImageListener implements ImageListener {

    final CommentListAdapter owner;
    final String url;
    final CommentListAdapter.TopicViewHolder holder;

    CoverImageListener(CommentListAdapter adapter, String url, CommentListAdapter.TopicViewHolder holder) {
        owner = adapter;
        this.url = url;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        // The bitmap is used only when it is non-null, comes from this listener's URL, and that
        // URL is still the cover's tag. A recycled row showing another topic keeps its own cover.
        if (!BitmapUtil.isNull(response.bitmap) && response.url.equals(url)
                && url.equals(holder.topicCover.getTag())) {
            holder.topicCover.setImageBitmap(response.bitmap);
        }
    }
}
