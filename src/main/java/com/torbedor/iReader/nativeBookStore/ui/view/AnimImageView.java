/*
 * Shows a book cover that cross-fades in over a default cover. The inherited fields
 * mInterpolatedTime and mCoverAnimation set the mix: onDraw paints the cover at alpha t × 255 and
 * the default at (1 − t) × 255. An optional fixed size, from a constructor or setSize, replaces
 * normal measuring.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.torbedor.iReader.cache.VolleyLoader;

import com.jhq.fenai.R;

/**   
 * @Description:  带动画特效切换的ImageView
 */
public class AnimImageView extends CustomAnimationView {
	private BitmapDrawable cover;
	private BitmapDrawable defaultCover;
	/**
	 * Zero in either one means the parent's measuring is used.
	 */
	private int width, height;
	
	public AnimImageView(final Context context) {
		super(context);
		loadDefaultCover();
	}
	
	public AnimImageView(Context context, int width, int height) {
        super(context);
        loadDefaultCover();
        this.width = width;
        this.height = height;
    }
	
	public AnimImageView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    loadDefaultCover();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	       if (width == 0 || height == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
           } else {
               setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                       height, MeasureSpec.EXACTLY));
           }
	}
	
	public void setSize(int width, int height) {
	    this.width = width;
	    this.height = height;
	}
	
	private void loadDefaultCover() {
	    Bitmap bitmap = VolleyLoader.getInstance().get(getContext(), R.drawable.store_item_book_default_cover);
        defaultCover = new BitmapDrawable(bitmap);
	}
	
	public void setCover(Bitmap bitmap) {
		resetAnimation();
		// A null bitmap clears the cover without starting an animation.
		if (bitmap == null) {
			cover = null;
			resetAnimation();
		} else {
			cover = new BitmapDrawable(bitmap);
			startAnimation();
		}
	}
	
	public void setCoverNoAnimation(Bitmap bitmap) {
		resetAnimation();
		// Full time means onDraw paints the cover opaque and skips the default.
		mInterpolatedTime = 1.0f;
		cover = new BitmapDrawable(bitmap);
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(mCoverAnimation != null)
			mCoverAnimation.onCallDraw(this);
		
		// Once the animation has ended, or when there is none, a set cover is forced to full
		// opacity.
		if (cover != null && (mCoverAnimation == null || mCoverAnimation.hasEnded()))
			mInterpolatedTime = 1.0f;
		
		// A recycled cover bitmap is not drawn.
		if(mInterpolatedTime > 0 && cover != null && !cover.getBitmap().isRecycled()){
			cover.setAlpha((int) (mInterpolatedTime*255));
			cover.setBounds(0, 0, getWidth(), getHeight());
			cover.draw(canvas);
		}
		
		// At t = 0.25 the cover is drawn at alpha 63 and the default at 191; the default stays
		// hidden only at t = 1.
		if(mInterpolatedTime < 1.0f){
			defaultCover.setAlpha((int) ((1.0f - mInterpolatedTime)*255));
			defaultCover.setBounds(0, 0, getWidth(), getHeight());
			defaultCover.draw(canvas);
		}
	}
}
