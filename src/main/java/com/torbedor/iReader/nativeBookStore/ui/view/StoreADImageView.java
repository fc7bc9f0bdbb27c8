/*
 * An ImageView that always measures to the small store ad size from dimension resources. It
 * ignores the parent's constraints and the image's own size.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.jhq.fenai.R;

public class StoreADImageView extends ImageView {

    public StoreADImageView(Context context) {
        super(context);
    }

    public StoreADImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The dimension is read on every measure pass, and the (int) cast truncates fractional
        // pixels.
        int width = (int) getContext().getResources().getDimension(R.dimen.store_small_ad_width);
        int height = (int) getContext().getResources().getDimension(R.dimen.store_small_ad_height);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
