/*
 * Base grid for a bookshelf whose book covers can be pressed, dragged and dropped, holding the
 * drag state fields that subclasses fill in. It maps touch coordinates to adapter positions by
 * scanning visible children row by row, with looser or stricter hit areas depending on the caller.
 * When a dragged book moves forward, backward or back to its start, it animates the neighbouring
 * cells by one slot. Below API 11 it works out its own column count during measure, and every
 * helper reads the count through getNumColumns.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.general.AnimationHelper;

import app.shelfmode.ShelfOrderListener;
import app.shelfmode.ShelfOrderListener.BookLongPressListener;
import app.shelfmode.ShelfOrderListener.BookShelfAdapter;
import app.bookmodel.BookRecord;

/**
 * 书架的抽象父类
 */
public abstract class AbsViewGridBookShelf extends GridView {

	protected static final int SHORT_DURATION = 200;// 时长

	protected static final int MEDIUM_DURATION = 250;// 时长

	protected static final int SHIFT_DURATION = 250;// 时长

	protected static final int REVERSE_DURATION = 250;

	protected static final int LONG_DURATION = 300;

	protected static final int NO_POSITION = -1;

	protected static final int NO_VALUE = -1;

	protected static final float PRESSED_SCALE = 1.1f;

	protected static final float DRAG_SCALE = 0.95f;

	protected static final float NORMAL_SCALE = 1.0f;

	// 固定为15dp
	protected static final int COLUMN_SPACING = Util.dipToPixel2(
			IreaderApplication.getInstance(), 15);

	/**
	 * Computed once when the class loads, so IreaderApplication.getInstance() must already return
	 * the application by then; findPositionAt subtracts it from each cover's right edge to move
	 * column boundaries left.
	 */
	protected static final int EDGE_OFFSET = Util.dipToPixel(
			IreaderApplication.getInstance(), 25);

	public int dragPosition;

	protected int targetPosition;

	protected int startPosition;

	protected int hoverPosition = -1;

	protected int dragOffset;

	protected float downX;// 屏幕X Y

	protected float downY;

	protected float lastX;

	protected float lastY;

	/**
	 * Stays -1 until onMeasure computes it on pre-API-11 devices; shiftItems and reverseShiftItems
	 * overwrite it with getNumColumns() before using it.
	 */
	private int columnCount = -1;

	protected long pressTime = 0;// 长按事件

	protected boolean dragging;

	public BookDragView dragView; // 拖动的View

	protected int dropPosition = -1;// drop位置

	protected float scrollSpeed = 0;// 滚动速度

	protected long scrollTime = 0;// 滚动时间

	protected PopupWindow dragPopup;

	protected boolean scrolling = false;

	protected boolean canDrag = true;// 是否可以拖动

	protected boolean canDrop = true;

	protected boolean animating = false;

	protected boolean longPressed = false;// 判断长按

	protected int touchSlop;// 滑动的最小距离

	protected BookShelfAdapter coverSource;

	protected ShelfOrderListener orderListener;// 排序接口

	protected BookRecord dragListener;

	protected OnBookClickListener animator;

	protected BookLongPressListener bookSource;

	protected FrameLayout dragLayout;

	public AbsViewGridBookShelf(Context context) {
		super(context);
		init(context);
	}

	public AbsViewGridBookShelf(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AbsViewGridBookShelf(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context con) {
		touchSlop = ViewConfiguration.get(con).getScaledTouchSlop();
		// Only on a display reported as exactly 1080 by 1800 pixels are spacing and column width
		// forced here; other sizes keep the layout's values.
		if (DeviceInfor.DisplayWidth() == 1080 && DeviceInfor.DisplayHeight() == 1800) {
			setHorizontalSpacing(Util.dipToPixel2(con, 15));
			setColumnWidth(Util.dipToPixel2(con, 103));
		}

		setOnScrollListener(new BookShelfScrollListener(this));

		LayoutInflater inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so dragLayout is attached to nothing here and its root XML
		// layout parameters are not applied.
		dragLayout = (FrameLayout) inflater.inflate(
				R.layout.bookshelf_drag_layout, null);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// API 11 以下自行计算书架列数
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && columnCount == -1) {
			int width = this.getMeasuredWidth() - getPaddingLeft()
					- getPaddingRight();
			int bookwidth = BookImageView.bookWidth;
			int space = Util.dipToPixel2(getContext(), 5);
			int num = 3;
			if (bookwidth > 0) {
				num = (width + space) / (bookwidth + space);
				if (num < 3)
					num = 3;
			}
			if (num <= 0)
				num = 3;
			columnCount = num;

			LOG.E("BookShelf", 
					"mNumColumns : " + columnCount);

		}
	}

	@Override
	public int getNumColumns() {
		// From API 11 on, GridView's own count is used; below it, the value from onMeasure, which
		// is -1 before the first measure.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			return columnCount;
		}
		return super.getNumColumns();
	}

	/**
	 * dest > start means the drag moved forward, so cells start..dest-1 are animated; otherwise
	 * cells start down to dest+1 are. Every position in the range must have a visible child,
	 * because getChildAt's result is used without a null check.
	 */
	protected void shiftItems(int start, int dest) {
		columnCount = getNumColumns();
		Rect mCurRect = new Rect();
		boolean reverse = false;
		if (dest > start)
			reverse = true;
		ShiftEndCallback shiftEnd = new ShiftEndCallback(this);
		if (reverse) {
			for (int i = start; i < dest; i++) {
				View v = getChildAt(i - getFirstVisiblePosition());
				// A last-column cell wraps: with 3 columns, i = 2 gives (2+1) % 3 == 0, so its x
				// value spans 2 widths and its y value one row height instead of a single width.
				if ((i + 1) % columnCount == 0) {
					// 行尾项回环到下一行首项
					mCurRect.set(-v.getWidth() * (columnCount - 1), v.getHeight(),
							0, 0);
				} else {
					mCurRect.set(v.getWidth(), 0, 0, 0);
				}
				// Only the cell at dest-1 carries shiftEnd, so one animation per forward shift
				// reports the end.
				AnimationHelper.translateView(v, mCurRect.left, mCurRect.right,
						mCurRect.top, mCurRect.bottom, SHIFT_DURATION,
						false, i >= dest - 1 ? shiftEnd : null);
			}
		} else {
			for (int i = start; i > dest; i--) {
				View v = getChildAt(i - getFirstVisiblePosition());
				// Adding columnCount keeps this a first-column test; with 3 columns, i = 3 wraps
				// by 2 widths and one row up.
				if (((columnCount + i) % columnCount == 0)) {
					// 行首项回环到上一行尾项
					mCurRect.set(v.getWidth() * (columnCount - 1),
							-v.getHeight(), 0, 0);
				} else {
					mCurRect.set(-v.getWidth(), 0, 0, 0);
				}
				// Only the cell at dest+1 carries shiftEnd.
				AnimationHelper.translateView(v, mCurRect.left, mCurRect.right,
						mCurRect.top, mCurRect.bottom, SHIFT_DURATION,
						false, i <= dest + 1 ? shiftEnd : null);
			}
		}
	}

	/**
	 * 根据坐标计算所在的位置，未找到返回 INVALID_POSITION
	 */
	private int findPositionAt(int x, int y) {
		// Coordinates are compared with child bounds, so they are relative to this grid. j counts
		// rows passed; i jumps a whole row each pass, so only the first child of each row is
		// tested.
		int position = INVALID_POSITION;
		int i = 0;
		int j = 0;
		int len = getFingureCount();
		// A row matches when y lies between the cover top (child top plus image padding and
		// coverOffsetTop) and the child bottom; y in the gap above a cover matches no row and
		// yields INVALID_POSITION.
		for (; i < len; i += getNumColumns()) {
			View v = getChildAt(i);
			if (y <= v.getBottom()
					&& y >= v.getTop() + getImagePaddingTop()
							+ BookImageView.coverOffsetTop) {
				position = i;
				break;
			}
			j++;
		}
		if (position != INVALID_POSITION) {
			// 起始比较的列
			i = 0;
			int count = getNumColumns();
			// n is how many counted children remain from this row on. Example: 7 children, 3
			// columns, j = 2 gives n = 1, so count = 7 % 3 = 1 and the single item is taken
			// without testing x.
			int n = len - getNumColumns() * j;
			if (n < getNumColumns()) {
				count = len % getNumColumns();
			}
			// 该行只有一项时直接取首项
			if (count != 1) {
				for (; i < count; i++) {
					View v = getChildAt(getNumColumns() * j + i);// 定位某一项
					int index = i;
					if (index == count - 1) {
						// 到达该行尾项，以前一项的右侧为界判定
						if (x >= getChildAt(getNumColumns() * j + count - 2).getRight()
								- BookImageView.coverOffsetRight - EDGE_OFFSET) {
							break;
						}
					} else if (index == 0) {
						// 首项
						if (x <= v.getRight() - BookImageView.coverOffsetRight - EDGE_OFFSET) {
							break;
						}
					} else {
						// 非首项，非最后一项，位于前一项与本项右侧之间
						if (x <= v.getRight() - BookImageView.coverOffsetRight - EDGE_OFFSET
								&& x > getChildAt(
										getNumColumns() * j + i - 1).getRight()
										- BookImageView.coverOffsetRight - EDGE_OFFSET) {
							break;
						}
					}

				}
				if (i >= count)
					i = -1;
			}
			position = INVALID_POSITION;
			if (j != -1 && i != -1)
				position = getFirstVisiblePosition() + getNumColumns() * j + i;
		}
		return position;
	}

	/**
	 * Returns INVALID_POSITION for y below the last counted child's bottom, otherwise whatever
	 * findPositionAt finds, which is INVALID_POSITION when no children are counted.
	 */
	protected int getPositionAt(int x, int y) {
		int position = INVALID_POSITION;
		int len = getFingureCount();
		if (len > 0) {
			View v = getChildAt(len - 1);
			if (y > v.getBottom()) {
				// 超过最后一项的判定
				return INVALID_POSITION;
			}
		}

		position = findPositionAt(x, y);
		return position;
	}

	/*
	 * 以最后一项的底部为界限，超过返回最后一项的位置，未超过返回{@link #findPositionAt}
	 */
	protected int getPositionAtOrLast(int x, int y) {
		int position = INVALID_POSITION;
		int len = getFingureCount();
		if (len > 0) {
			View v = getChildAt(len - 1);
			if (y > v.getBottom()) {
				// Below the last item this yields that item's adapter position: first visible 6
				// and 5 counted children give 6 + 5 - 1 = 10.
				position = len + getFirstVisiblePosition() - 1;
				return position;
			}
		}
		position = findPositionAt(x, y);
		return position;
	}

	/**
	 * 
	 * x y 对应坐标位置 用来获取当前所在行的位置
	 * 
	 */
	protected int getPositionInRow(int x, int y) {
		// 目标行的判断
		int position = INVALID_POSITION;
		int i = 0;
		int j = 0;
		// Unlike findPositionAt, this scans getChildCount() children and trims coverOffsetBottom
		// from the row band, and a column matches only x strictly right of the cover's left edge
		// plus coverOffsetLeft and up to its right edge minus coverOffsetRight, so x in a gap
		// between covers gives INVALID_POSITION.
		int len = getChildCount();
		for (; i < len; i += getNumColumns()) {
			View v = getChildAt(i);
			if (y <= v.getBottom() - BookImageView.coverOffsetBottom
					&& y >= v.getTop() + getImagePaddingTop()
							+ BookImageView.coverOffsetTop) {
				position = i;
				break;
			}
			j++;
		}
		if (position != INVALID_POSITION) {
			// 在该行中判断所在的列
			i = 0;
			int count = getNumColumns();
			if (len - getNumColumns() * j < getNumColumns()) {
				// Short last row: 8 children in 3 columns with j = 2 give count = 8 % 3 = 2.
				count = len % getNumColumns();
			}
			for (; i < count; i++) {
				View v = getChildAt(getNumColumns() * j + i);// 定位某一项
				if (x <= v.getRight() - BookImageView.coverOffsetRight
						&& x > v.getLeft() + BookImageView.coverOffsetLeft) {
					break;
				}
			}
			if (i >= count)
				i = -1;
			position = INVALID_POSITION;
			if (j != -1 && i != -1)
				position = getFirstVisiblePosition() + getNumColumns() * j + i;
		}
		return position;
	}

	/**
	 * Animates cells from start down to dest inclusive, skipping any that are off screen. Unlike
	 * shiftItems, the offset goes in the right and bottom fields, so translateView gets zero first
	 * and the offset second, with Util.distance added to each cell width.
	 */
	protected void reverseShiftItems(int start, int dest) {
		columnCount = getNumColumns();
		Rect mCurRect = new Rect();
		ReverseShiftEndCallback reverseShiftEnd = new ReverseShiftEndCallback(
				this);

		for (int i = start; i >= dest; i--) {
			View v = getChildAt(i - getFirstVisiblePosition());
			if (v != null) {
				// Last-column cells wrap: with 3 columns, i = 5 gives (5+1+3) % 3 == 0, so it
				// moves by -2 × (width + distance) across and a full row height vertically.
				if (((i + 1 + columnCount) % columnCount == 0)) {
					mCurRect.set(0, 0,
							(-v.getWidth() - Util.distance) * (columnCount - 1),
							v.getHeight());
				} else {
					mCurRect.set(0, 0, (v.getWidth() + Util.distance), 0);
				}
				// The end callback goes to every cell at dest+1 or below, that is the last one or
				// two animated.
				AnimationHelper.translateView(v, mCurRect.left, mCurRect.right,
						mCurRect.top, mCurRect.bottom, REVERSE_DURATION, true,
						i > dest + 1 ? null : reverseShiftEnd);
			}
		}

	}

	public void setDragListener(ShelfOrderListener listener) {
		orderListener = listener;

	}

	@Override
	public abstract void cancelLongPress();

	/**
	 * Number of leading children the position lookups scan; the last counted child marks the end
	 * of the shelf for the bottom checks.
	 */
	protected abstract int getFingureCount();

	/**
	 * Added to each child's top, together with BookImageView.coverOffsetTop, to find where a
	 * cover's image starts.
	 */
	protected abstract int getImagePaddingTop();
}
