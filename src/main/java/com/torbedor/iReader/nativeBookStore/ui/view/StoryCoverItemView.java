/*
 * Draws one story cover tile: a cover bitmap scaled to fill the view and cropped at the centre, a
 * shade on top of it, and a book name and author line near the bottom-left corner. Cover bitmaps
 * come in three ways: directly with a fade-in (setCover and setBitmapDrawable), directly without a
 * fade (setCoverNoAnimation), or by URL through VolleyLoader (setBitmapUrl). The fade uses
 * mInterpolatedTime and mCoverAnimation, which come from CustomAnimationView. While that progress
 * is below 1, onDraw blends the real cover with a default cover drawable. The text is ellipsized
 * to the width on every draw.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.plugin.ChatStoryConstant;
import app.bookstore.TextLayoutCache;
import app.bookstore.TextLayoutCache.LayoutEntry;

import java.util.HashMap;

public class StoryCoverItemView extends CustomAnimationView {
	/**
	 * The two paints are static, so every tile shares them; the static block sets them up once
	 * from app resources.
	 */
	private static TextPaint bookNamePaint = new TextPaint(Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	private static TextPaint authorNamePaint = new TextPaint();
	
	private int paddingLeft;
	private int paddingBottom;
	private int textPadding;
	
	private String bookName;
	private String authorName;
	private BitmapDrawable coverDrawable;
	
	/**
	 * The placeholder shown while there is no cover or while the cover is still fading in;
	 * onSizeChanged sets its bounds.
	 */
	private BitmapDrawable defaultCoverDrawable;
	private Drawable shadeDrawable;
	
	private BaseStoryCoverView.OnItemClickListener clickListener;
	
	static {
		bookNamePaint.setColor(IreaderApplication.getInstance().getResources().getColor(R.color.story_book_name_color));
		bookNamePaint.setTextSize(IreaderApplication.getInstance().getResources().getDimension(R.dimen.story_cover_item_book_name_size_text));
		bookNamePaint.setAntiAlias(true);
		
		authorNamePaint.setTextSize(IreaderApplication.getInstance().getResources().getDimension(R.dimen.story_cover_item_author_name_size_text));
		authorNamePaint.setColor(IreaderApplication.getInstance().getResources().getColor(R.color.story_author_name_color));
		authorNamePaint.setAntiAlias(true);
	}
	
	public StoryCoverItemView(Context context) {
		super(context);
		initDrawables();
	}
	
	public StoryCoverItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawables();
	}
	
	/**
	 * Restarts the fade so the new cover blends in from the placeholder; setBitmapDrawable does
	 * the same.
	 */
	public void setCover(Bitmap bitmap) {
		resetAnimation();
		coverDrawable = new BitmapDrawable(bitmap);
		
		startAnimation();
	}
	
	private void initDrawables() { 
	    // The default cover is fetched through VolleyLoader; paddings are read as pixel dimensions
	    // and cut to int.
	    Bitmap bitmap = VolleyLoader.getInstance().get(getContext(), R.drawable.chat_story_cover_def);
	    defaultCoverDrawable = new BitmapDrawable(bitmap);
		shadeDrawable = getContext().getResources().getDrawable(R.drawable.chat_story_shade_cover);
		paddingLeft = (int) getContext().getResources().getDimension(R.dimen.story_cover_item_padding_left);
		paddingBottom = (int) getContext().getResources().getDimension(R.dimen.story_cover_item_padding_bottom);
		textPadding = (int) getContext().getResources().getDimension(R.dimen.story_cover_item_padding_text);
	}
	
	/**
	 * Puts the localized story_author string in front of the name; null or empty input sets the
	 * field to null, and then no author line is drawn.
	 */
	public void setAuthorName(String authorName) {
		if (!TextUtils.isEmpty(authorName)) {
			this.authorName = getContext().getResources().getString(R.string.story_author) + authorName;
		} else {
			this.authorName = null;
		}
	}
	
	public void setBookName(String bookName) {
		this.bookName = bookName;
	}
	
	public void setBitmapDrawable(Bitmap bitmap) {
		resetAnimation();
		coverDrawable = new BitmapDrawable(bitmap);
		startAnimation();
	}
	
	 public void setBitmapUrl(String url) {
		// The URL is stored as a tag before any loading starts, so a later call replaces it even
		// if an earlier request is still running.
		setTag(R.id.store_volley_image_tag, url);
		if (TextUtils.isEmpty(url)) {
			resetAnimation();
			coverDrawable = null;
		} else {
			String fileName = FileDownloadConfig.getDownloadFullIconPathHashCode(url);
			Bitmap bitmap = VolleyLoader.getInstance().getCachedBitmap(fileName, ChatStoryConstant.IMAGE_WIDTH, ChatStoryConstant.IMAGE_HEIGHT);
			// A cached bitmap that has not been recycled is shown at once with no fade; otherwise
			// the cover is cleared and an asynchronous load is started.
			if (bitmap != null && !bitmap.isRecycled()) {
				setCoverNoAnimation(bitmap);
			} else {
				coverDrawable = null;
				resetAnimation();
				VolleyLoader.getInstance().get(url, fileName, new CoverImageListener(this), ChatStoryConstant.IMAGE_WIDTH, ChatStoryConstant.IMAGE_HEIGHT);
			}
		}
	}
	  
	  
	/**
	 * 没动画
	 * @param bitmap
	 */
	public void setCoverNoAnimation(Bitmap bitmap) {
		resetAnimation();
		// Setting progress to 1 draws the cover fully opaque and keeps onDraw from painting the
		// placeholder.
		mInterpolatedTime = 1;
		coverDrawable = new BitmapDrawable(bitmap);
		invalidate();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		defaultCoverDrawable.setBounds(0, 0, w, h);
	}
	
	/**
	 * Reused on every frame so onDraw does not allocate a new Rect.
	 */
	private Rect drawBounds = new Rect();
	@Override
	protected void onDraw(Canvas canvas) {
		if (mCoverAnimation != null) {
			mCoverAnimation.onCallDraw(this);
		}
		// If there is a cover and no animation, or the animation has ended, the cover is forced
		// fully visible.
		if (coverDrawable != null && (mCoverAnimation == null || (mCoverAnimation != null && mCoverAnimation.hasEnded()))) {
			mInterpolatedTime = 1;
		}
		if (mInterpolatedTime > 0 && null != coverDrawable) {
		    // A recycled bitmap is skipped; the placeholder then shows only while progress is
		    // below 1.
		    if(!coverDrawable.getBitmap().isRecycled()){
    			coverDrawable.setAlpha((int)(255 * mInterpolatedTime));
    			shadeDrawable.setAlpha((int)(255 * mInterpolatedTime));
    			Bitmap bitmap = coverDrawable.getBitmap();
    			float scaleW = (float)getWidth() / (float)bitmap.getWidth();
    			float scaleH = (float)getHeight() / (float)bitmap.getHeight();
    			// Taking the larger scale makes the bitmap fill both dimensions. Example: a
    			// 300x400 view and a 150x100 bitmap give scaleW 2 and scaleH 4, so the scale is 4
    			// and the bitmap becomes 600x400; since 600 > 300, dx = -150 and the bounds are
    			// (-150, 0, 450, 400).
    			float scale = Math.max(scaleW, scaleH);
    			int mH = (int)(bitmap.getHeight() * scale);
    			int mW = (int)(bitmap.getWidth() * scale);
    			if(mW>getWidth()){
    				int dx = -(mW - getWidth()) / 2;
    				drawBounds.set(0, 0, mW, mH);
    				drawBounds.offset(dx,0);
    			}else{
    				int dy = -(mH - getHeight())/ 2;
    				drawBounds.set(0, 0, mW, mH);
    				drawBounds.offset(0,dy);
    			}
    			
    			coverDrawable.setBounds(drawBounds);
    			shadeDrawable.setBounds(0, 0, getWidth(), getHeight());
    			
    			// The final cover rectangle is published as view tags so other code can read where
    			// the image sits.
    			setTag(R.id.book_detail_tag_offset_left, drawBounds.left);
    			setTag(R.id.book_detail_tag_offset_top, drawBounds.top);
    			setTag(R.id.book_detail_tag_width, drawBounds.width());
    			setTag(R.id.book_detail_tag_height, drawBounds.height());
    			
    			coverDrawable.draw(canvas);
    			shadeDrawable.draw(canvas);
		    }
		}
		
		// Cross-fade: the placeholder alpha is the complement of the cover alpha, so at progress
		// 0.25 the placeholder is drawn at alpha 191.
		if (mInterpolatedTime < 1) {
			defaultCoverDrawable.setAlpha((int)(255 * (1-mInterpolatedTime)));
			defaultCoverDrawable.draw(canvas);
		}
		canvas.save();
		// Moves the text origin right by paddingLeft and up by paddingBottom, so baselines placed
		// at getHeight() end up paddingBottom above the bottom edge.
		canvas.translate(paddingLeft, -paddingBottom);
		
		LayoutEntry bookNameEntry = layoutText(bookName, bookNamePaint, TextLayoutCache.pageEntries);
		LayoutEntry authorNameEntry = layoutText(authorName, authorNamePaint, TextLayoutCache.sectionEntries);
		if (!TextUtils.isEmpty(authorNameEntry.text)) {
			canvas.drawText(authorNameEntry.text, 0, authorNameEntry.text.length(), 0, getHeight(), authorNamePaint);
		}
		if (!TextUtils.isEmpty(bookNameEntry.text)) {
			// The book name baseline sits above the author baseline by textPadding plus the author
			// font height, which layoutText stores in entry.left.
			canvas.drawText(bookNameEntry.text, 0, bookNameEntry.text.length(), 0, getHeight() - textPadding - authorNameEntry.left, bookNamePaint);
		}
		canvas.restore();
	}
	
	/**
	 * Returns a new LayoutEntry on every call; its text is cut with an ellipsis to the view width minus
	 * paddingLeft on both sides.
	 */
	protected LayoutEntry layoutText(String text, TextPaint textPaint, HashMap<String, LayoutEntry> entryCache) {
		LayoutEntry entry = new LayoutEntry();
		if (!TextUtils.isEmpty(text)) {
			entry.text = TextUtils.ellipsize(text, textPaint, getWidth() - 2 * paddingLeft, TextUtils.TruncateAt.END).toString();
			entry.left = measureTextHeight(textPaint);
		}
		return entry;	
	}
	
	protected float measureTextHeight(TextPaint textPaint) {
			// Ascent is negative, so this gives the full line height of the font.
			return textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent;
	}
	
	public void setClickLis(BaseStoryCoverView.OnItemClickListener clickLis) {
		this.clickListener = clickLis;
	}
}
