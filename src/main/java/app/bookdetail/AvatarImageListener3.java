package app.bookdetail;

import com.torbedor.iReader.account.vip.view.VipAvatarCircleImageView;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

class AvatarImageListener3 implements ImageListener {

    private final BookDetailCommentAdapter host;
    private final String url;
    private final VipAvatarCircleImageView avatarView;

    AvatarImageListener3(BookDetailCommentAdapter host, String url, VipAvatarCircleImageView avatarView) {
        this.host = host;
        this.url = url;
        this.avatarView = avatarView;
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {

    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        // The URL check drops responses for a request the view is no longer bound to, so a reused
        // avatar view never shows an image fetched for another entry.
        if (!BitmapUtil.isInvalid(response.bitmap) && response.url.equals(url)
                && url.equals(avatarView.getTag())) {
            avatarView.setImageBitmap(response.bitmap);
            avatarView.invalidate();
        }
    }
}
