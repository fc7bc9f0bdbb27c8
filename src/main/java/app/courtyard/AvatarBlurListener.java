/*
 * Serves as the image-load callback for the profile header. When an avatar arrives it shows it,
 * builds a blurred copy from the image's file path and sets that copy as the header background. It
 * records the copy on the owning adapter so the header stops requesting the avatar again.
 */
package app.courtyard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.widget.ImageBlur;

import app.image.BitmapUtil;

class AvatarBlurListener implements ImageListener {
    final CourtyardPersonalAdapter owner;
    final ImageView avatarView;
    final View backgroundView;

    AvatarBlurListener(CourtyardPersonalAdapter owner_, ImageView avatarView_, View backgroundView_) {
        owner = owner_;
        avatarView = avatarView_;
        backgroundView = backgroundView_;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        if (!BitmapUtil.isInvalid(response.bitmap)) {
            avatarView.setImageBitmap(response.getBitmap());
            Bitmap bmp = ImageBlur.doBlurJniBitMapPath(IreaderApplication.getInstance(), response.getImagePath(), 99);
            if (bmp != null) {
                // The blurred result is redrawn into a fresh ARGB_8888 bitmap so the source can be
                // recycled right away while the copy stays usable.
                Bitmap nbmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint();
                Canvas canvas = new Canvas(nbmp);
                canvas.drawBitmap(bmp, 0, 0, paint);
                bmp.recycle();
                // A non-null value here makes bindUserHeader skip further loads until setData
                // clears it.
                owner.blurredBitmap = nbmp;
                backgroundView.setBackgroundDrawable(new BitmapDrawable(owner.blurredBitmap));
            }
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }
}
