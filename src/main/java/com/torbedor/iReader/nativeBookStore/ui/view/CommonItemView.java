/*
 * Draws a store list item: a book cover on the left with a shadowed outline, and the title, author
 * and a few lines of description to its right. The cover crossfades from a default image to the
 * real bitmap using the animation progress fields mInterpolatedTime and mCoverAnimation. Text is
 * not laid out on every draw. getItemBean builds the title, author and description layouts once
 * per book id and stores them in a shared map. Later draws of the same id reuse that entry.
 * Callers set the book data and cover through the setters, and measurement must run before the
 * first draw so viewWidth is known when the layout is built.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import logging.ErrorLogger;

import app.bookstore.BadgePainter;
import app.bookstore.TextLayoutCache;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.nativeBookStore.model.BookInfo;
import com.torbedor.iReader.nativeBookStore.model.TextLayoutHolder;
import com.torbedor.iReader.tools.Util;

import java.lang.reflect.Constructor;
import java.util.Map;

public class CommonItemView extends BaseDownloadView {

    protected TextPaint    bookNamePaint;
    protected TextPaint    descriptionPaint;
    protected TextPaint    authorPaint;
    protected String       bookName;
    protected String       authorName;
    protected String       bookDescription;
    protected int          bookId;
    /**
     * Cover box in view coordinates, fixed at construction; layout, badges and the forbid tag all
     * position against it.
     */
    protected Rect         coverRect;
    protected int          contentLeft;
    private BitmapDrawable defaultCover;
    protected Paint        edgePaint;
    private BitmapDrawable cover;

    //shadowLeft
    private Bitmap shadowLeft;
    //shadowRight
    private Bitmap shadowRight;
    //shadowTop
    private Bitmap shadowTop;
    //shadowBottom
    private Bitmap shadowBottom;

    private Bitmap extraBitmap1;
    private Bitmap extraBitmap2;
    private Bitmap extraBitmap3;

    /**
     * Gap between the cover's right edge and the start of the text.
     */
    private int    imageTextDistance;
    private int    textRightPadding;
    /**
     * Baselines are derived from the top y positions so the tops of the glyphs line up with those
     * positions.
     */
    private int    bookNameBaseline;
    private int    authorBaseline;
    private int    descriptionY;

    private Rect   tagRect = new Rect();

    private static final int        BOOK_NAME_TEXT_SIZE             = Util.dipToPixel(IreaderApplication.getInstance(), 14);
    private static final int        AUTHOR_TEXT_SIZE                = Util.dipToPixel(IreaderApplication.getInstance(), 12);
    private static final int        DESCRIPTION_TEXT_SIZE           = Util.dipToPixel(IreaderApplication.getInstance(), 12);
    private static final int        IMAGE_TEXT_DISTANCE             = Util.dipToPixel(IreaderApplication.getInstance(), 15);
    private static final int        BOOK_NAME_Y                     = Util.dipToPixel(IreaderApplication.getInstance(), 14);
    private static final int        AUTHOR_Y                        = Util.dipToPixel(IreaderApplication.getInstance(), 41);
    private static final int        DESCRIPTION_Y                   = Util.dipToPixel(IreaderApplication.getInstance(), 64);
    private static final int        DEFAULT_LINE_COUNT              = 3;
    private static final int        VERTICAL_MARGIN                 = Util.dipToPixel(IreaderApplication.getInstance(), 3.0f);
    private static final int        BOTTOM_MARGIN                   = Util.dipToPixel2(IreaderApplication.getInstance(), 5);
    private static final int        HORIZONTAL_MARGIN               = Util.dipToPixel2(IreaderApplication.getInstance(), 4);
    /**
     * Passed to BadgePainter to pick the corner badge drawn over the cover.
     */
    private int                     cornerType;

    private BookInfo                bookBean;
    /**
     * Map set by the caller; when non-null it replaces the shared caches in getItemBean.
     */
    private Map<Integer, TextLayoutHolder> commonItemBeanMap;
    private Constructor             stackLayoutConstructor;

    private boolean                 constructorAvailable            = true;
    private boolean                 showCover                       = true;
    /**
     * Field initialisers run during construction, so a subclass overriding getLineCount changes
     * the description line limit from the start.
     */
    protected int                     lineCount                       = getLineCount();
    /**
     * Measured width saved in onMeasure; getItemBean relies on it to compute the text width.
     */
    private int                     viewWidth;

    public CommonItemView(Context context) {
        super(context);
        initViews();
    }

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        try {
            Class<?> clazz = StaticLayout.class;
            stackLayoutConstructor = clazz.getConstructor(CharSequence.class, int.class, int.class, TextPaint.class, int.class,
                Class.forName("android.text.Layout$Alignment"), TextDirectionHeuristic.class, float.class, float.class, boolean.class, Class
                        .forName("android.text.TextUtils$TruncateAt"), int.class, int.class);
        } catch (Exception e) {
            constructorAvailable = false;
            ErrorLogger.log(e);
        }

        // Default cover and the four shadow bitmaps are loaded once per view and reused on every
        // draw.
        defaultCover = new BitmapDrawable(VolleyLoader.getInstance().get(getContext(), R.drawable.store_item_book_default_cover));
        shadowLeft = VolleyLoader.getInstance().get(getContext(), R.drawable.book_shadow_left_single_book);
        shadowRight = VolleyLoader.getInstance().get(getContext(), R.drawable.book_shadow_right_single_book);
        shadowTop = VolleyLoader.getInstance().get(getContext(), R.drawable.book_shadow_top_single_book);
        shadowBottom = VolleyLoader.getInstance().get(getContext(), R.drawable.book_shadow_bottom_single_book);

        imageTextDistance = getImageAndTextDistance();

        textRightPadding = Util.dipToPixel(getContext(), 12.0f);

        bookNamePaint = new TextPaint();
        bookNamePaint.setColor(getResources().getColor(R.color.common_top_text_color));
        bookNamePaint.setStyle(Paint.Style.FILL);
        bookNamePaint.setAntiAlias(true);
        bookNamePaint.setTextSize(getBookNameTextSize());

        authorPaint = new TextPaint();
        authorPaint.setColor(getResources().getColor(R.color.common_top_text_color));
        authorPaint.setStyle(Paint.Style.FILL);
        authorPaint.setAntiAlias(true);
        authorPaint.setTextSize(getAthorTextSize());

        descriptionPaint = new TextPaint();
        descriptionPaint.setColor(getResources().getColor(R.color.common_bottom_text_color));
        descriptionPaint.setStyle(Paint.Style.FILL);
        descriptionPaint.setAntiAlias(true);
        descriptionPaint.setTextSize(getBookDescriptionTextSize());

        edgePaint = new Paint();
        edgePaint.setColor(IreaderApplication.getInstance().getResources().getColor(R.color.store_item_edge_color));
        // The outline is a half-dip stroke drawn around the card in drawShadows.
        edgePaint.setStrokeWidth(Util.dipToPixel(IreaderApplication.getInstance(), 0.5f));
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setColor(Color.parseColor("#FAFAFA"));

        Paint.FontMetrics boldTextFMetrics = bookNamePaint.getFontMetrics();

        Paint.FontMetrics textFMetrics = authorPaint.getFontMetrics();

        // Ascent is negative, so subtracting it moves the baseline down; with a top of 42px and an
        // ascent of -39 the baseline is 81.
        bookNameBaseline = getBookNameY() - (int) boldTextFMetrics.ascent;

        authorBaseline = getAutherY() - (int) textFMetrics.ascent;

        descriptionY = getBookDescriptionY();

        coverRect = new Rect();
        // Cover is inset by the margins from the padded edges; its width comes from the store item
        // width dimension minus both horizontal margins.
        coverRect.top = VERTICAL_MARGIN + getPaddingTop();
        coverRect.left = HORIZONTAL_MARGIN + getPaddingLeft();
        coverRect.right = (int) (getResources().getDimension(R.dimen.width_store_item) + getPaddingLeft() - HORIZONTAL_MARGIN);
        // Height is width * 4 / 3, giving a 3:4 cover; a 240px-wide cover is 320px tall.
        coverRect.bottom = coverRect.width() * 4 / 3 + getPaddingTop() + VERTICAL_MARGIN;

        //-------------------初始化标签的位置-------------------------
        tagRect.top = coverRect.top;
        tagRect.left = coverRect.left;
        tagRect.right = tagRect.left + Util.dipToPixel(getContext(), 35);
        tagRect.bottom = tagRect.top + Util.dipToPixel(getContext(), 35);
        tagRect.offset(-Util.dipToPixel(getContext(), 2.0f), -Util.dipToPixel(getContext(), 2.0f));

        // Publishes the cover's left, top and width as view tags so other code can align with the
        // cover.
        setTag(R.id.book_detail_tag_offset_left, coverRect.left);
        setTag(R.id.book_detail_tag_offset_top, coverRect.top);
        setTag(R.id.book_detail_tag_width, coverRect.width());

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed to the cover plus the top and bottom margins and padding, whatever the
        // parent offers.
        int height = coverRect.height() + BOTTOM_MARGIN + VERTICAL_MARGIN + getPaddingTop() + getPaddingBottom();
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        // Saved here because getItemBean runs during draw and needs the width to size the text.
        viewWidth = getMeasuredWidth();
        contentLeft = getPaddingLeft();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: cover, text and shadows first, then the corner badge, and the forbid tag
        // last so it sits on top.
        setViewDraw(canvas);
        //绘制角标
        BadgePainter.drawBadge(canvas, coverRect, cornerType);

        drawCornerBadge(canvas);
    }

    /**
     * 在封面上绘制标记图标
     * @param canvas
     */
    protected void drawCornerBadge(Canvas canvas) {
        // krForbid, touchRect and forbidTag are state this class reads but does not set.
        if (krForbid) {
            // The centred rectangle is computed once and reused; a 240px cover and a 60px icon
            // give a left edge of cover.left + 90.
            if (touchRect == null) {
                // 创建位置矩形块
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

    protected void setViewDraw(Canvas canvas) {
        // 绘制封面图片
        if (showCover) {
            drawCoverFade(canvas);
        }

        // Text is drawn only when at least one of the three strings is non-empty.
        if (!TextUtils.isEmpty(bookName) || !TextUtils.isEmpty(authorName) || !TextUtils.isEmpty(bookDescription)) {
            canvas.save();
            // The holder's height slot carries the text start x computed in getItemBean, which is
            // why it is used as the x coordinate below.
            TextLayoutHolder reuslt = getItemBean(bookId);
            // 绘制书籍标题
            canvas.drawText(reuslt.getTitle(), reuslt.getHeight(), bookNameBaseline, bookNamePaint);
            // 绘制作家名
            canvas.drawText(reuslt.getContent(), reuslt.getHeight(), authorBaseline, authorPaint);

            // The description layout draws at its own origin, so the canvas is moved to the text x
            // and description top.
            canvas.translate(reuslt.getHeight(), descriptionY);
            // 绘制简介
            StaticLayout layout = reuslt.getLayout();
            layout.draw(canvas);
            canvas.restore();
        }

        drawShadows(canvas);
    }

    protected void drawCoverFade(Canvas canvas) {
        // Stepping the animation updates mInterpolatedTime before it is read below.
        if (mCoverAnimation != null) {
            mCoverAnimation.onCallDraw(this);
        }
        // Once a cover exists and no animation is running, or it has finished, progress is forced
        // to 1 so only the real cover shows.
        if (cover != null && (mCoverAnimation == null || mCoverAnimation.hasEnded())) {
            mInterpolatedTime = 1;
        }
        // Crossfade: at progress 0.4 the cover draws at alpha 102 and the default cover at 153; a
        // recycled bitmap is skipped and only the default draws.
        if (mInterpolatedTime > 0 && cover != null && !cover.getBitmap().isRecycled()) {
            cover.setAlpha((int) (mInterpolatedTime * 255));
            cover.setBounds(coverRect);
            cover.draw(canvas);
        }
        if (mInterpolatedTime < 1) {
            defaultCover.setAlpha((int) ((1 - mInterpolatedTime) * 255));
            defaultCover.setBounds(coverRect);
            defaultCover.draw(canvas);
        }
    }

    /**
     * Sets the book data, then clears any old cover and animation so the default cover shows until
     * setCover is called.
     */
    public void setBookBeanAndDefaultCover(BookInfo bean) {
        bookBean = bean;
        setBookID(bookBean.getId());
        setAuthorNameText(bookBean.getAuthor());
        setBookNameText(bookBean.getName());
        setBookDescriptionText(bookBean.getDescription());
        // The book id is the cache key, so text for an id already in the map is not laid out again
        // even if these strings differ.
        resetAnimation();
        cover = null;
        invalidate();
    }

    /**
     * 直接给封面，无动画
     */
    public void setCoverNoAnimation(Bitmap bitmap) {
        resetAnimation();
        // Progress set to 1 makes drawCoverFade draw the cover fully opaque with no default
        // underneath.
        mInterpolatedTime = 1;
        cover = new BitmapDrawable(bitmap);
        invalidate();
    }

    public void setCover(Bitmap b) {
        resetAnimation();
        cover = new BitmapDrawable(b);
        // The fade starts from progress 0 and rises as the animation advances.
        startAnimation();
        invalidate();
    }

    protected int getTextX() {
        // With the cover shown, text starts past the cover's right edge; without it, text starts
        // from the left padding, with the same gap in both cases.
        return showCover ? coverRect.right + imageTextDistance : getPaddingLeft() + imageTextDistance;
    }

    /**
     * 根据书籍ID取出文字排版结果，没有缓存时生成并放入缓存
     * @param key 书籍ID
     * @return 书名、作者和简介的排版结果
     */
    public TextLayoutHolder getItemBean(int key) {
        Map<Integer, TextLayoutHolder> commonItemBeanMap;
        // Map choice: a map set by the caller first, then the list cache when the cover is hidden,
        // otherwise the book cache.
        if (this.commonItemBeanMap != null) {
            commonItemBeanMap = this.commonItemBeanMap;
        } else if (!showCover) {
            commonItemBeanMap = TextLayoutCache.listCache;
        } else {
            commonItemBeanMap = TextLayoutCache.bookCache;
        }
        TextLayoutHolder bean = commonItemBeanMap.get(key);
        if (bean == null) {
            int x = getTextX();
            // Text area width; for viewWidth 1000, x 300 and a 36px right padding it is 664.
            int limitWidth = viewWidth - x - textRightPadding;
            // Title and author are each cut one text size short of the limit; with a 42px title
            // size the title may use 622px.
            int maxWidth = (int) bookNamePaint.getTextSize() * 1;
            CharSequence charSequence = TextUtils.ellipsize(bookName, bookNamePaint, limitWidth - maxWidth, TextUtils.TruncateAt.END);
            String bookNameStr = charSequence.toString();
            maxWidth = (int) authorPaint.getTextSize() * 1;
            String authorStr = TextUtils.ellipsize(authorName, authorPaint, limitWidth - maxWidth, TextUtils.TruncateAt.END).toString();
            // Per-line ellipsis width is the limit minus three description text sizes; with a 36px
            // size that is 664 - 108 = 556.
            int ellipsizedWidth = limitWidth - (int) descriptionPaint.getTextSize() * 3;
            String endTxt = "";
            StaticLayout newLayout = null;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StaticLayout.Builder builder = StaticLayout.Builder.obtain(bookDescription, 0, bookDescription.length(), descriptionPaint, limitWidth);
                    builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
                    builder.setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR);
                    builder.setLineSpacing(0f, 1.2f);
                    builder.setIncludePad(true);
                    builder.setEllipsize(TextUtils.TruncateAt.END);
                    // On API 23 and later the builder wraps at the full limit and ends the last
                    // allowed line with an ellipsis.
                    builder.setMaxLines(lineCount);
                    newLayout = builder.build();
                } else {
                    Class<?> clazz = StaticLayout.class;
                    Constructor constructor = clazz.getConstructor(CharSequence.class, int.class, int.class, TextPaint.class, int.class,
                            Class.forName("android.text.Layout$Alignment"), TextDirectionHeuristic.class, float.class, float.class, boolean.class, Class
                                    .forName("android.text.TextUtils$TruncateAt"), int.class, int.class);
                    newLayout = (StaticLayout) constructor.newInstance(bookDescription, 0, bookDescription.length(), descriptionPaint, limitWidth,
                            Layout.Alignment.ALIGN_NORMAL, TextDirectionHeuristics.FIRSTSTRONG_LTR, 1.2f, 0, true, TextUtils.TruncateAt.END, ellipsizedWidth, lineCount);
                    // More lines than allowed sends the text to the fallback.
                    if (newLayout.getLineCount() > lineCount) {
                        throw new Exception();
                    }
                }
            } catch (Exception e) {
                // Fallback: newlines are removed and the whole description is cut to
                // ellipsizedWidth * lineCount of text (556 * 3 = 1668px in the example), then
                // wrapped at the limit width.
                bookDescription = bookDescription.replaceAll("\n", "");
                charSequence = TextUtils.ellipsize(bookDescription, descriptionPaint, ellipsizedWidth * lineCount, TextUtils.TruncateAt.END);
                endTxt = charSequence.toString();
                newLayout = new StaticLayout(endTxt, descriptionPaint, limitWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
                ErrorLogger.log(e);
            }
            bean = new TextLayoutHolder();
            bean.setContent(authorStr);
            bean.setTitle(bookNameStr);
            bean.setLayout(newLayout);
            // Stores the text x in the height slot; setViewDraw reads it back as the x coordinate.
            bean.setHeight(x);
            // Caches the result under the book id, so later draws of the same id skip layout
            // entirely.
            commonItemBeanMap.put(key, bean);
        }
        return bean;
    }

    private StaticLayout buildDescriptionLayout(int confirmLimitWidth) {
        bookDescription = bookDescription.replaceAll("\n", "");
        int maxWidth = (int) descriptionPaint.getTextSize() * lineCount;
        int maxHeight = confirmLimitWidth * lineCount - maxWidth;
        CharSequence charSequence = TextUtils.ellipsize(bookDescription, descriptionPaint, maxHeight, TextUtils.TruncateAt.END);
        String endTxt = charSequence.toString();
        return new StaticLayout(endTxt, descriptionPaint, confirmLimitWidth, Layout.Alignment.ALIGN_NORMAL, 1.4f, 0, false);
    }

    protected void drawShadows(Canvas canvas) {
        // Each shadow bitmap is stretched into a margin strip along one edge of the view.
        Rect leftRect = new Rect(0, 0, HORIZONTAL_MARGIN, getHeight() - HORIZONTAL_MARGIN);
        Rect topRect = new Rect(HORIZONTAL_MARGIN, 0, getWidth() - HORIZONTAL_MARGIN, VERTICAL_MARGIN);
        Rect rightRect = new Rect(getWidth() - HORIZONTAL_MARGIN, 0, getWidth(), getHeight() - HORIZONTAL_MARGIN);
        Rect bottomRect = new Rect(HORIZONTAL_MARGIN, getHeight() - BOTTOM_MARGIN, getWidth() - HORIZONTAL_MARGIN, getHeight());
        // Outline rectangle follows the inner edge of the margins, grown by the stroke width on
        // each side.
        canvas.drawRect(HORIZONTAL_MARGIN - edgePaint.getStrokeWidth(), VERTICAL_MARGIN - edgePaint.getStrokeWidth(), getWidth() - HORIZONTAL_MARGIN + edgePaint.getStrokeWidth(),
                getHeight() - BOTTOM_MARGIN + edgePaint.getStrokeWidth(), edgePaint);
        canvas.drawBitmap(shadowTop, null, topRect, edgePaint);
        canvas.drawBitmap(shadowBottom, null, bottomRect, edgePaint);
        canvas.drawBitmap(shadowLeft, null, leftRect, edgePaint);
        canvas.drawBitmap(shadowRight, null, rightRect, edgePaint);
    }

    @Override
    protected void drawProgress(Canvas canvas, float percent) {

    }

    @Override
    protected Rect getDownloadRange() {
        return null;
    }

    public int getCornerType() {
        return cornerType;
    }

    protected int getImageAndTextDistance() {
        return IMAGE_TEXT_DISTANCE;
    }

    protected int getBookNameY() {
        return BOOK_NAME_Y;
    }

    protected int getAutherY() {
        return AUTHOR_Y;
    }

    protected int getBookDescriptionY() {
        return DESCRIPTION_Y;
    }

    protected int getBookNameTextSize() {
        return BOOK_NAME_TEXT_SIZE;
    }

    protected int getAthorTextSize() {
        return AUTHOR_TEXT_SIZE;
    }

    protected int getBookDescriptionTextSize() {
        return DESCRIPTION_TEXT_SIZE;
    }

    public void setAuthorNameText(String name) {
        authorName = name;
    }

    public void setBookNameText(String name) {
        bookName = name;
    }

    public void setBookDescriptionText(String description) {
        bookDescription = description;
    }

    public void setBookID(int bookId) {
        this.bookId = bookId;
    }

    public void setCommonItemBeanMap(Map<Integer, TextLayoutHolder> commonItemBeanMap) {
        this.commonItemBeanMap = commonItemBeanMap;
    }

    public void setCornerType(int cornerType) {
        this.cornerType = cornerType;
    }

    public void setIsShowCover(boolean showCover) {
        // Changes the text x and which shared cache getItemBean uses, but does not clear entries
        // already cached.
        this.showCover = showCover;
    }

    /**
     * Drops the cover and animation so the default cover draws next time.
     */
    public void initPaint() {
        resetAnimation();
        cover = null;
    }

    protected int getLineCount() {
        return DEFAULT_LINE_COUNT;
    }
}
