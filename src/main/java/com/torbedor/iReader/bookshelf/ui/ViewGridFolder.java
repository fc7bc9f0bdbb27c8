/*
 * Shows the books inside an open folder as a grid and handles tapping, long-pressing, dragging and
 * reordering them. A press on a book arms a 300 ms long-press runnable, and moving out of touch
 * slop, flinging or lifting cancels it. Once a drag starts, startDrag puts a snapshot of the book
 * into a full-screen popup. Touches are then shifted into window coordinates and passed to that
 * drag view. The move, release and return steps run through handleDragMove, handleDragRelease and
 * animateBackToPosition, which share dragPosition, hoverPosition, canDrag, dragging and the speed
 * samples. moveBookInFolder rewrites the folder's shelf order in the database, and a release high
 * enough hands the book to the dismiss listener.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import app.bookmodel.BookRecord;
import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.BasePopupWindow;
import logging.ErrorLogger;
import app.shelfmode.ShelfOrderListener;
import app.shelfmode.ShelfOrderListener.BookLongPressListener;
import app.shelfmode.ShelfOrderListener.BookShelfAdapter;
import app.shelfmode.ShelfOrderListener.OnDismissFolderListener;
import app.shelfmode.ShelfOrderListener.OnDragAnimationListener;
import app.shelfmode.ShelfOrderListener.OnRefreshListener;
import app.shelfmode.ShelfOrderListener.OnShelfNotifyListener;
import app.shelfmode.ShelfOrderListener.OnTouchActionListener;

public class ViewGridFolder extends AbsViewGridBookShelf {

	/**
	 * Posted 300 ms after a press lands on a book. It is removed when the finger leaves touch
	 * slop, lifts, flings or cancelLongPress runs, and animating records whether it is still
	 * queued.
	 */
	protected Runnable longPressRunnable = new FolderPositionRefreshRunnable ( this);

	private OnShelfNotifyListener notifyListener;

	private String className;

	/**
	 * Given to the drag view in handleDragRelease just before the folder is dismissed with the
	 * dragged book.
	 */
	private OnRefreshListener recycleListener = new FolderEditRefreshRunnable(this);

	/** folder拖拽时关闭folder监听器 */
	private OnDismissFolderListener dismissListener;
	/** 拖拽动画效果监听器 */
	private OnDragAnimationListener dragAnimationListener = new FolderOperationListener(this);

	private OnTouchActionListener folderDropListener = new FolderTouchListener(this);

	/**
	 * Posted again with a 10 ms delay on every handleDragMove pass that may reorder, and removed
	 * by handleDragRelease and cancelPendingDrag.
	 */
	Runnable dragMoveRunnable = new FolderAutoScrollTask(this);

	/**
	 * Set once in init to 80% of the display height, for example 1536 on a 1920 px display.
	 */
	private int folderHeight;
	/**
	 * A release with a y below this value hands the book out of the folder. With a 1920 px display
	 * it is 1920 - 1536 - IMenu.MENU_HEAD_HEI.
	 */
	private int folderBottomLimit;

	public ViewGridFolder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ViewGridFolder(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context);
	}
	public ViewGridFolder(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * All three constructors call this after the superclass constructor, so these sizes are ready
	 * before any touch arrives.
	 */
	private void init(Context context) {
		folderHeight = (int) (DeviceInfor.DisplayHeight() * 0.8f);
		dragOffset = Util.dipToPixel2(IreaderApplication.getInstance(), 25);
		// The folder height less two 65 dp steps, that is 1536 - 2 × dipToPixel2(65) on the
		// display above.
		targetPosition = folderHeight - Util.dipToPixel2(IreaderApplication.getInstance(), 65) * 2;
		folderBottomLimit = DeviceInfor.DisplayHeight() - folderHeight - IMenu.MENU_HEAD_HEI;
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Runs after every draw so the window offset can be measured once the view has been
		// placed.
		updateWindowOffset();
	}

	/**
	 * 更新拖拽视图偏移量
	 */
	private void updateWindowOffset() {
		// A value of -1 means not yet measured. After the first measurement the view's window y is
		// kept and never refreshed, and toWindowY adds it to every local y.
		if (dropPosition == -1) {
			int[] location = new int[2];
			this.getLocationInWindow(location);
			dropPosition = location[1];
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While the order listener reports busy, every touch is consumed here and reaches neither
		// the children nor onTouchEvent.
		if (orderListener.isAnimating()) return true;
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent ev) {
		// While the floating drag view is shown, every touch goes to it with y shifted into window
		// coordinates, because that view lives in a full-screen popup anchored at 0,0.
		if (dragView != null && dragView.isShown()) {
			downX = ev.getX();
			downY = ev.getY();
			switch ( ev.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				ev.setLocation(downX, (float)toWindowY(downY));
				dragView.onDragTouch(ev);
			break;
			case MotionEvent.ACTION_MOVE:
				// MOVE truncates y to an int before the shift, while the release cases keep the
				// fraction.
				ev.setLocation(downX, (float)(toWindowY(( float) (( int) downY))));
				dragView.onDragTouch(ev);
			break;
			}
			// Keeps this event's y and time as the previous sample for the speed estimate in
			// handleDragMove.
			scrollSpeed = downY;
			this.scrollTime = ev.getEventTime();
		} else if (scrolling) {
			// During a fling any pending long press is dropped, and the event goes straight to the
			// grid.
			if (animating) {
				IreaderApplication.getInstance().getHandler().removeCallbacks(
						longPressRunnable);
				animating = false;
			}
			longPressed = false;
			return super.onTouchEvent(ev);
		} else {

			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = (int) ev.getX();
				lastY = (int) ev.getY();
				// Returns -1 when the press misses every book, and in that case no long press is
				// armed.
				dragPosition = getPositionInRow((int) lastX, (int) lastY);
				if (dragPosition != -1) {
					animating = true;
					longPressed = true;
					IreaderApplication.getInstance().getHandler()
							.postDelayed(longPressRunnable, 300);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Moving beyond touch slop from the down point turns the press into a scroll by
				// cancelling the pending long press.
				float x = (int) ev.getX();
				float y = (int) ev.getY();
				if ((animating || longPressed)
						&& !BookSHUtil.isInSlop(lastX, lastY, x, y)) {
					IreaderApplication.getInstance().getHandler()
							.removeCallbacks(longPressRunnable);
					animating = false;
					longPressed = false;
				}
				break;
			case MotionEvent.ACTION_UP:
				// If longPressed is still true at lift, the finger stayed within slop, so the lift
				// is reported as a tap through onBookItemClick with 1.
				if (longPressed) {
					final BookImageFolderView view = (BookImageFolderView) getChildAt(dragPosition - getFirstVisiblePosition());
					cancelLongPress();
					longPressed = false;
					if (animator != null) {
						animator.onBookClick(view, 1);
					}
				}
				// 抬手后同样需要恢复状态
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				// The child index is the adapter position minus the first visible one. The range
				// check skips the reset when the pressed book has scrolled out of view or the
				// press missed every book (dragPosition -1).
				int index = dragPosition - getFirstVisiblePosition();
				if ((index >= 0) && (index < getChildCount())) {
					BookImageFolderView view = (BookImageFolderView) getChildAt(index);
					if (view != null) view.setDrawableColorFilter(false);
				}
				if (animating) {
					IreaderApplication.getInstance().getHandler().removeCallbacks(
							longPressRunnable);
					animating = false;
				}
				longPressed = false;
				break;
			}
			return super.onTouchEvent(ev);
		}
		return true;
	}

	@Override
	protected int getFingureCount() {
		// Reports the number of children currently laid out.
		return getChildCount();
	}

	@Override
	public void cancelLongPress() {
		// Only removes the long-press runnable while animating says it is queued. Clearing
		// longPressed is left to the caller.
		if (animating) {
			IreaderApplication.getInstance().getHandler().removeCallbacks(
					longPressRunnable);
			animating = false;
		}
	}

	/**
	 * 正式开始执行拖拽操作
	 */
	void startDrag(float x, float y) {
		// Snapshots the pressed book's drawing cache into a bitmap and shows it in the drag view
		// inside a new full-screen popup. It then wires the folder listeners and animates from the
		// book's cover centre toward the finger. x and y are in this view's coordinates.
		int index = dragPosition - getFirstVisiblePosition();
		final BookImageFolderView view = (BookImageFolderView) getChildAt(index);
		view.clearAnimation();
		view.setDrawableColorFilter(false);
		if (BookshelfManager.getInstance().getShelfMode() == ShelfOrderListener.EditMode.Normal) {
			view.setmImageStatus(BookImageView.ImageStatus.Selected);
		}
		// Holds the first record of the pressed item, which moveBookInFolder and handleDragRelease
		// treat as the dragged book.
		dragListener = view.getRecord(0);
		Bitmap bitmap = null;
		view.setDrawingCacheEnabled(true);
		try {
			// If the snapshot fails, the drag is abandoned before any popup is made, so dragView
			// and dragPopup keep their earlier values.
			bitmap = Bitmap.createBitmap(view.getDrawingCache());
			VolleyLoader.getInstance().addCache("drag_bitmap_cache_folder", bitmap);
		} catch (Exception e) {
			return;
		}
		view.destroyDrawingCache();
		dragView = (BookDragView) dragLayout.findViewById(R.id.bookshelf_book_image);
		dragView.reset();
		dragView.fromFolder = true;
		dragView.setmIDragOnBookFolderListener(folderDropListener);
		
		dragPopup = new BasePopupWindow(dragLayout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// setAttachedInDecor is only available from API level 22.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			dragPopup.setAttachedInDecor(false);
		}

		dragView.setmIDragAnimationListener(dragAnimationListener);
		dragView.dragStarted = true;
		int[] location = new int[2];
		view.getLocationInWindow(location);
		int left = location[0];
		int top = location[1];
		dragView.animateMove(left + BookImageView.halfCoverWidth, x, top + BookImageFolderView.coverTopOffset, toWindowY(y), 1.0f, 1.1f, 250, 21, -1);
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
			// Centres the bitmap horizontally on the drag view's anchor and places it
			// coverTopOffset above it, matching the cover-centre start point of the animation.
			drawable.setBounds(new Rect(-BookImageView.halfCoverWidth,
					-BookImageFolderView.coverTopOffset, BookImageView.halfCoverWidth,
					BookImageFolderView.coverBottomOffset));
		dragView.setImageDrawable(drawable);
		coverSource = (BookShelfAdapter) getAdapter();
		if (coverSource != null) coverSource.setHiddenPosition(dragPosition);
		// Anchoring at 0,0 makes popup coordinates equal window coordinates, which is why touches
		// pass through toWindowY.
		dragPopup.showAtLocation(this, Gravity.TOP | Gravity.LEFT, 0, 0);
		dragView.setmIBookDragViewVisibleListener(new FolderDragViewHideListener(this));
		dragView.setonViewStateChangeListener(new FolderDragEndListener(this));
	}

	/**
	 * When a dismiss listener is set and the release y is below folderBottomLimit (higher on
	 * screen), this ends the drag and hands the book and drag view to that listener. Otherwise the
	 * release is handled as one more move.
	 */
	final void handleDragRelease(MotionEvent ev) {
		// 只有当手指在folder区域之上时才会有这个
		if (ev.getY() < folderBottomLimit) {
			BEvent.event("ps0602");
			if (dismissListener != null) {
				dragging = false;
				removeCallbacks(dragMoveRunnable);
				dragView.setmIRecyleFolderListener(recycleListener);
				dismissListener.onDismissFolder (dragListener, dragView);
				return;
			}
		}
		handleDragMove(ev);
	}

	final void animateBackToPosition () {
		if (dragView != null) {
			dragView.recovering = true;
			// Marks the drag view as recovering before the fly-back animation starts.
			dragView.setmMode (1);
			// 如果此时的position大于当前最后可见item的position,那么通过item所在的列就可以完成动画位置的计算
			if (dragPosition > getLastVisiblePosition()) {
				// Example: with 4 columns and dragPosition 13 past the last visible slot, child 1
				// supplies the x of column 1. The y target is 1.1 × display height, below the
				// screen.
				View view = getChildAt (dragPosition % getNumColumns());
				if (view != null) {
					int [] location = new int[2];
					view.getLocationInWindow (location);
					dragView.animateMove (downX, location[0] + BookImageView.halfCoverWidth, toWindowY (downY), (int) (DeviceInfor.DisplayHeight() * 1.1), 1.1f, 1.0f, 250, 23, -1);
				}
			// 如果此时的position小于当前的firstVisibleItem,那么通过item所在的列就可以完成动画位置的计算
			} else if (dragPosition < getFirstVisiblePosition()) {
				View view = getChildAt (dragPosition % getNumColumns());
				if (view != null) {
					int [] location = new int[2];
					view.getLocationInWindow (location);
					// The y target is the folder's top (display height minus folderHeight) plus 65
					// dp and the item's top padding.
					dragView.animateMove (downX, location[0] + BookImageView.halfCoverWidth, toWindowY (downY), DeviceInfor.DisplayHeight() - folderHeight + Util.dipToPixel2(IreaderApplication.getInstance(), 65) + BookImageFolderView.imagePaddingTop, 1.1f, 1.0f, 250, 23, -1);
				}
			// 其他情况可以直接计算出动画的位置
			} else {
				BookImageView view = (BookImageView) getChildAt (dragPosition - getFirstVisiblePosition());
				if (view != null) {
					int [] location = new int [2];
					view.getLocationInWindow(location);
					// The slot is laid out, so the animation targets its own cover centre.
					dragView.animateMove (downX, location[0] + BookImageView.halfCoverWidth, toWindowY (downY), location[1] + BookImageFolderView.coverTopOffset, 1.1f, 1.0f, 250, 22, -1);
				}
			}
		}
	}

	/**
	 * Swaps the dragged book with the slot under the finger, but only when the finger moves slowly
	 * and has rested on one other slot for more than 250 ms. Edge zones on the target stop
	 * unwanted moves across row ends.
	 */
	public void handleDragMove(MotionEvent ev) {

		// Runs only while dropping and dragging are allowed and no move is in progress.
		// moveBookInFolder clears canDrag and resetDragState restores it.
		if (canDrop && canDrag && !dragging) {
			postDelayed(dragMoveRunnable, 10);
			// 手指移动过快时不交换位置
			final long time = ev.getEventTime();
			// Speed is in px/s from the previous sample. For example, y going from 480 to 500 over
			// 20 ms gives 20 × 1000 / 20 = 1000. That is too fast whenever touchSlop × 3 is lower,
			// such as 24 for a touchSlop of 8. A zero time gap with movement gives infinity, which
			// casts to Integer.MAX_VALUE and also counts as too fast.
			final float s = (Math.abs(downY - scrollSpeed) * 1000)
					/ (time - scrollTime);
			final int moveSlop = touchSlop * 3;
			if ((int) s > moveSlop) {
				hoverPosition = -1;
			} else {
				// The slot under the finger, or -1 for none, in which case nothing moves.
				int row = getPositionAtOrLast((int) downX, (int) downY);
				if ((row != dragPosition) && (row != -1)) {
					// A new target restarts the hover clock.
					if (row != hoverPosition) {
						pressTime = time;
					}
					if ((time - pressTime) > 250) {
						final BookImageFolderView view = (BookImageFolderView) getChildAt(row
								- getFirstVisiblePosition());
						// 手指停在目标项外侧边缘时不移动
						if ((row > dragPosition) && ((row % getNumColumns()) == 0)
								&& (downX < (view.getLeft() + BookImageView.coverLeftPadding + EDGE_OFFSET))) {
							// These early returns skip the hoverPosition update, so the hover
							// clock keeps running for that target.
							return;
						}
						if (row < dragPosition
								&& (((row + 1) % getNumColumns()) == 0)
								&& (downX > (view.getRight() - BookImageView.coverRightPadding - EDGE_OFFSET))) {
							return;
						}
						// Example: dragging slot 2 onto slot 5, with the finger left of slot 5's
						// cover right edge and above its bottom, targets slot 4.
						if (row > dragPosition
								&& (downX < (view.getRight() 
										- BookImageView.coverRightPadding - EDGE_OFFSET))
								&& downY < view.getBottom()) {
							// 向后拖动且未越过目标项时，落在目标项的前一位
							row--;
						}
						// After the decrement the target can equal the dragged slot, and then
						// nothing moves.
						if (row != dragPosition) {
							moveBookInFolder(row);
						}
					}
				}
				hoverPosition = row;
			}
		}
	}

	/**
	 * Adds the window y offset measured in updateWindowOffset.
	 */
	private int toWindowY(float y) {
		return (int) (dropPosition + y);
	}
	
	public String getClassName() {
		return className;
	}

	/**
	 * Names the folder whose shelf orders moveBookInFolder rewrites and reports through
	 * onFolderChanged.
	 */
	public void setClassName(String className) {
		this.className = className;
	}

	public void setmILongClickListener(BookLongPressListener iLongClickListener) {
		// bookSource receives the long-press callback from notifyLongClick.
		bookSource = iLongClickListener;
	}

	public void setIDismissFolderLitener(
			OnDismissFolderListener iDismissFolderLitener) {
		dismissListener = iDismissFolderLitener;
	}
	
	public void setOnBookItemClickListener(OnBookClickListener listener) {
		// animator receives the tap that onTouchEvent detects on lift.
		animator = listener;
	}

	public void setiNotifyListener(OnShelfNotifyListener iNotifyListener) {
		// moveBookInFolder calls this listener on every reorder, so it must be set before a drag
		// can reorder books.
		notifyListener = iNotifyListener;
	}

	private void moveBookInFolder(int row) {
		// canDrag goes false at once, so further moves wait until resetDragState re-enables it.
		if (canDrop && canDrag) {
			canDrag = false;
			final int dragOrder = DBAdapter.getInstance()
					.queryShelfOrderInFolderById(dragListener.bookId);
			BookImageFolderView view = (BookImageFolderView) getChildAt(row
					- getFirstVisiblePosition());
			if (view != null) {
				BookRecord bookRecord = view.getRecord(0);
				if (bookRecord != null) {
					int dragToOrder = DBAdapter
							.getInstance()
							.queryShelfOrderInFolderById(bookRecord.bookId);
					// Example: from order 2 to 5, updateShelfOrderInFolderSubtract1FromTo(2, 5)
					// shifts that range down by one and the dragged book takes order 5. From 5 to
					// 2, updateShelfOrderInFolderPlus1FromTo(2, 5) shifts the range up instead.
					// Equal orders change nothing.
					if (dragOrder < dragToOrder) {
						DBAdapter
								.getInstance()
								.updateShelfOrderInFolderSubtract1FromTo(
										dragOrder, dragToOrder,className);
					} else if (dragOrder > dragToOrder) {
						DBAdapter
								.getInstance()
								.updateShelfOrderInFolderPlus1FromTo(
										dragToOrder, dragOrder,className);
					} else {
						return;
					}
					DBAdapter.getInstance().updateShelfOrderInFolderById(
							dragListener.bookId, dragToOrder);
					coverSource = (BookShelfAdapter) getAdapter();
					coverSource.setHiddenPosition(row);
					notifyListener.onNotify();
					// startPosition keeps the old slot, and dragPosition follows the book so later
					// moves and animateBackToPosition use its new slot.
					startPosition = dragPosition;
					dragPosition = row;
					final ViewTreeObserver observer = getViewTreeObserver();
					// The pre-draw listener receives the observer and the new row, so it acts
					// after the grid lays out in the new order.
					observer.addOnPreDrawListener(new FolderPreDrawScrollListener(this, observer, row));
				}
			}
		}
	}

	@Override
	protected int getImagePaddingTop() {
		return BookImageFolderView.imagePaddingTop;
	}
	
	final void dismissPopup() {
		// A failed dismiss is only logged, and the finally block always clears dragPopup so the
		// next startDrag builds a new popup.
		try {
			if (dragPopup != null && dragPopup.isShowing()) {
				dragPopup.dismiss();
			}
		} catch (Exception e) {
			ErrorLogger.logError(e);
		} finally {
			dragPopup = null;
		}
	}
	
	public void resetDragState() {
		// Clears the hover target and speed samples and re-enables canDrag so the next move may
		// reorder again.
		hoverPosition = -1;
		scrollSpeed = 0.0f;
		scrollTime = 0;
		dragging = false;
		canDrag = true;
	}
	
	public void cancelPendingDrag() {
		// Stops pending move passes without changing canDrag.
		removeCallbacks(dragMoveRunnable);
		dragging = false;
	}

	final void scheduleDelayedCheck() {
		// Posts a FolderRedrawRunnable on this view after 250 ms.
		postDelayed(new FolderRedrawRunnable( this), 250);
	}
	
	/**
	 * The press on a book became a long press: the book is lifted at (x, y) and follows the finger.
	 */
	static void onDragMoveAt(ViewGridFolder folder, float x, float y) {
		folder.longPressed = false;
		folder.startDrag(x, y);
	}

	/**
	 * 长按事件回调
	 */
	final void notifyLongClick() {
		// Sends nothing when the child at dragPosition isn't laid out or no long-press listener is
		// set.
		final BookImageFolderView view = (BookImageFolderView) getChildAt(dragPosition - getFirstVisiblePosition());
		if (bookSource != null && view != null) {
			bookSource.onBookImageViewLongClick(view, null, 1);
		}
	}
}
