package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;

import app.bookmodel.BookRecord;
import app.shelfmode.ShelfOrderListener;

/**
 * One shelf cell: a single book cover (holder index 10) or a folder showing up to four covers
 * (indices 0 to 3), with the title below, the read progress and the edit-mode check mark.
 */
public class BookImageView extends View {

	public enum ImageStatus {
		Normal, Edit, Selected
	}

	/** Cover and cell sizes in pixels, read once when the class loads. */
	public static final int bookCoverWidth = dp(90);
	public static final int bookCoverHeight = dp(120);
	public static final int leftPadding = dp(10);
	public static final int topPadding = dp(12);
	public static final int coverTopOffset = dp(4);
	public static final int titleHeight = dp(28);
	public static final int bookWidth = bookCoverWidth + leftPadding * 2;
	public static final int bookHeight = topPadding + bookCoverHeight + titleHeight;
	public static final int ITEM_HEIGHT = bookHeight;
	public static final int IMAGE_PADDING_TOP = topPadding;
	public static final int halfCoverWidth = bookCoverWidth / 2;
	public static final int coverLeftPadding = leftPadding;
	public static final int coverRightPadding = leftPadding;
	public static final int coverOffsetTop = coverTopOffset;
	public static final int coverOffsetLeft = leftPadding;
	public static final int coverOffsetRight = leftPadding;
	public static final int coverOffsetBottom = titleHeight;
	public static final int LEFT_INSET = dp(6);
	public static final int RIGHT_INSET = dp(6);
	public static final int TOP_INSET = dp(6);
	public static final int BOTTOM_INSET = titleHeight;
	public static final int ICON_LEFT = leftPadding + halfCoverWidth;
	public static final int ICON_TOP = topPadding + bookCoverHeight / 2;
	public static final int DRAG_OFFSET_X = ICON_LEFT;
	public static final int DRAG_OFFSET_Y = ICON_TOP;
	public static final float DRAG_SCALE_TARGET = 0.6f;
	public static final int positionOffsetTop = topPadding;
	public static final int positionExtraTop = coverTopOffset;
	public static final int positionOffsetLeft = leftPadding;
	public static final int distanceOffset = 0;

	private static final int SINGLE = 10;

	/** Targets the animation listeners report to. */
	public static class BookImageTarget {
		public BookImageView imageView;
	}

	public static class BookImageFlipTarget extends BookImageTarget {
	}

	public static class BookImageScaleTarget extends BookImageTarget {
	}

	public boolean isFolder;
	public boolean inFolder;
	public boolean highlighted;
	public boolean bgAnimating;
	public boolean transitioning;
	public boolean pendingFlag;
	public boolean animating;
	public boolean animationRunning;
	public int zoomState;
	public Object zoomTarget;
	public ShelfOrderListener.OnStateChangedListener animationCallback;
	public ShelfOrderListener.OnStateChangedListener imageCallback;

	private final ArrayList<BookRecord> records = new ArrayList<BookRecord>();
	private final BookCoverDrawable[] covers = new BookCoverDrawable[SINGLE + 1];
	private String folderName = "";
	private Drawable folderBackground;
	private ClassifyNameDrawable classifyNameDrawable;
	private int folderSelectedCount;
	private int bookCounts;
	private float readProgress;
	private boolean showReadProgress;
	private ImageStatus imageStatus = ImageStatus.Normal;
	private float scale = 1f;
	private ShelfOrderListener.OnBgAnimationListener bgAnimationListener;
	private ShelfOrderListener.OnActionListener transListener;
	private ShelfOrderListener.OnStateChangedListener startViewVisibleListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BookImageView(Context context) {
		super(context);
	}

	public BookImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BookImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private static int dp(int value) {
		return Util.dipToPixel2(IreaderApplication.getInstance(), value);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? bookWidth
				: MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, ITEM_HEIGHT);
	}

	public BookRecord getRecord(int index) {
		int i = index == SINGLE ? 0 : index;
		return i >= 0 && i < records.size() ? records.get(i) : null;
	}

	public int getChildHolderCount() {
		return records.size();
	}

	public void addBook(BookRecord record) {
		if (record != null) {
			records.add(record);
		}
	}

	public void clearCovers() {
		records.clear();
		for (int i = 0; i < covers.length; i++) {
			covers[i] = null;
		}
		invalidate();
	}

	public BookCoverDrawable getCoverDrawable(int index) {
		return index >= 0 && index < covers.length ? covers[index] : null;
	}

	public BookCoverDrawable getBookCoverDrawable() {
		return covers[SINGLE] != null ? covers[SINGLE] : covers[0];
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String name) {
		folderName = name == null ? "" : name;
	}

	public void setFolder(boolean folder) {
		isFolder = folder;
	}

	public void setFolderBackground(int resId) {
		folderBackground = getResources().getDrawable(resId);
	}

	public void setmClassfyNameDrawable(ClassifyNameDrawable drawable) {
		classifyNameDrawable = drawable;
	}

	public void setFolderSelectedBookCounts(int count) {
		folderSelectedCount = count;
	}

	public void onChildSelected() {
		folderSelectedCount++;
	}

	public void onChildUnselected() {
		if (folderSelectedCount > 0) {
			folderSelectedCount--;
		}
	}

	public void setBookCounts(int count) {
		bookCounts = count;
	}

	/** Drops the drawn covers so the next load draws the record's current state. */
	public void refreshState() {
		for (int i = 0; i < covers.length; i++) {
			covers[i] = null;
		}
	}

	/**
	 * Shows the type's default picture at once, then the cover file when the loader has it. The
	 * folder slots 0 to 3 draw small covers.
	 */
	public void loadCover(Context context, int index, Bitmap defaultBitmap, String coverPath, String coverText,
			boolean diffColor, String coverTag) {
		BookRecord record = getRecord(index);
		String title = record == null ? "" : record.name;
		BookCoverDrawable cover = new BookCoverDrawable(context, title, defaultBitmap,
				record == null ? null : record.progressInfo, diffColor, imageStatus == ImageStatus.Selected, (byte) 0,
				index, record == null ? 0 : record.type, 0, coverTag);
		cover.setText(TextUtils.isEmpty(coverText) ? title : coverText);
		cover.setCompact(index != SINGLE);
		covers[index] = cover;
		if (!TextUtils.isEmpty(coverPath) && record != null) {
			VolleyLoader.getInstance().get(coverPath, coverPath, new CoverImageListener(this, record, index));
		}
		invalidate();
	}

	public void setCover(int index, Bitmap bitmap, boolean animate) {
		BookCoverDrawable cover = getCoverDrawable(index);
		if (cover != null) {
			cover.setCover(bitmap);
			postInvalidate();
		}
	}

	public void setReadProgress(float progress) {
		readProgress = progress;
	}

	public void setShowReadProgress(boolean show) {
		showReadProgress = show;
	}

	public void setmImageStatus(ImageStatus status) {
		imageStatus = status;
		for (BookCoverDrawable cover : covers) {
			if (cover != null) {
				cover.setChecked(status == ImageStatus.Selected);
			}
		}
		invalidate();
	}

	public ImageStatus getmImageStatus() {
		return imageStatus;
	}

	/** Darkens the covers while the cell is pressed. */
	public void setDrawableColorFilter(boolean pressed) {
		for (BookCoverDrawable cover : covers) {
			if (cover != null) {
				cover.setColorFilter(pressed ? new PorterDuffColorFilter(0x66000000, PorterDuff.Mode.SRC_ATOP) : null);
			}
		}
		invalidate();
	}

	public void setIBgAnimationListener(ShelfOrderListener.OnBgAnimationListener listener) {
		bgAnimationListener = listener;
	}

	public void setmITransAnimationListener(ShelfOrderListener.OnActionListener listener) {
		transListener = listener;
	}

	public void setmIStartViewVisibleListener(ShelfOrderListener.OnStateChangedListener listener) {
		startViewVisibleListener = listener;
		if (listener != null) {
			listener.onStateChanged(1);
		}
	}

	public void prepareHighlight() {
		scale = 1.1f;
	}

	public void prepareBookTransition() {
		scale = 1.1f;
	}

	public void prepareFolderTransition() {
		scale = 1.1f;
	}

	public void clearTransitionState() {
		scale = 1f;
	}

	/** Grows or shrinks the background; the listener hears 1 now and 2 after the duration. */
	public void startBgAnimation(long duration) {
		animationRunning = true;
		final ShelfOrderListener.OnBgAnimationListener listener = bgAnimationListener;
		if (listener != null) {
			listener.onAnimationState(1);
		}
		postDelayed(new Runnable() {
			@Override
			public void run() {
				bgAnimating = false;
				invalidate();
				if (bgAnimationListener != null) {
					bgAnimationListener.onAnimationState(2);
				}
			}
		}, duration);
		invalidate();
	}

	public void startBookTransition(long duration) {
		startTransition(duration);
	}

	public void startFolderTransition(long duration) {
		startTransition(duration);
	}

	/** After the merge animation the transition listener gets 2 and writes the merge. */
	private void startTransition(long duration) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				transitioning = false;
				pendingFlag = false;
				bgAnimating = false;
				scale = 1f;
				invalidate();
				ShelfOrderListener.OnActionListener listener = transListener;
				transListener = null;
				if (listener != null) {
					listener.onAction(2);
				}
			}
		}, duration);
	}

	/**
	 * Books moved into this folder cell: it counts them in and pulses once; endAction runs when it
	 * is done.
	 */
	public void startMoveAnimation(int movedCount, Runnable endAction) {
		setBookCounts(bookCounts + movedCount);
		zoomAnimate(1.1f, 1f, 1.1f, 1f, 255, 255, endAction);
	}

	/** Scales from (fromX, fromY) to (toX, toY); endAction runs when it is done. */
	public void playStatusAnimation(float fromX, float toX, float fromY, float toY, float fromAlpha, float toAlpha,
			Runnable endAction) {
		zoomAnimate(fromX, toX, fromY, toY, fromAlpha, toAlpha, endAction);
	}

	public void zoomAnimate(float fromX, float toX, float fromY, float toY, float fromAlpha, float toAlpha,
			Runnable endAction) {
		zoomState = 1;
		scale = toX;
		invalidate();
		if (endAction != null) {
			post(endAction);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		canvas.scale(scale, scale, getWidth() / 2f, topPadding + bookCoverHeight / 2f);
		int left = (getWidth() - bookCoverWidth) / 2;
		if (isFolder) {
			if (folderBackground != null) {
				folderBackground.setBounds(left, topPadding, left + bookCoverWidth, topPadding + bookCoverHeight);
				folderBackground.draw(canvas);
			}
			int w = (bookCoverWidth - leftPadding * 3) / 2;
			int h = (bookCoverHeight - topPadding * 3) / 2;
			for (int i = 0; i < 4; i++) {
				if (covers[i] != null) {
					int x = left + leftPadding + (i % 2) * (w + leftPadding);
					int y = topPadding * 2 + (i / 2) * (h + topPadding);
					covers[i].setBounds(x, y, x + w, y + h);
					covers[i].draw(canvas);
				}
			}
			if (classifyNameDrawable != null) {
				classifyNameDrawable.setBounds(0, topPadding + bookCoverHeight, getWidth(), ITEM_HEIGHT);
				classifyNameDrawable.draw(canvas);
			}
		} else if (covers[SINGLE] != null) {
			covers[SINGLE].setBounds(left, topPadding, left + bookCoverWidth, topPadding + bookCoverHeight);
			covers[SINGLE].draw(canvas);
		}
		canvas.restore();
		if (showReadProgress && !isFolder) {
			paint.setColor(Color.rgb(76, 175, 80));
			canvas.drawRect(left, topPadding + bookCoverHeight - dp(3),
					left + bookCoverWidth * Math.min(1f, readProgress), topPadding + bookCoverHeight, paint);
		}
		if (imageStatus != ImageStatus.Normal) {
			boolean checked = imageStatus == ImageStatus.Selected || (isFolder && folderSelectedCount > 0);
			paint.setColor(checked ? Color.rgb(229, 57, 53) : Color.rgb(189, 189, 189));
			canvas.drawCircle(left + bookCoverWidth - dp(10), topPadding + dp(10), dp(8), paint);
		}
	}
}
