/*
 * Shows one comic page in a zoomable image view, using a small and a normal image URL passed as
 * arguments. Each onResume shows the loading indicator and tries the cached normal bitmap. On a
 * miss it shows the cached small bitmap as a placeholder and asks VolleyLoader for the normal one,
 * which ImageLoadListener installs. Taps on the image and the back key are passed to the
 * BookDetailFragment given to the constructor.
 */
package app.bookdetail2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.nativeBookStore.ui.view.ZoomImageView;

public class CartoonPageFragment extends CommonFragmentBase {
    ZoomImageView imageView;
    View loadingView;
    private String smallUrl;
    private String normalUrl;

    /**
     * Set only by the one-argument constructor. With the no-argument constructor it stays null,
     * and back presses fall through to the base class.
     */
    BookDetailFragment pageListener;

    public CartoonPageFragment() {
    }

    public CartoonPageFragment(BookDetailFragment cartoonDetailFragment) {
        this.pageListener = cartoonDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contextView = View.inflate(getContext(), R.layout.book_detail_cartoon_fragment, null);
        loadingView = contextView.findViewById(R.id.loading_progress);
        imageView = (ZoomImageView) contextView.findViewById(R.id.zoom_imageview);
        imageView.setOnClickListener(new ImageClickListener(this));
        // Both URLs are read once here and reused on every resume.
        smallUrl = getArguments().getString("smallUrl");
        normalUrl = getArguments().getString("normalUrl");
        return contextView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadingView.setVisibility(View.VISIBLE);
        String normalPath = FileDownloadConfig.getDownloadFullIconPathHashCode(normalUrl);
        Bitmap bitmap = VolleyLoader.getInstance().getCachedBitmap(normalPath);
        // A cached bitmap that was recycled cannot be drawn, so it counts as a miss.
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bitmap);
            loadingView.setVisibility(View.GONE);
        }else{
            // Show the cached small image while the normal one loads
            String smallPath =  FileDownloadConfig.getDownloadFullIconPathHashCode(smallUrl);
            Bitmap smallBitMap = VolleyLoader.getInstance().getCachedBitmap(smallPath);
            if(smallBitMap != null && !smallBitMap.isRecycled()){
                imageView.setImageBitmap(smallBitMap);
                imageView.setVisibility(View.VISIBLE);
            }
            // The loading view stays visible until ImageLoadListener shows the normal image, even
            // while the small placeholder is on screen.
            VolleyLoader.getInstance().get(normalUrl , normalPath , new ImageLoadListener(this));
        }

    }

    @Override
    public boolean onBackKeyPressed(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && pageListener != null) {
            return pageListener.onBackKeyPressed(keyCode, keyEvent);
        }
        return super.onBackKeyPressed(keyCode, keyEvent);
    }

    @Override
    public String getPageId() {
        return null;
    }
}
