/*
 * Image callback that puts a loaded avatar bitmap into a holder's comment_icon view, but only
 * while that view still wants this URL.
 */
package app.bookdetail;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.vip.view.VipAvatarCircleImageView;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

class AvatarImageListener2 implements ImageListener {
    final HomeStoreAdapter outer;
    final CommonViewHolder holder;
    final String url;

    AvatarImageListener2(HomeStoreAdapter outer, CommonViewHolder holder, String url) {
        this.outer = outer;
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        VipAvatarCircleImageView avatar = (VipAvatarCircleImageView) this.holder.findView(R.id.comment_icon);

        // Views are reused, so the bitmap is set only if the response key is this URL and the URL
        // ends with the view's current tag; otherwise a late response would show another comment's
        // avatar.
        if (!BitmapUtil.isNullOrRecycled(response.bitmap) && response.key.equals(this.url) && this.url.endsWith((String) avatar.getTag())) {
            avatar.setImageBitmap(response.bitmap);
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }
}
