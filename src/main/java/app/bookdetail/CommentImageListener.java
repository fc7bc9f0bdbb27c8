package app.bookdetail;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

class CommentImageListener implements ImageListener {

    final CommentListAdapter owner;
    final String url;
    final CommentListAdapter.CommentViewHolder holder;

    CommentImageListener(CommentListAdapter adapter, String url, CommentListAdapter.CommentViewHolder holder) {
        owner = adapter;
        this.url = url;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {

    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        // Draws only if the response is for this listener's URL and that URL is the avatar's
        // current tag, so a recycled holder keeps its newer image.
        if (!BitmapUtil.isNull(response.bitmap) && response.url.equals(url)
                && url.equals(holder.avatar.getTag())) {
            holder.avatar.setImageBitmap(response.bitmap);
        }
    }
}
