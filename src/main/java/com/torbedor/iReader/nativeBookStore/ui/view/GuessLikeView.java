/*
 * Shows a row of three book covers taken from a list, each framed by four shadow bitmaps, and
 * opens the detail page of a tapped book. setData stores the list and starts one cover request per
 * book, each with its slot index and cache key. playAnimation runs a 700 ms slide that updates
 * animProgress. dispatchDraw uses animProgress to bring the next three covers down from above, one
 * column after another. currentIndex picks the first book of the visible row for both drawing and
 * tapping. A nonzero animProgress blocks taps and new animations.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.model.BookDetailBean;
import com.torbedor.iReader.tools.Util;
import app.image.BitmapUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 察看图书猜你喜欢.
 */
public class GuessLikeView extends FrameLayout {
    private final int columnCount = 3;
    private final int itemGap = Util.dipToPixel(getContext(), 8);
    /**
     * 4 dp, half of itemGap. This lets the shadow frames drawn after translating by shadowWidth
     * line up with covers placed itemGap into each column.
     */
    private final int shadowWidth = Util.dipToPixel(getContext(), 4);
    private final int topOffset = Util.dipToPixel(getContext(), 2.5f);
    private final int bottomOffset = Util.dipToPixel(getContext(), 6);
    private int itemWidth;
    private int itemHeight;
    private Bitmap shadowLeft, shadowRight, shadowTop, shadowBottom;
    private Bitmap defaultCover;
    ArrayList<BookDetailBean> books;
    Bitmap[] covers;
    String[] coverKeys;
    /**
     * First book of the visible row. Drawing and tapping take it modulo the list size, so the row
     * wraps around the list.
     */
    int currentIndex;
    /**
     * Runs from 0 to 1 and is written by CoverSlideAnimation. Anything other than 0 makes openBook
     * and playAnimation return early, and leaving the window sets it back to 0.
     */
    float animProgress;

    private Paint paint;
    private int touchSlop;
    private DecelerateInterpolator interpolator;

    private CoverSlideAnimation animation;
    /**
     * True only while loadCovers is filling the arrays. setData checks it so that a new list does
     * not replace books during that loop.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);

    private String parentBookId;

    public void setParentBookId(String bookId) {
        parentBookId = bookId;
    }

    public void setData(ArrayList<BookDetailBean> books) {
        if (!loading.get()) {
            this.books = books;

            loadCovers();
        } else {
            // While a load is running, the new list is not dropped. It is handed to
            // GuessLikeDataRunnable and posted again after 10 ms.
            IreaderApplication.getInstance().getHandler().postDelayed(new GuessLikeDataRunnable(GuessLikeView.this, books), 10);
        }
    }

    public ArrayList<BookDetailBean> getData() {
        return books;
    }

    /**
     * Clears the data without recycling the cover bitmaps; recycleCovers does that. With covers
     * null, dispatchDraw draws nothing.
     */
    public void reset() {
        books = null;
        covers = null;
        coverKeys = null;

        clearAnimation();
        animProgress = 0;
    }

    public GuessLikeView(Context context) {
        super(context);

        initResources();
    }

    public GuessLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initResources();
    }

    public GuessLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initResources();
    }

    private float downX = -1;

    private float scrollDistance = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float curX = event.getX();
        boolean handle = true;
        // ACTION_DOWN falls through with handle still true. This keeps the view receiving the rest
        // of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = curX;
                scrollDistance = 0;
                break;
            case MotionEvent.ACTION_UP:
                // A tap is an up after a recorded down whose accumulated movement stayed below
                // touchSlop. The column is chosen by which third of the width the down point fell
                // in.
                if (downX != -1 && scrollDistance < touchSlop) {
                    if (books == null || books.size() == 0) {
                        // no book to open
                    } else if (downX < getWidth() / 3) {
                        // 点击第一列
                        openBook(currentIndex % books.size(), itemGap, topOffset);
                    } else if (downX < getWidth() * 2 / 3) {
                        // 点击第二列
                        openBook((currentIndex + 1) % books.size(), itemWidth + itemGap * 2 + itemGap, topOffset);
                    } else if (downX < getWidth()) {
                        // 点击第三列
                        openBook((currentIndex + 2) % books.size(), (itemWidth + itemGap * 2) * 2 + itemGap, topOffset);
                    }
                    handle = true;
                } else {
                    handle = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move adds the whole distance from the down point, not the step since the
                // last event. For example, moves at 5 px and then 6 px from the start add up to
                // 11. Once the sum reaches touchSlop, the gesture is released.
                scrollDistance += Math.abs(curX - downX);
                if (scrollDistance < touchSlop) {
                    handle = true;
                } else {
                    handle = false;
                }
                break;
            default:
                handle = false;
                break;
        }
        return handle;
    }

    private void openBook(int index, int offsetLeft, int offsetTop) {
        if (animProgress != 0) {
            return;
        }
        // Guards an index past the end of the list. Callers already wrap the index modulo
        // books.size().
        if (index >= books.size()) {
            return;
        }
        BookDetailBean book = books.get(index);
        // The slot's left and top offsets and the cover width are stored as tags on this view. The
        // view is then passed to startFragmentFromView.
        setTag(R.id.book_detail_tag_offset_left, offsetLeft);
        setTag(R.id.book_detail_tag_offset_top, offsetTop);
        setTag(R.id.book_detail_tag_width, itemWidth);
        BookStoreFragmentManager.getInstance().startFragmentFromView(book.mId, book.mCover, book.mName, book.mAuthor, book.mIsKrForbid,
                this);
        // Two analytics events are sent: one with the 1-based slot position and one with the book
        // id. A third event links the clicked book to parentBookId.
        BEvent.gaEvent("NativeStoreActivity", "bookdetail_maylike", "bookdetail_maylike_" + (index + 1), null);
        BEvent.gaEvent("NativeStoreActivity", "bookdetail_maylike", "bookdetail_maylike_" + book.mId, null);
        BEvent.umEvent("book_detail_operation", com.torbedor.iReader.Platform.Collection.behavior.UmengParams.buildParams(
                "operation", "click_like_book",
                "click_book_id", book.mId,
                "book_id", parentBookId));
    }

    final void loadCovers() {
        // Setting the flag first makes a concurrent setData defer. On an empty or null list the
        // flag is cleared and the old covers array is left as it was.
        loading.set(true);

        if (books == null || books.size() == 0) {
            loading.set(false);
            return;
        }

        // Fresh arrays replace the old ones; old bitmaps are not recycled here. Each
        // GuessLikeImageListener gets its slot index i and key.
        covers = new Bitmap[books.size()];
        coverKeys = new String[books.size()];

        for (int i = 0; i < books.size(); ++i) {
            String coverUrl = books.get(i).mCover;
            // The cache key is derived from the cover URL, and coverKeys keeps it per slot so a
            // late image can be matched to its book.
            String key = FileDownloadConfig.getDownloadFullIconPathHashCode(coverUrl);
            coverKeys[i] = key;
            VolleyLoader.getInstance().get(coverUrl, key, new GuessLikeImageListener(GuessLikeView.this, i, key));
        }

        loading.set(false);
    }


    /**
     * Does nothing while a slide is in progress. Otherwise it attaches a fresh listener and
     * restarts the same animation object.
     */
    public void playAnimation() {
        if (animProgress != 0) {
            return;
        }
        animation.setAnimationListener(new GuessLikeAnimationListener(GuessLikeView.this));
        clearAnimation();
        startAnimation(animation);
    }

    private void initResources() {
        animation = new CoverSlideAnimation();

        shadowLeft = VolleyLoader.getInstance().get(getContext(), R.drawable.book_shadow_left);
        shadowRight = VolleyLoader.getInstance().get(getContext(), R.drawable.book_shadow_right);
        shadowTop = VolleyLoader.getInstance().get(getContext(), R.drawable.book_shadow_top);
        shadowBottom = VolleyLoader.getInstance().get(getContext(), R.drawable.book_shadow_bottom);
        defaultCover = VolleyLoader.getInstance().get(getContext(), R.drawable.store_item_book_default_cover);
        paint = new Paint();
        paint.setAntiAlias(true);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        interpolator = new DecelerateInterpolator();
    }

    private class CoverSlideAnimation extends Animation {

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // Duration is applied in initialize, which runs each time the animation is started on
            // this view.
            setDuration(700);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // interpolatedTime goes from 0 to 1 with the animation's own interpolator. The column
            // staggering is done in drawBooks.
            animProgress = interpolatedTime;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the incoming specs: the width is the display width minus 16 dp. For example,
        // with a width of 1064 px and itemGap = 16, itemWidth = 354 - 32 = 322 and itemHeight =
        // 322*4/3 = 429. The height adds topOffset and bottomOffset to that.
        int width = DeviceInfor.DisplayWidth() - Util.dipToPixel(getContext(), 16);
        itemWidth = width / columnCount - itemGap * 2;
        itemHeight = itemWidth * 4 / 3;
        setMeasuredDimension(width, itemHeight + topOffset + bottomOffset);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Nothing is drawn before covers exist and onMeasure has set the item size. The
        // superclass's dispatchDraw is not called, so child views are never drawn.
        if (covers == null || itemWidth == 0 || itemHeight == 0) {
            return;
        }
        canvas.save();
        // The clip leaves only the band between topOffset and bottomOffset visible. A row shifted
        // by a full itemHeight is therefore out of sight.
        canvas.clipRect(0, topOffset, getWidth(), getHeight() - bottomOffset);

        canvas.save();
        // The next row (indices currentIndex+3 to +5) is drawn one item height above the visible
        // band. drawBooks then translates it down by the same amount as the current row, so it
        // slides in as the current row slides out below.
        canvas.translate(0, -itemHeight);
        drawBooks(canvas, currentIndex + columnCount, currentIndex + columnCount + columnCount, animProgress, itemHeight, false);
        canvas.restore();

        drawBooks(canvas, currentIndex, currentIndex + columnCount, animProgress, itemHeight, true);

        canvas.restore();

        // This translation comes after the restore, so it shifts only the shadow frames, not the
        // covers.
        canvas.translate(shadowWidth, 0);

        for (int i = 0; i < columnCount; ++i) {
            if (i >= covers.length) {
                // With fewer covers than columns, shadows are drawn only for the columns that have
                // a cover.
                return;
            }

            int offsetX = (itemWidth + itemGap * 2) * i;
            canvas.drawBitmap(shadowLeft, null, new Rect(offsetX, 0, offsetX + shadowWidth, getHeight()), null); // 最后一个参数null

            canvas.drawBitmap(shadowRight, null, new Rect(offsetX + shadowWidth + itemWidth, 0, offsetX + shadowWidth * 2 + itemWidth,
                    getHeight()), null); // 最后一个参数null

            canvas.drawBitmap(shadowTop, null, new Rect(offsetX + shadowWidth, 0, offsetX + shadowWidth + itemWidth, topOffset), null); // 最后一个参数null

            canvas.drawBitmap(shadowBottom, null, new Rect(offsetX + shadowWidth, topOffset + itemHeight, offsetX + shadowWidth + itemWidth, getHeight()), null); // 最后一个参数null
        }
    }

    private void drawBooks(Canvas canvas, int start, int end, float progress, int offsetY, boolean drawTitle) {
        // With fewer covers than columns, start and end are ignored. Covers 0 to covers.length-1
        // are drawn once each, from column 0.
        if (covers.length < columnCount) {
            start = 0;
            end = covers.length;
        }

        for (int i = start; i < end; ++i) {
            float alpha = 0.0f;
            canvas.save();
            int index = i % covers.length;
            int col = i % columnCount;
            int offsetX = col * (itemWidth + itemGap * 2);
            // The columns are staggered and each moves over 0.8 of the animation through a
            // DecelerateInterpolator. Column 0 moves over (0, 0.8], column 1 over [0.1, 0.9] and
            // column 2 over [0.2, 1.0]. At progress 0.5, the inputs are 0.625, 0.5 and 0.375,
            // which give 0.859, 0.75 and 0.609.
            switch (col) {
                case 0: {
                    if (progress > 0.0f && progress <= 0.8f) {
                        alpha = interpolator.getInterpolation(progress / 0.8f);
                        canvas.translate(0, offsetY * alpha);
                    } else if (progress > 0.8f) {
                        canvas.translate(0, offsetY);
                    }
                }
                break;
                case 1: {
                    if (progress >= 0.1f && progress <= 0.9f) {
                        alpha = interpolator.getInterpolation((progress - 0.1f) / 0.8f);
                        canvas.translate(0, offsetY * alpha);
                    } else if (progress > 0.9f) {
                        canvas.translate(0, offsetY);
                    }
                }
                break;
                case 2: {
                    // There is no later branch for column 2, because its window ends at progress
                    // 1.0 with alpha 1, which is already a full shift.
                    if (progress >= 0.2f && progress <= 1.0f) {
                        alpha = interpolator.getInterpolation((progress - 0.2f) / 0.8f);
                        canvas.translate(0, offsetY * alpha);
                    }
                }
                break;
            }
            // A slot whose image has not arrived yet, or was recycled, shows the default cover.
            if (covers[index] != null && !covers[index].isRecycled()) {
                canvas.drawBitmap(covers[index], null, new Rect(offsetX + itemGap, topOffset, offsetX + itemGap + itemWidth, topOffset
                        + itemHeight), null); // 最后一个参数null
            } else {
                canvas.drawBitmap(defaultCover, null, new Rect(offsetX + itemGap, topOffset, offsetX + itemGap + itemWidth, topOffset
                        + itemHeight), null); // 最后一个参数null
            }

            // The veil is drawn only on the outgoing row and only while it is moving. It is a
            // white rectangle and then a black one, each with alpha = alpha*150; for example,
            // alpha 0.5 gives 75.
            if (alpha > 0 && alpha < 1 && drawTitle) {
                int maxLightness = 150;
                int lightness = (int) (alpha * maxLightness);
                paint.setARGB(lightness, 255, 255, 255);
                canvas.drawRect(offsetX + itemGap, topOffset, offsetX + itemWidth + itemGap, itemHeight + topOffset, paint);
                paint.setARGB(lightness, 0, 0, 0);
                canvas.drawRect(offsetX + itemGap, topOffset, offsetX + itemWidth + itemGap, itemHeight + topOffset, paint);
            }
            canvas.restore();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // When hidden, the slide is cancelled and progress is set back to 0, so taps and
        // playAnimation work again.
        if (visibility != View.VISIBLE) {
            animProgress = 0;
            clearAnimation();
            invalidate();
        }
    }

    public void recycleCovers() {
        if (covers != null && covers.length > 0) {
            for (Bitmap bitmap : covers) {
                // Each cover that is not already recycled is recycled. The array is then dropped,
                // so dispatchDraw stops drawing until covers are loaded again.
                if (!BitmapUtil.isRecycled(bitmap)) {
                    bitmap.recycle();
                }
            }
        }
        covers = null;
    }

}
