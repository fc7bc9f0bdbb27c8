/*
 * Draws one bookstore grid item entirely on a canvas: a cover that cross-fades from a default
 * image to the loaded bitmap, BadgePainter output for cornerType, an ellipsized book name under
 * the cover, edge shadows in the margins, and download progress over the cover's lower right. All
 * geometry is fixed in initViews from resource dimensions, and the text and strip rectangles are
 * derived from it in onSizeChanged. onDraw calls the draw helpers in a fixed order that shares the
 * running baseline textY, so drawCoverAnimation must run before the text helpers. Setters only
 * store data; drawing happens in onDraw.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.Util;
import app.bookstore.BadgePainter;
import app.bookstore.TextLayoutCache;
import app.bookstore.TextLayoutCache.LayoutEntry;

import java.util.HashMap;

public class StoreItemView extends BaseDownloadView {

    // 用于绘制书籍名称
    private static TextPaint bookNamePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    // 用于绘制作者名称
    private static TextPaint authorPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    // 用于绘制阴影
    private static Paint shadowPaint = new Paint(Paint.FILTER_BITMAP_FLAG
            | Paint.DITHER_FLAG);

    static {
        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);

        bookNamePaint.setAntiAlias(true);
        bookNamePaint.setTextSize(Util.dipToPixel(IreaderApplication.getInstance(), 10));
        bookNamePaint.setColor(IreaderApplication.getInstance().getResources().getColor(R.color.store_text_color_bookname));

        authorPaint.setAntiAlias(true);
        authorPaint.setTextSize(Util.dipToPixel(IreaderApplication.getInstance(), 8));
        authorPaint.setColor(IreaderApplication.getInstance().getResources().getColor(R.color.store_text_color_bookname));
    }

    public static final int coverMarginTop = Util.dipToPixel(IreaderApplication.getInstance(), 1.5f);
    /**
     * The left margin is applied on both sides, so the cover and content width is the item width
     * minus twice this value.
     */
    public static final int coverMarginLeft = Util.dipToPixel2(IreaderApplication.getInstance(), 4);
    public final int coverMarginBottom = Util.dipToPixel2(IreaderApplication.getInstance(), 6);

    // 书籍封面
    protected Rect coverRect = new Rect();
    // 书籍封面下方的信息区域
    protected RectF infoRect = new RectF();
    // 内容区域
    protected RectF contentRect = new RectF();

    /**
     * itemWidth and itemHeight come from resources and fix the measured size; textY is the running
     * text baseline, reset and rebuilt on every draw.
     */
    protected float itemWidth = 0f, itemHeight = 0f, textMargin = 0f, textY = 0f;
    protected int contentPadding = 0;

    // 下载进度区域
    protected Rect downloadRect = new Rect();
    // 封面底部的下载阴影区域
    protected Rect coverBottomRect = new Rect();
    private Rect badgeRect = new Rect();
    // 下载进度的圆形裁剪路径
    protected Path badgePath = new Path();

    private String bookName;
    private String author;
    // 封面角标类型
    protected int cornerType;

    private BitmapDrawable defaultCoverDrawable;
    private BitmapDrawable coverDrawable;
    private BitmapDrawable downloadShadowDrawable;

    private Bitmap shadowLeftBitmap;
    private Bitmap shadowRightBitmap;
    private Bitmap shadowTopBitmap;
    private Bitmap shadowBottomBitmap;

    private Bitmap spareBitmap1;
    private Bitmap spareBitmap2;
    private Bitmap spareBitmap3;

    public int getCornerType() {
        return cornerType;
    }

    public void setCornerType(int mCornerType) {
        cornerType = mCornerType;
    }

    public StoreItemView(Context context) {
        super(context);
        initViews();
    }

    public StoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The base class uses this rectangle as the download progress area; it is computed once in
     * initViews.
     */
    @Override
    protected Rect getDownloadRange() {
        return downloadRect;
    }

    /**
     * infoRect spans from the cover bottom to the view bottom, contentRect insets the view by the
     * cover margins, and coverBottomRect is a 25 dp strip along the cover's bottom edge; all of
     * them depend on coverRect, which the constructor has already filled.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        infoRect.left = coverRect.left;
        infoRect.top = coverRect.bottom;
        infoRect.right = coverRect.right;
        infoRect.bottom = h;

        contentRect.top = coverMarginTop;
        contentRect.left = coverMarginLeft;
        contentRect.right = w - coverMarginLeft;
        contentRect.bottom = h - coverMarginBottom;

        coverBottomRect.top = coverRect.bottom - Util.dipToPixel(getContext(), 25);
        coverBottomRect.left = coverRect.left;
        coverBottomRect.right = coverRect.right;
        coverBottomRect.bottom = coverRect.bottom;
    }

    /**
     * The parent's constraints are ignored: the item is always exactly itemWidth by itemHeight,
     * truncated to whole pixels.
     */
    @Override
    protected void onMeasure(int w, int h) {
        w = MeasureSpec.makeMeasureSpec((int) itemWidth, MeasureSpec.EXACTLY);
        h = MeasureSpec.makeMeasureSpec((int) itemHeight, MeasureSpec.EXACTLY);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // textY is reset here and then set by drawCoverAnimation to just under the cover, so
        // drawBookName after it starts its line there; reordering these calls moves the text.
        textY = 0;
        drawCoverAnimation(canvas);
        BadgePainter.drawBadge(canvas, coverRect, cornerType);
        drawBookName(canvas);
        // Shadows, the download overlay and the forbid icon come after the cover and name, so they
        // are painted on top of them.
        drawShadows(canvas);
        drawDownloadShadow(canvas);
        drawDownloadIcon(canvas);
        drawCenteredIcon(canvas);
    }

    /**
     * The dark strip is drawn only while a download is flagged and a real cover is set, so it
     * never darkens the default cover.
     */
    protected void drawDownloadShadow(Canvas canvas) {
        if (isDownload && coverDrawable != null) {
            downloadShadowDrawable.setBounds(coverBottomRect);
            downloadShadowDrawable.draw(canvas);
		}
	}

	/**
	 * Loads the default cover and four shadow bitmaps through VolleyLoader and reads the item
	 * dimensions before any rectangle is built from them.
	 */
	private void initViews() {
        defaultCoverDrawable = new BitmapDrawable(
                VolleyLoader.getInstance().get(getContext(), R.drawable.store_item_book_default_cover));

        shadowLeftBitmap = VolleyLoader.getInstance().get(getContext(), R.drawable.book_shadow_left);
        shadowRightBitmap = VolleyLoader.getInstance().get(getContext(), R.drawable.book_shadow_right);
        shadowTopBitmap = VolleyLoader.getInstance().get(getContext(), R.drawable.book_shadow_top);
        shadowBottomBitmap = VolleyLoader.getInstance().get(getContext(), R.drawable.book_shadow_bottom);

        itemWidth = getResources().getDimension(R.dimen.width_store_item);
        itemHeight = getResources().getDimension(R.dimen.height_store_mul_item);
        textMargin = getResources().getDimension(R.dimen.store_item_text_margin);
        contentPadding = (int) getResources().getDimension(R.dimen.store_item_padding_left_bottom);

        // The cover fills the item width minus both side margins at a 3:4 ratio; with itemWidth
        // 100 and margin 4 the cover spans x 4 to 96, width 92, and is 92 * 4 / 3 = 122 pixels
        // tall (integer division) below coverMarginTop.
        coverRect.left = coverMarginLeft;
        coverRect.right = (int) (itemWidth - coverMarginLeft);
        coverRect.top = coverMarginTop;
        coverRect.bottom = coverRect.width() * 4 / 3 + coverMarginTop;

        // A 35 dp square at the cover's top-left corner, shifted 2 dp up and left so it overhangs
        // the cover.
        badgeRect.top = coverRect.top;
        badgeRect.left = coverRect.left;
        badgeRect.right = badgeRect.left + Util.dipToPixel(getContext(), 35);
        badgeRect.bottom = badgeRect.top + Util.dipToPixel(getContext(), 35);
        badgeRect.offset(-Util.dipToPixel(getContext(), 2.0f), -Util.dipToPixel(getContext(), 2.0f));

        // The cover's position and width are published as view tags so code holding only the View
        // can read them.
        setTag(R.id.book_detail_tag_offset_left, coverMarginLeft);
        setTag(R.id.book_detail_tag_offset_top, coverMarginTop);
        setTag(R.id.book_detail_tag_width, coverRect.width());

        int dipOffset = Util.dipToPixel(getContext(), 5);
        int progressSize = Util.dipToPixel(getContext(), 18);

        downloadShadowDrawable = new BitmapDrawable(VolleyLoader.getInstance().get(getContext(), R.drawable.icon_store_download_shadow));

        // The progress area is an 18 dp square inset 5 dp from the cover's bottom-right corner,
        // and badgePath is the circle inscribed in it, used to clip the progress fill.
        downloadRect.right = coverRect.right - dipOffset;
        downloadRect.bottom = coverRect.bottom - dipOffset;
        downloadRect.top = downloadRect.bottom - progressSize;
        downloadRect.left = downloadRect.right - progressSize;

        badgePath.addCircle(downloadRect.centerX(), downloadRect.centerY(), downloadRect.width() / 2, Path.Direction.CW);
	}
	
	public int getItemWidth() {
		return (int)itemWidth;
	}
	
	public int getItemHeight() {
		return (int)itemHeight;
	}

    @Override
    protected void drawProgress(Canvas canvas, float progress) {
        // Fills the progress square from the bottom up in proportion to progress, read as 0 to
        // 100; with an 18-pixel square and progress 50 the fill covers the lower 9 pixels. The
        // circle clip is applied only from API 18 on, so older devices get a plain square, and
        // restoreToCount removes the clip before the rest of the item draws.
        float progressY = downloadRect.height() * progress / 100f;
        int saveCount = canvas.save();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            canvas.clipPath(badgePath);
        }
        canvas.drawRect(downloadRect.left, downloadRect.bottom - progressY, downloadRect.right,
                downloadRect.bottom, textPaint);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Returns null for null or empty text. Otherwise the ellipsized text and its line height
     * (stored in entry.left) are cached in the given map, keyed by the original text only, so each
     * map must be used with one paint and one available width, which here is the content width
     * minus both paddings and one textMargin.
     */
    protected LayoutEntry layoutText(String text, TextPaint tp, HashMap<String, LayoutEntry> map) {
        LayoutEntry entry = null;
        if (TextUtils.isEmpty(text)) {
            return entry;
        }

        entry = map.get(text);
        if (entry == null) {
            entry = new LayoutEntry();
            // contentRect is set in onSizeChanged, so this width reflects the last size change.
            entry.text = TextUtils.ellipsize(text, tp, contentRect.width() - contentPadding * 2 - textMargin,
                    TextUtils.TruncateAt.END).toString();
            entry.left = measureTextHeight(tp);
            map.put(text, entry);
        }

        return entry;
	}

    /**
     * ascent is negative, so this difference is the full line height from the top of the tallest
     * glyph to the lowest descent.
     */
    protected float measureTextHeight(TextPaint paint) {
        return paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
    }

    protected void drawCoverAnimation(Canvas canvas) {
        // The animation's per-draw callback runs before mInterpolatedTime is read below.
        if (mCoverAnimation != null)
            mCoverAnimation.onCallDraw(this);

        // Once a cover exists and no animation is running, the fade is forced complete, so the
        // cover is fully opaque and the default cover is skipped.
        if (coverDrawable != null && (mCoverAnimation == null || mCoverAnimation.hasEnded()))
            mInterpolatedTime = 1;

        // The loaded cover's alpha follows the fade and the default cover gets the rest; at time
        // 0.25 the cover alpha is 63 and the default cover's is 191. A missing or recycled bitmap
        // is never drawn, leaving only the default cover while the time is below 1.
        if (mInterpolatedTime > 0 && coverDrawable != null && coverDrawable.getBitmap() != null
                && !coverDrawable.getBitmap().isRecycled()) {
            coverDrawable.setAlpha((int) (255 * mInterpolatedTime));
            coverDrawable.setBounds(coverRect);
            coverDrawable.draw(canvas);
        }

        if (mInterpolatedTime < 1) {
            defaultCoverDrawable.setAlpha((int) (255 * (1 - mInterpolatedTime)));
            defaultCoverDrawable.setBounds(coverRect);
            defaultCoverDrawable.draw(canvas);
		}
		// The text baseline starts one margin below the cover whether or not any cover was drawn.
		textY = coverRect.bottom + textMargin;
	}

    /**
     * The forbid icon is centered on the cover; with a 92-pixel-wide cover and a 40-pixel icon its
     * left edge is the cover left plus 26. Its bounds are computed once on first draw and kept in
     * touchRect, so later changes to coverRect do not move it.
     */
    protected void drawCenteredIcon(Canvas canvas) {
        if (krForbid) {
            if (touchRect == null) {
                touchRect = new Rect();
                touchRect.left = coverRect.left + ((coverRect.width() - forbidTag.getIntrinsicWidth()) >> 1);
                touchRect.right = touchRect.left + forbidTag.getIntrinsicWidth();
                touchRect.top = coverRect.top + ((coverRect.height() - forbidTag.getIntrinsicHeight()) >> 1);
                touchRect.bottom = touchRect.top + forbidTag.getIntrinsicHeight();
                forbidTag.setBounds(touchRect);
            }
            forbidTag.draw(canvas);
        }
    }

    /**
     * textY is advanced by one line height before drawing so the baseline sits a line below the
     * current position, then by another line height plus a margin so a following line starts below
     * it; the name uses the pageEntries cache.
     */
    protected void drawBookName(Canvas canvas) {
        LayoutEntry entry = layoutText(bookName, bookNamePaint, TextLayoutCache.pageEntries);
        if (entry != null) {
            textY += entry.left;
            canvas.drawText(entry.text, contentPadding + contentRect.left + textMargin, textY, bookNamePaint);
            textY += (entry.left + textMargin);
        }
    }

    /**
     * Draws at the current textY without advancing it, using sectionEntries so the author paint's
     * layouts stay apart from the name's.
     */
    protected void drawAuthor(Canvas canvas) {
        LayoutEntry entry = layoutText(author, authorPaint, TextLayoutCache.sectionEntries);
        if (entry != null) {
            canvas.drawText(entry.text, contentPadding + textMargin, textY, authorPaint);
        }
    }

    /**
     * Each shadow bitmap is stretched into one margin band: the top and bottom bands span between
     * the side margins, and the left and right bands run the full height.
     */
    protected void drawShadows(Canvas canvas) {
        Rect top = new Rect(coverMarginLeft, 0, getWidth() - coverMarginLeft, coverMarginTop);
        Rect bottom = new Rect(coverMarginLeft, getHeight() - coverMarginBottom, getWidth() - coverMarginLeft,
                getHeight());
        Rect left = new Rect(0, 0, coverMarginLeft, getHeight());
        Rect right = new Rect(getWidth() - coverMarginLeft, 0, getWidth(), getHeight());

        canvas.drawBitmap(shadowTopBitmap, null, top, shadowPaint);
        canvas.drawBitmap(shadowBottomBitmap, null, bottom, shadowPaint);
        canvas.drawBitmap(shadowLeftBitmap, null, left, shadowPaint);
        canvas.drawBitmap(shadowRightBitmap, null, right, shadowPaint);
    }

    /**
     * Only the raw text is stored; ellipsizing happens lazily at draw time through the layout
     * cache.
     */
    public void setBookName(String str) {
        bookName = str;
        invalidate();
    }

    public void setAuthor(String str) {
        author = str;
        invalidate();
	}
	
	/**
	 * Resets any running fade and starts a new one, so the cover fades in over the default cover
	 * from time zero.
	 */
	public void setCover(Bitmap bitmap){
		resetAnimation();
        coverDrawable = new BitmapDrawable(bitmap);
		startAnimation();
	}
	
	/**
	 * Setting the fade time to 1 makes the next draw show the cover at full opacity, and that draw
	 * is scheduled for the next animation frame.
	 */
	public void setCoverNoAnimation(Bitmap bitmap){
		resetAnimation();
        mInterpolatedTime = 1;
        coverDrawable = new BitmapDrawable(bitmap);
		ViewCompat.postInvalidateOnAnimation(this);
	}

	/**
	 * Drops the cover and resets the fade, so the next draw shows only the default cover.
	 */
	public void initPaint(){
        coverDrawable = null;
        resetAnimation();
	}
	
	/**
	 * Clears the cover and text without invalidating; the view shows the old content until
	 * something else requests a redraw.
	 */
	public void clearData(){
		coverDrawable = null;
		bookName = null;
		author = null;
	}
}
