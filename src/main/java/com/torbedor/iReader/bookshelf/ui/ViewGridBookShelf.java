/*
 * Draws a scrolling grid of BookImageView cells over a repeated shelf background and dock strip,
 * and turns a held press into a drag that reorders books and folders or drops one onto another.
 * onTouchEvent posts longPressRunnable 300 ms after a press; startDrag then copies the pressed
 * cell into a BookDragView shown in a full-screen popup, and updateDrag or onDragMove follows the
 * finger. Hovering inside a cell's inset rectangle highlights it for a merge, while resting beside
 * it for over 250 ms rewrites the shelf order through DBAdapter and hides the moved cell with
 * setHiddenPosition. finishDrag or onDragFinished then flies the drag view back to its cell or
 * onto the target, whose transition gets a listener attached. dragPosition, hoverPosition,
 * moveDirection, highlightPosition and canDrop are shared by all these calls, and resetDragState
 * and resetState put them back to their idle values.
 */
package com.torbedor.iReader.bookshelf.ui;

import app.shelfmode.ShelfOrderListener;
import app.shelfmode.ShelfOrderListener.BookShelfAdapter;
import app.bookmodel.BookRecord;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.BasePopupWindow;

/**
 * 首页单本图书与文件夹
 * 
 */
public class ViewGridBookShelf extends AbsViewGridBookShelf implements ShelfOrderListener.OnStateChangedListener
{
	/**
	 * Also used as moveDirection values: VIEW_TYPE_BOOK means the finger last rested inside a
	 * cell's icon rectangle, so a drop merges, and VIEW_TYPE_FOLDER means it rested beside one, so
	 * the item is reordered. onDraw also multiplies and divides by VIEW_TYPE_FOLDER, and since it
	 * is 1 those steps leave values unchanged.
	 */
	private static final int		VIEW_TYPE_BOOK		= 0;
	private static final int		VIEW_TYPE_FOLDER	= 1;
	/**
	 * Mode handed to the drag view through setmMode as soon as a drop begins in finishDrag or
	 * onDragFinished.
	 */
	private static final int		DEFAULT_MODE		= 1;	// 默认模式
	/**
	 * -1 means not yet computed; onDraw sets it on first draw to one BookImageView.ITEM_HEIGHT.
	 */
	private int						rowHeight			= -1;
	private Drawable				centerLayerDrawable;
	private Drawable				dockDrawable;
	/**
	 * Intrinsic height of dockDrawable, set in loadDrawables; onDraw declares a local of the same
	 * name, so it reads this field as this.dockHeight.
	 */
	private int						dockHeight;
	public int						dockYOffset			= 0;
	/**
	 * Adapter position of the cell highlighted as a merge target, or -1 when none; clearHighlight
	 * reads it to find the view to unhighlight.
	 */
	private int						highlightPosition	= -1;
	/**
	 * -1 when no decision has been made yet; finishDrag and onDragFinished merge only when it
	 * holds VIEW_TYPE_BOOK.
	 */
	private int						moveDirection		= -1;
	float dragScale = 1f;                   //拖拽长按放大比率
	/**
	 * While true, the first and second book screen positions are not probed during drawing.
	 */
	private boolean					guideMode;
	/**
	 * Copied from the pressed cell in startDrag; a dragged folder is always animated back rather
	 * than merged, and moveDraggedForward reads and writes its order by folder class instead of by
	 * id.
	 */
	private boolean					draggingFolder;
	/**
	 * Set once moveBookToFolder has inserted the dragged record, so later hovers in the same drag
	 * do not insert it again; setDragSource clears it.
	 */
	private boolean					orderChanged;
	/**
	 * Copy of the release event held while dragging2 is set; onStateChanged replays it, and
	 * resetState recycles it, as any event made by MotionEvent.obtain needs.
	 */
	private MotionEvent				pendingMotionEvent;
	/**
	 * Resource id read from the first BookShelfView attribute and loaded as the dock drawable.
	 */
	private int						styleResId;
	/**
	 * Read once at construction; updateFirstPosition subtracts twice this value from the display
	 * height to get targetPosition.
	 */
	private float					topPadding			= IreaderApplication.getInstance().getResources().getDimension(R.dimen.default_public_top_hei);
	private OnDrawCompleteListener	drawCompleteListener;
	/**
	 * These three listeners hold this shelf and are attached to the drag view in startDrag or
	 * setDragSource.
	 */
	private ShelfOrderListener.OnDragToGridListener	dragToGridListener	= new ShelfTouchDispatchListener(this);
	private ShelfOrderListener.OnDragAnimationListener	dragAnimationListener	= new ShelfDragAnimationListener(this);
	private ShelfOrderListener.OnTouchActionListener dragOnShelfListener = new DragOnShelfListener(this);
	private ShelfOrderListener.OnShelfNotifyListener notifyListener;
	/**
	 * Posted 10 ms ahead on every drag move by updateDrag and onDragMove, and removed again by
	 * stopDragUpdatesAndRemove.
	 */
	Runnable dragUpdater;
	/**
	 * While true, updateDrag does nothing and onDragMove records the finger but makes no reorder
	 * or highlight decision.
	 */
	boolean autoScrolling;
	/**
	 * Pixels trimmed off the left and right of each cell's hit rectangle, making the area that
	 * counts as "inside" narrower.
	 */
	int touchInset;
	/**
	 * Posted on the application handler 300 ms after a press on a cell, and removed when the
	 * finger moves outside the slop, lifts or is cancelled.
	 */
	protected Runnable longPressRunnable;
	boolean filterLongPress;  //为true时屏蔽LongPress功能
	/**
	 * Set by setDragSource for a drag whose view comes from the caller; while it is true
	 * onDragMove does nothing and onDragFinished stores the event instead of dropping.
	 */
	public boolean dragging2;

	/**
	 * Built without attributes, so styleResId stays 0 and no drawables are loaded until the owner
	 * calls loadDrawables.
	 */
	public ViewGridBookShelf(Context context)
	{
		super(context);
		dragUpdater = new DragUpdater(this);
		longPressRunnable = new LongPressHandler(this);
		filterLongPress = false;
	}

	public ViewGridBookShelf(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		dragUpdater = new DragUpdater(this);
		longPressRunnable = new LongPressHandler(this);
		filterLongPress = false;
		readAttributes(context, attrs, defStyle);
	}

	public ViewGridBookShelf(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		dragUpdater = new DragUpdater(this);
		longPressRunnable = new LongPressHandler(this);
		filterLongPress = false;
		readAttributes(context, attrs, 0);
	}

	/**
	 * The TypedArray is recycled only after loadDrawables has used styleResId, as TypedArray
	 * requires once its values are read.
	 */
	private void readAttributes(Context context, AttributeSet attrs, int defStyle)
	{
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BookShelfView, defStyle, 0);
		styleResId = a.getResourceId(0, 0);
		loadDrawables(false);
		a.recycle();
	}

	/**
	 * Screen positions are probed before the children draw, and the listener is told only after
	 * every child has been drawn.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		updateFirstPosition();
		updateSecondPosition();
		super.dispatchDraw(canvas);
		if (drawCompleteListener != null)
			drawCompleteListener.onDrawComplete();
	}

	/**
	 * Util.position2[0] still 0 means the second cell's position has not been recorded; the child
	 * at index 1 is the second visible cell, and nothing happens when it does not exist.
	 */
	private void updateSecondPosition()
	{
		if (!guideMode && Util.position2[0] == 0)
		{
			BookImageView secondBook = (BookImageView) getChildAt(1);
			if (secondBook != null)
				Util.determinSecondPosition(secondBook);
		}
	}

	/**
	 * Paints the shelf layers under the children, anchored to the first child so they scroll with
	 * the content. Example: with a first child top of -40, rowHeight 300 and a 900 px tall grid,
	 * the center layer is drawn at -40, 260 and 560, and stops before 860 because the next start,
	 * 860, is still below 900, so a fourth copy is drawn there too.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		updateFirstPosition();
		if (rowHeight == -1)
			rowHeight = VIEW_TYPE_FOLDER * BookImageView.ITEM_HEIGHT;
		final int childCount = getChildCount();
		final int listBottom = getHeight();
		int dockHeight, itemHeight, childHeight;
		int firstRow = getFirstVisiblePosition() / getNumColumns();
		dockHeight = itemHeight = rowHeight / VIEW_TYPE_FOLDER;
		childHeight = rowHeight;
		int top, bottom;
		if (childCount > 0)
		{
			// firstRow % VIEW_TYPE_FOLDER is always 0, so top is the first child's own top.
			top = getChildAt(0).getTop() - firstRow % VIEW_TYPE_FOLDER * getChildAt(0).getHeight();
			bottom = getChildAt(0).getBottom() - BookImageView.BOTTOM_INSET - dockYOffset;
			// Once scrolled past position 0, if the strip one item height higher would still end
			// below the top padding, the first strip moves up one ITEM_HEIGHT so the row partly
			// above also gets one.
			if (getFirstVisiblePosition() != 0 && (bottom - BookImageView.ITEM_HEIGHT + this.dockHeight > getPaddingTop()))
				bottom -= BookImageView.ITEM_HEIGHT;
		}
		else
		{
			// With no children the background starts at the top edge and the first dock strip one
			// item height down.
			top = 0;
			bottom = itemHeight;
		}
		for (int i = top; i < listBottom; i += childHeight)
			drawCenterLayer(i, canvas);
		for (int i = bottom; i < listBottom; i += dockHeight)
			drawDockLayer(i, canvas);
		super.onDraw(canvas);
	}

	/**
	 * Bounds stay at the origin and the canvas is translated instead; save and restore keep that
	 * translation from affecting later drawing.
	 */
	private final void drawCenterLayer(int top, Canvas canvas)
	{
		canvas.save();
		canvas.translate(0, top);
		centerLayerDrawable.setBounds(0, 0, getWidth(), rowHeight);
		centerLayerDrawable.draw(canvas);
		canvas.restore();
	}

	private final void drawDockLayer(int top, Canvas canvas)
	{
		if (dockDrawable != null)
		{
			canvas.save();
			canvas.translate(0, top);
			dockDrawable.setBounds(0, 0, getWidth(), dockHeight);
			dockDrawable.draw(canvas);
			canvas.restore();
		}
	}
	
	/**
	 * dropPosition -1 means unset; it is filled once with the grid's window y, which onDragMove
	 * subtracts from raw event y and getMoveY adds back to go between grid and window coordinates.
	 */
	private void updateFirstPosition()
	{
		if (!guideMode)
		{
			if (dropPosition == -1)
			{
				int iValue[] = new int[2];
				getLocationInWindow(iValue);
				dropPosition = iValue[1];
				dragOffset = Util.dipToPixel2(IreaderApplication.getInstance(), 15);
				targetPosition = (int) (DeviceInfor.DisplayHeight() - topPadding * 2.0f);
			}
			// A recorded position of (0,0) counts as not yet known, so the first cell is probed
			// again on every draw until Util records a value.
			if (Util.position1[0] == 0 && Util.position1[1] == 0)
			{
				BookImageView firstBook = (BookImageView) getChildAt(0);
				Util.determinFirstPosition(firstBook);
			}
		}
	}

	/**
	 * The center layer is finally the bitmap that VolleyLoader returns for the same resource, and
	 * the dock drawable comes from styleResId; postInvalidate lets this run off the UI thread and
	 * still redraw.
	 */
	public void loadDrawables(boolean reLoad)
	{
		try
		{
			centerLayerDrawable = IreaderApplication.getInstance().getResources().getDrawable(R.drawable.bookshelf_layer_center);
			Bitmap bmpCenterLayer = VolleyLoader.getInstance().get(getContext(), R.drawable.bookshelf_layer_center);
			centerLayerDrawable = new BitmapDrawable(bmpCenterLayer);
			dockDrawable = IreaderApplication.getInstance().getResources().getDrawable(styleResId);
			dockHeight = dockDrawable.getIntrinsicHeight();
			dockYOffset = IreaderApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.bookshelf_dock_yoffset);
			postInvalidate();
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * While orderListener reports an animation, every touch is consumed here, so neither the
	 * children nor onTouchEvent see it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (orderListener.isAnimating())
		{
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Three paths: while the drag view is shown every event goes to it; while scrolling the list
	 * handles the event; otherwise a press is watched for a long press or a tap.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (dragView != null && dragView.isShown())
		{
			// downX and downY stay in grid coordinates, while setLocation below moves y into
			// window coordinates with getMoveY, because the drag view lives in a full-screen
			// popup.
			downX = ev.getX();
			downY = ev.getY();
			switch (ev.getAction())
			{
				case MotionEvent.ACTION_MOVE:
					ev.setLocation(downX, getMoveY());
					dragView.onDragTouch(ev);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
				case MotionEvent.ACTION_UP:
					ev.setLocation(downX, getMoveY());
					dragView.onDragTouch(ev);
					scrolling = false;
					break;
			}
			// scrollSpeed holds the last y, not a speed; updateDrag divides the distance from it
			// by the time since scrollTime.
			scrollSpeed = downY;
			scrollTime = ev.getEventTime();
			return true;
		}
		else if (scrolling)
		{
			// A list scroll drops any pending long press before the superclass scrolls the grid.
			if (animating)
			{
				IreaderApplication.getInstance().getHandler().removeCallbacks(longPressRunnable);
				animating = false;
			}
			longPressed = false;
			scrolling = false;
			return super.onTouchEvent(ev);
		}
		
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			lastX = (int) ev.getX();
			lastY = (int) ev.getY();
			// INVALID_POSITION when the press is not on a cell, in which case no long press is
			// scheduled.
			dragPosition = getPositionInRow((int) lastX, (int) lastY);
			if (dragPosition != AdapterView.INVALID_POSITION)
			{
				animating = true;
				// Record longpress
				longPressed = true;
				IreaderApplication.getInstance().getHandler().postDelayed(longPressRunnable, 300);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int newX = (int) ev.getX();
			int newY = (int) ev.getY();
			// Moving beyond the slop from the press point cancels the pending long press, so a
			// swipe never becomes a drag.
			if ((animating || longPressed) && !BookSHUtil.isInSlop(lastX, lastY, newX, newY))
			{
				IreaderApplication.getInstance().getHandler().removeCallbacks(longPressRunnable);
				animating = false;
				longPressed = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			// Release while longPressed is still set is handled as a tap: the pending press is
			// cancelled and the pressed cell goes to animator.onBookClick.
			if (longPressed)
			{
				BookImageView v = (BookImageView) getChildAt(dragPosition - getFirstVisiblePosition());
				cancelLongPress();
				longPressed = false;
				if ((animator != null) && (v != null))
					animator.onBookClick(v, 0);
			}
			// 继续执行下面的清理
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			// Child index of the pressed cell; the bounds check covers dragPosition being
			// INVALID_POSITION or the cell having scrolled off screen.
			final int firstPosition = dragPosition - getFirstVisiblePosition();
			BookImageView v = null;
			if (firstPosition >= 0 && firstPosition < this.getChildCount())
				v = (BookImageView) this.getChildAt(firstPosition);
			if (v != null)
				v.setDrawableColorFilter(false);
			if (animating)
			{
				IreaderApplication.getInstance().getHandler().removeCallbacks(longPressRunnable);
				animating = false;
			}
			longPressed = false;
			scrolling = false;
			break;
		default:
			break;
		}
		// 屏蔽掉LongPress功能
		if (filterLongPress)
		{
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected int getImagePaddingTop()
	{
		return BookImageView.IMAGE_PADDING_TOP;
	}

	/**
	 * Snapshots the pressed cell from its drawing cache, copies the bitmap and caches it under
	 * "drag_bitmap_cache"; if the copy throws, no drag starts.
	 */
	void startDrag(final float positionX, final float positionY)
	{
		final BookImageView imageView = (BookImageView) getChildAt(dragPosition - getFirstVisiblePosition());
		if (imageView == null)
			return;
		imageView.clearAnimation();
		imageView.setDrawableColorFilter(false);
		// Only in the Normal shelf mode is the cell marked Selected before it is lifted.
		if (BookshelfManager.getInstance().getShelfMode() == ShelfOrderListener.EditMode.Normal)
			imageView.setmImageStatus(BookImageView.ImageStatus.Selected);
		imageView.setDrawingCacheEnabled(true);
		Bitmap bitmap = null;
		try
		{
			bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
			VolleyLoader.getInstance().addCache("drag_bitmap_cache", bitmap);
		}
		catch (Exception e)
		{
			return;
		}
		imageView.destroyDrawingCache();
		dragListener = imageView.getRecord(0);
		draggingFolder = imageView.isFolder;
		dragView = (BookDragView) dragLayout.findViewById(R.id.bookshelf_book_image);
		dragView.reset();
		dragView.dragFinished = false;
		dragPopup = new BasePopupWindow(dragLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// setAttachedInDecor exists only from API 22, so older systems keep the popup's default
		// attachment.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1)
		{
			dragPopup.setAttachedInDecor(false);
		}
		dragView.dragStarted = true;
		int imageSource[] = new int[2];
		imageView.getLocationInWindow(imageSource);
		int imageSourceX = imageSource[0];
		int imageSourceY = imageSource[1];
		// Flies from the cell's icon corner in window space to the finger, whose grid y plus
		// dropPosition gives window y, growing from dragScale to 1.1 over 200 ms.
		dragView.animateMove(imageSourceX + BookImageView.ICON_LEFT, positionX, imageSourceY + BookImageView.ICON_TOP, positionY + dropPosition, dragScale, 1.1f, 200, 10, -1);
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		// Bounds centre the image on the drag view's origin below the top padding. Example: a 200
		// by 300 cell with IMAGE_PADDING_TOP 20 gives w 100 and h 140, so bounds are (-100, -160,
		// 100, 140).
		int w = Math.round(imageView.getWidth() / 2.0f);
		int h = Math.round((imageView.getHeight() - BookImageView.IMAGE_PADDING_TOP) / 2.0f);
		bd.setBounds(new Rect(-w, -BookImageView.IMAGE_PADDING_TOP - h, w, h));
		dragView.setImageDrawable(bd);
		dragView.setmIDragAnimationListener(dragAnimationListener);
		dragView.setmIDragOnBookShelfListener(dragOnShelfListener);
		dragView.setmIBookDragViewVisibleListener(new BookDragViewVisibleListener(this));
		dragView.setonViewStateChangeListener(new DragViewStateListener(this));

		// 拖动窗口
		dragPopup.showAtLocation(this, Gravity.LEFT | Gravity.TOP, 0, 0);
		// Hiding the dragged position makes the grid show an empty slot while the popup carries
		// the image.
		coverSource = (BookShelfAdapter) getAdapter();
		if (coverSource != null)
		{
			coverSource.setHiddenPosition(dragPosition);	
		}
	}

	/**
	 * Decides on each move of a drag started in this grid whether to merge onto the hovered cell
	 * or reorder before it; a decision needs the finger to stay on one cell for over 250 ms.
	 */
	void updateDrag(MotionEvent event)
	{
		if (!autoScrolling)
		{
			this.postDelayed(dragUpdater, 10);
			if (canDrop && canDrag)
			{
				int newPosition = getPositionAtOrLast((int) downX, (int) downY);
				long time = event.getEventTime();
				// Over its own slot or outside every cell, the drag view returns to full size and
				// any highlight is cleared.
				if (newPosition == dragPosition || newPosition == AdapterView.INVALID_POSITION)
				{
					moveDirection = -1;
					stopDragUpdates();
					clearHighlight();
				}
				else
				{
					// Reaching a new cell restarts the 250 ms wait.
					if (newPosition != hoverPosition)
					{
						stopDragUpdates();
						clearHighlight();
						pressTime = time;
					}
					if (time - pressTime > 250)
					{
						// Skips the decision while the finger moves fast. Example: 30 px in 50 ms
						// gives 1000 * 30 / 50 = 600, above touchSlop * 3 = 48 for a slop of 16,
						// so nothing happens.
						float speed = 1000 * Math.abs(downY - scrollSpeed);
						if ((int) (speed / (time - scrollTime)) > touchSlop * 3)
							return;
						BookImageView imageView = (BookImageView) getChildAt(newPosition - getFirstVisiblePosition());
						if (imageView == null)
							return;
						// Hit rectangle of the cover: cell bounds minus the insets, starting below
						// the image padding and narrowed on both sides by touchInset.
						Rect rect = new Rect(imageView.getLeft() + BookImageView.LEFT_INSET + touchInset, imageView.getTop() + BookImageView.IMAGE_PADDING_TOP + BookImageView.TOP_INSET, imageView.getRight() - BookImageView.RIGHT_INSET - touchInset,
								imageView.getBottom() - BookImageView.BOTTOM_INSET);
						if (!rect.contains((int) downX, (int) downY))
						{
							// Switching from merge to reorder restarts the timer, so the finger
							// must wait another 250 ms beside the cell.
							if (moveDirection != VIEW_TYPE_FOLDER)
								pressTime = time;
							moveDirection = VIEW_TYPE_FOLDER;
							stopDragUpdates();
							clearHighlight();
							if (time - pressTime > 250)
							{
								// No move when dragging forward into a first-column cell while
								// left of its icon, or backward into a last-column cell while
								// right of it.
								if ((newPosition > dragPosition && newPosition % getNumColumns() == 0 && downX < (imageView.getLeft() + BookImageView.LEFT_INSET + touchInset))
										|| (newPosition < dragPosition && (newPosition + 1) % getNumColumns() == 0 && downX > (imageView.getRight() - BookImageView.RIGHT_INSET - touchInset)))
									return;
								
								// Going forward, a finger left of the cover's right edge and above
								// its bottom means "before this cell". Example: from 2, hovering
								// over the left part of 5 makes the target 4.
								if ((newPosition > dragPosition) && (downX < (imageView.getRight() - BookImageView.RIGHT_INSET - touchInset)) && downY < imageView.getBottom())
									newPosition--;
								// If that adjustment lands on the item's own slot, no reorder
								// happens and hover, direction, scale and highlight are all reset.
								if (newPosition != dragPosition)
									moveDraggedForward(newPosition);
								else
									resetDragState();
							}
						}
						else
						{
							// Inside the icon rectangle a drop merges onto the item, as in onDragMove.
							moveDirection = VIEW_TYPE_BOOK;
							highlightItem(imageView);
							enlargeDragTarget();
							highlightPosition = newPosition;
						}
					}
				}
				// Stored last so the next move can tell whether the finger has reached a new cell.
				hoverPosition = newPosition;
			}
		}
	}

	/**
	 * A folder, or a book released anywhere but inside a cover, flies back to its slot; a book
	 * released on another cover flies onto it and starts that cell's transition.
	 */
	final void finishDrag()
	{
		if (dragView != null)
		{
			dragView.setmMode(DEFAULT_MODE);
			if (draggingFolder)
			{
				animateDragToPosition();
			}
			else
			{
				// 结束拖动 检查当前是否处于移动时候的位置
				if (moveDirection != VIEW_TYPE_BOOK)
				{
					animateDragToPosition();
					return;
				}
				// getPositionAt, unlike getPositionAtOrLast, gives INVALID_POSITION off the cells,
				// which sends the book back.
				int newPosition = getPositionAt((int) downX, (int) downY);
				if (newPosition == dragPosition || newPosition == AdapterView.INVALID_POSITION)
				{
					resetAndAnimateBack();
					return;
				}
				BookImageView imageView = (BookImageView) getChildAt(newPosition - getFirstVisiblePosition());
				if (imageView == null)
					return;
				dragView.dropping = true;
				int imageSource[] = new int[2];
				imageView.getLocationInWindow(imageSource);
				int imageSourceX = imageSource[0];
				int imageSourceY = imageSource[1];
				float imageTargetX = imageSourceX + BookImageView.DRAG_OFFSET_X;
				float imageTargetY = imageSourceY + BookImageView.DRAG_OFFSET_Y;
				// Both the drag view and the target transition run for 250 ms so they finish
				// together.
				dragView.animateMove(downX, imageTargetX, getMoveY(), imageTargetY, dragScale, BookImageView.DRAG_SCALE_TARGET, 250, 11, -1);
				long duration = 250;
				// A folder target gets the folder transition and AddBookToFolderListener; a book
				// target gets the book transition with GroupBooksIntoFolderListener.
				if (imageView.isFolder)
				{
					imageView.prepareFolderTransition();
					imageView.setBookCounts(imageView.getChildHolderCount());
					imageView.transitioning = true;
					imageView.setmITransAnimationListener(new AddBookToFolderListener(this, imageView));
					imageView.clearTransitionState();
					imageView.highlighted = false;
					imageView.bgAnimating = true;
					imageView.startFolderTransition(duration);
				}
				else
				{
					imageView.prepareBookTransition();
					imageView.pendingFlag = true;
					imageView.transitioning = true;
					imageView.setmITransAnimationListener(new GroupBooksIntoFolderListener(this, imageView));
					imageView.clearTransitionState();
					imageView.highlighted = false;
					imageView.bgAnimating = true;
					imageView.startBookTransition(duration);
				}
			}
		}
	}
	
	/**
	 * 将从文件夹拖出的书插入书架
	 * 
	 * @return 是否已插入
	 */
	private boolean moveBookToFolder(int newPosition)
	{
		// Acts only for a drag with no source cell in this grid, shown by dragPosition being
		// INVALID_POSITION, and only once per setDragSource.
		if (dragPosition != AdapterView.INVALID_POSITION || orderChanged)
		{
			return false;
		}
		BookImageView targetView = (BookImageView) getChildAt(newPosition - getFirstVisiblePosition());
		if (targetView == null)
			return false;
		BookRecord targetViewRecord = targetView.getRecord(0);
		if (targetViewRecord == null)
			return false;
		int newOrder;
		int lastOrder;
		if (!targetView.isFolder)
		{
			// A target record of type 13 gets the order after the last one; any other book or
			// folder gives up its order, and orders from it to the last are raised through
			// updateShelfOrderByFolderPlus1FromTo to free that slot.
			if (targetViewRecord.type == 13)
				newOrder = DBAdapter.getInstance().queryLastOrder() + 1;
			else
			{
				newOrder = DBAdapter.getInstance().queryShelfOrderById(targetViewRecord.id);
				lastOrder = DBAdapter.getInstance().queryLastOrder();
				DBAdapter.getInstance().updateShelfOrderByFolderPlus1FromTo(newOrder, lastOrder);
			}
		} else
		{
			newOrder = DBAdapter.getInstance().queryShelfOrderByClass(targetViewRecord.bookClass);
			lastOrder = DBAdapter.getInstance().queryLastOrder();
			DBAdapter.getInstance().updateShelfOrderByFolderPlus1FromTo(newOrder, lastOrder);
		}
		long id = dragListener.id;
		// The dragged record is set to shelf type 1 and takes the freed order, and then its old
		// folder class is checked for emptiness.
		DBAdapter.getInstance().updateShelftype(id, 1);
		DBAdapter.getInstance().updateShelfOrderById(id, newOrder);
		// 文件夹为空时从数据库中删除
		DBAdapter.getInstance().deleteFolderIfIsEmpty(dragListener.bookClass);
		coverSource = (BookShelfAdapter) getAdapter();
		coverSource.setHiddenPosition(newPosition);
		notifyOrderChanged();
		orderChanged = true;
		ViewTreeObserver vto = ViewGridBookShelf.this.getViewTreeObserver();
		// Waits for the next layout to pass, so the scroll to the inserted slot uses the refreshed
		// adapter data.
		vto.addOnPreDrawListener(new ScrollToPositionOnPreDraw(this, vto, newPosition));
		return true;
	}

	/**
	 * 拖动前
	 */
	public void setDragSource(BookRecord bookInfo,BookDragView bookDragView)
	{
		// Prepares a drag whose view and record the caller supplies; attaching dragToGridListener
		// and clearing orderChanged allows one insert by moveBookToFolder.
		this.dragging2 = true;
		this.dragView = bookDragView;
		this.dragListener = bookInfo;
		dragView.setmIDragAnimationListener(dragAnimationListener);
		dragView.setmIDragToGridShelfListener(dragToGridListener);
		orderChanged = false;
	}

	/**
	 * 拖动中
	 */
	public void onDragMove(MotionEvent event, float _downY, long _scrollTime)
	{
		// Same hover rules as updateDrag but for raw screen events, and it only runs while
		// dragging2 is false; y is turned into grid coordinates by subtracting dropPosition.
		if (!this.dragging2)
		{
			this.postDelayed(dragUpdater, 10);
			if (canDrop && canDrag)
			{
				downX = event.getX();
				downY = event.getY() - dropPosition;
				if (autoScrolling)
					return;
				long time = event.getEventTime();
				int newPosition = getPositionAtOrLast((int) downX, (int) downY);
				if (newPosition == dragPosition || newPosition == AdapterView.INVALID_POSITION)
				{
					moveDirection = -1;
					stopDragUpdates();
					clearHighlight();
				}
				else
				{
					if (newPosition != hoverPosition)
					{
						stopDragUpdates();
						clearHighlight();
						pressTime = time;
					}
					if (time - pressTime > 250)
					{
						// Speed comes from the caller's last y and time; a fast move still records
						// the hover and restarts the timer, so the wait begins from the cell under
						// the finger.
						float speed = 1000 * Math.abs(event.getY() - _downY);
						if ((int) (speed / (time - _scrollTime)) > touchSlop * 3)
						{
							hoverPosition = newPosition;
							pressTime = time;
							return;
						}
						BookImageView imageView = (BookImageView) getChildAt(newPosition - getFirstVisiblePosition());
						if (imageView == null)
							return;
						Rect rect = new Rect(imageView.getLeft() + BookImageView.LEFT_INSET + touchInset, imageView.getTop() + BookImageView.IMAGE_PADDING_TOP + BookImageView.TOP_INSET, imageView.getRight() - BookImageView.RIGHT_INSET - touchInset,
								imageView.getBottom() - BookImageView.BOTTOM_INSET);
						if (rect.contains((int) downX, (int) downY))
						{
							if (moveDirection != VIEW_TYPE_BOOK)
								pressTime = time;
							moveDirection = VIEW_TYPE_BOOK;
							// Moving straight from one highlighted cover to another clears the old
							// highlight first.
							if (highlightPosition != -1 && highlightPosition != newPosition)
								clearHighlight();
							highlightItem(imageView);
							enlargeDragTarget();
							highlightPosition = newPosition;
						}
						else
						{
							if (moveDirection != VIEW_TYPE_FOLDER)
								pressTime = time;
							moveDirection = VIEW_TYPE_FOLDER;
							stopDragUpdates();
							clearHighlight();
							if (time - pressTime > 250)
							{
								// True when the target is among the last two adapter items and the
								// finger is right of its cover, or below the cell. Example: with
								// 10 items, hovering right of item 8 inserts at 9.
								boolean screenOutRight = (newPosition >= getAdapter().getCount() - 2 && downX > (imageView.getRight() - BookImageView.RIGHT_INSET))
										|| (downY > imageView.getBottom());
								// An insert by moveBookToFolder ends this move; otherwise the
								// ordinary reorder below is tried.
								boolean insert = screenOutRight ? moveBookToFolder(newPosition + 1) : moveBookToFolder(newPosition);
								if(insert)
								{
									return;
								}
								// Same edge rule as updateDrag, except that the first-column check
								// is skipped when the target is the second-to-last item.
								if ((newPosition > dragPosition && newPosition % getNumColumns() == 0 && newPosition != getCount() - 2) || (newPosition < dragPosition && (newPosition + 1) % getNumColumns() == 0 && downX > (imageView.getRight() - BookImageView.RIGHT_INSET)))
									return;
								
								if ((newPosition > dragPosition) && (downX < (imageView.getRight() - BookImageView.RIGHT_INSET - touchInset)) && downY < imageView.getBottom())
									newPosition--;
								if (newPosition != dragPosition)
									moveDraggedBackward(newPosition);
								else
								{
									stopDragUpdates();
									clearHighlight();
								}
							}
						}
					}
				}
				hoverPosition = newPosition;
			}
		}
	}
	
	
	/**
	 * 拖动结束
	 */
	public void onDragFinished(MotionEvent ev)
	{
		// While dragging2 is set the drop is postponed: a copy of the release is kept and
		// onStateChanged replays it.
		if (dragView != null)
		{
			dragView.setmMode(DEFAULT_MODE);
			if (dragging2)
			{
				pendingMotionEvent = MotionEvent.obtain(ev);
				return;
			}
			
			downX = ev.getX();
			downY = ev.getY() - dropPosition;
			
			// 结束拖动 检查当前是否处于移动時候的位置
			if (moveDirection != VIEW_TYPE_BOOK)
			{
				commitDropToFront();
				return;
			}
			int newPosition = getPositionAt((int) downX, (int) downY);
			if (newPosition == dragPosition || newPosition == AdapterView.INVALID_POSITION || dragging2)
			{
				resetAndAnimateBack();
				return;
			}
			BookImageView imageView = (BookImageView) getChildAt(newPosition - getFirstVisiblePosition());
			if (imageView == null)
				return;
			dragView.dropping = true;
			int imageSource[] = new int[2];
			imageView.getLocationInWindow(imageSource);
			int imageSourceX = imageSource[0];
			int imageSourceY = imageSource[1];
			float imageTargetX = imageSourceX + BookImageView.DRAG_OFFSET_X;
			float imageTargetY = imageSourceY + BookImageView.DRAG_OFFSET_Y;
			dragView.animateMove(downX, imageTargetX, getMoveY(), imageTargetY, dragScale, BookImageView.DRAG_SCALE_TARGET, 250, -1, -1);
			long duration = 250;
			if (imageView.isFolder)
			{
				imageView.prepareFolderTransition();
				imageView.setBookCounts(imageView.getChildHolderCount());
				imageView.transitioning = true;
				imageView.setmITransAnimationListener(new AddBookToFolderListener(this, imageView));
				imageView.clearTransitionState();
				imageView.highlighted = false;
				imageView.bgAnimating = true;
				imageView.startFolderTransition(duration);
			}
			else
			{
				imageView.prepareBookTransition();
				imageView.pendingFlag = true;
				imageView.transitioning = true;
				// A book target here uses GroupBooksIntoNewFolderListener, unlike finishDrag.
				imageView.setmITransAnimationListener(new GroupBooksIntoNewFolderListener(this, imageView));
				imageView.clearTransitionState();
				imageView.highlighted = false;
				imageView.bgAnimating = true;
				imageView.startBookTransition(duration);
			}
		}
	}
	
	/**
	 * Undoes enlargeDragTarget: if the drag view was shrunk it animates back to 1.1 in place, and
	 * scaledDown makes each change animate only once.
	 */
	final void stopDragUpdates()
	{
		if (this.dragView != null)
		{
			if (this.dragView.scaledDown)
			{
				this.dragView.scaledDown = false;
				this.dragView.animateMove(this.downX, this.downX, this.getMoveY(), this.getMoveY(), this.dragScale, 1.1f, 200, 13, -1);
			}
		}
	}

	/**
	 * Shrinks the drag view to 0.95 in place while it is over a cover; scaledDown keeps repeated
	 * moves from restarting the animation.
	 */
	private void enlargeDragTarget()
	{
		if (this.dragView != null)
		{
			if (!this.dragView.scaledDown)
			{
				this.dragView.scaledDown = true;
				this.dragView.animateMove(this.downX, this.downX, this.getMoveY(), this.getMoveY(), this.dragScale, 0.95f, 200, 14, -1);
			}
		}
	}

	/**
	 * The highlighted flag makes repeated calls for the same cell start only one background
	 * animation.
	 */
	private void highlightItem(BookImageView itemView)
	{
		if (itemView == null || itemView.highlighted)
			return;
		itemView.highlighted = true;
		itemView.bgAnimating = true;
		itemView.prepareHighlight();
		itemView.startBgAnimation(200);
	}

	/**
	 * The reset listener runs after the 200 ms background animation has played back.
	 */
	private void unhighlightItem(final BookImageView itemView)
	{
		if (itemView == null || !itemView.highlighted)
			return;
		itemView.highlighted = false;
		itemView.bgAnimating = true;
		itemView.setIBgAnimationListener(new ShelfBgAnimationResetListener(this, itemView));
		itemView.clearTransitionState();
		itemView.startBgAnimation(200);
	}

	@Override
	public int getFingureCount()
	{
		// When the last visible cell's record has type 13, that cell is not counted.
		BookImageView imageView = (BookImageView) getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
		if (imageView != null)
		{
			BookRecord bookInfo = imageView.getRecord(0);
			if (bookInfo != null && bookInfo.type == 13)
				return getChildCount() - 1;
		}
		return getChildCount();
	}
	
	/**
	 * Searches only the visible children and returns the first folder whose name matches ignoring
	 * case, or null when none is on screen.
	 */
	public BookImageView findFolderByName(String name)
	{
		BookImageView vFolder = null;
		int firstVisibleIndex = this.getFirstVisiblePosition();
		int lastVisibleIndex = this.getLastVisiblePosition();
		for (int i = 0; i < lastVisibleIndex + 1 - firstVisibleIndex; i++)
		{
			BookImageView imageView = (BookImageView) getChildAt(i);
			if (imageView != null && imageView.isFolder)
			{
				if (imageView.getFolderName().equalsIgnoreCase(name))
				{
					vFolder = imageView;
					break;
				}
			}
		}
		return vFolder;
	}


	/**
	 * 获取y坐标
	 * @return
	 */
	private float getMoveY()
	{
		return this.downY + this.dropPosition;
	}

	/**
	 * 设置ILongClickListener
	 * @param bookLongPressListener
	 */
	public void setILongClickListener(ShelfOrderListener.BookLongPressListener bookLongPressListener)
	{
		// Receiver of fireLongClick once a long press fires.
		this.bookSource = bookLongPressListener;
	}

	public void setiNotifyListener(ShelfOrderListener.OnShelfNotifyListener iNotifyListener)
	{
		this.notifyListener = iNotifyListener;
	}

	public void setOnBookItemClickListener(OnBookClickListener onBookItemClickListener)
	{
		// Receiver of taps that end before the long press fires.
		this.animator = onBookItemClickListener;
	}
	
	/**
	 * 移动被拖动的书籍或文件夹到指定位置
	 * 
	 * @param newPosition
	 */
	private void moveDraggedForward(int newPosition)
	{
		// Reorders the dragged book or folder onto newPosition in the database; canDrop is cleared
		// so no second reorder starts until it is set again.
		if (!canDrag || !canDrop)
			return;
		canDrop = false;
		BEvent.event("mu0601");
		if (dragListener != null)
		{
			int oldPostion = 0;
			if (draggingFolder)
				oldPostion = DBAdapter.getInstance().queryShelfOrderByClass(dragListener.bookClass);
			else
				oldPostion = DBAdapter.getInstance().queryShelfOrderById(dragListener.id);
			BookImageView targetView = (BookImageView) getChildAt(newPosition - getFirstVisiblePosition());
			if (targetView == null)
				return;
			BookRecord targetViewRecord = targetView.getRecord(0);
			if (targetViewRecord == null)
				return;
			int newOrder;
			if (targetView.isFolder)
				newOrder = DBAdapter.getInstance().queryShelfOrderByClass(targetViewRecord.bookClass);
			else
				newOrder = DBAdapter.getInstance().queryShelfOrderById(targetViewRecord.id);
			// For an old order of 3 and a target order of 6, updateShelfOrderSubtract1FromTo is
			// called with 3 and 6 and the dragged item is then written as 6; equal orders return
			// without writing.
			if (oldPostion < newOrder)
			{
				DBAdapter.getInstance().updateShelfOrderSubtract1FromTo(oldPostion, newOrder);
			}
			else if (oldPostion > newOrder)
			{
				DBAdapter.getInstance().updateShelfOrderPlus1FromTo(newOrder, oldPostion);
			}
			else
			{
				return;
			}
			if (draggingFolder)
				DBAdapter.getInstance().updateShelfOrderByClass(dragListener.bookClass, newOrder);
			else
				DBAdapter.getInstance().updateShelfOrderById(dragListener.id, newOrder);
			coverSource = (BookShelfAdapter) getAdapter();
			coverSource.setHiddenPosition(newPosition);
			notifyOrderChanged();
			ViewTreeObserver vto = getViewTreeObserver();
			// The dragged item now sits at newPosition, so later hovers compare against that slot
			// while the pre-draw listener handles the refreshed layout.
			startPosition = dragPosition;
			dragPosition = newPosition;
			vto.addOnPreDrawListener(new ReorderPreDrawListener(this, vto, newPosition));
		}
	}

	/**
	 * 移动被拖动的书籍到指定位置
	 * 
	 * @param newPosition
	 */
	private void moveDraggedBackward(int newPosition)
	{
		// Same reorder as moveDraggedForward, but the dragged record is always read and written by
		// id, and no event is logged.
		if (!canDrag || !canDrop)
			return;
		canDrop = false;
		if (dragListener != null)
		{
			int oldPostion = DBAdapter.getInstance().queryShelfOrderById(dragListener.id);
			BookImageView targetView = (BookImageView) getChildAt(newPosition - getFirstVisiblePosition());
			if (targetView == null)
				return;
			BookRecord targetViewRecord = targetView.getRecord(0);
			if (targetViewRecord == null)
				return;
			int newOrder;
			if (targetView.isFolder)
				newOrder = DBAdapter.getInstance().queryShelfOrderByClass(targetViewRecord.bookClass);
			else
				newOrder = DBAdapter.getInstance().queryShelfOrderById(targetViewRecord.id);
			if (oldPostion < newOrder)
			{
				DBAdapter.getInstance().updateShelfOrderSubtract1FromTo(oldPostion, newOrder);
			}
			else if (oldPostion > newOrder)
			{
				DBAdapter.getInstance().updateShelfOrderPlus1FromTo(newOrder, oldPostion);
			}
			else
			{
				return;
			}
			DBAdapter.getInstance().updateShelfOrderById(dragListener.id, newOrder);
			coverSource = (BookShelfAdapter) getAdapter();
			coverSource.setHiddenPosition(newPosition);
			notifyOrderChanged();
			startPosition = dragPosition;
			dragPosition = newPosition;
			ViewTreeObserver vto = getViewTreeObserver();
			vto.addOnPreDrawListener(new ReorderPreDrawListener(this, vto, newPosition));
		}
	}
	
	/**
	 * 通知变动
	 */
	final void notifyOrderChanged()
	{
		if (notifyListener != null)
			notifyListener.onNotify();
	}
	
	/**
	 * 关闭拖动窗口
	 */
	final void dismissDragWindow()
	{
		// dragPopup is cleared in finally even if dismiss throws, so canScrollVertically stops
		// reporting a drag.
		try
		{
			if ((dragPopup != null) && dragPopup.isShowing())
			{
				dragPopup.dismiss();
			}
		}
		catch (Exception e)
		{
			logging.ErrorLogger.log(e);
		}
		finally
		{
			dragPopup = null;
		}
	}

	@SuppressLint("NewApi")
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void smoothScrollToPosition(int position)
	{
		// smoothScrollToPositionFromTop exists only from API 11; with offset 0 the target row ends
		// at the top edge.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			super.smoothScrollToPosition(position);
		}
		else
		{
			super.smoothScrollToPositionFromTop(position, 0);
		}
	}
	
	/**
	 * highlightPosition is cleared even when that cell has scrolled off and cannot be
	 * unhighlighted.
	 */
	final void clearHighlight()
	{
		if (highlightPosition != -1)
		{
			BookImageView v = (BookImageView) getChildAt(highlightPosition - getFirstVisiblePosition());
			if (v != null)
				unhighlightItem(v);
			highlightPosition = -1;
		}
	}

	private void resetDragState()
	{
		hoverPosition = -1;
		moveDirection = -1;
		stopDragUpdates();
		clearHighlight();
	}
	
	/**
	 * Puts per-drag fields back to idle values, with canDrop true so the next drag can reorder
	 * again.
	 */
	public void resetState()
	{
		this.guideMode = false;
		this.highlightPosition = -1;
		this.hoverPosition = -1;
		this.moveDirection = -1;
		this.dragScale = 1f;
		this.scrollSpeed = 0;
		this.scrollTime = 0;
		this.canDrop = true;
		if (pendingMotionEvent != null)
		{
			pendingMotionEvent.recycle();
			pendingMotionEvent = null;
		}
	}

	private void showNewFileAt(final BookImageView imageView)
	{
		BEvent.event("newfile");
		IreaderApplication.getInstance().getHandler().post(new NewFileAtRunnable(this, imageView));
	}
	
	final void finishDragSession()
	{
		// The dragged record is written back only when set; onBookAddedToFolder and
		// onFolderCreated clear it first.
		if (dragListener != null)
			BookshelfManager.getInstance().updateBook(dragListener);
		// The drop has ended: no cell stays hidden, so the new order shows at once.
		((BookShelfAdapter) getAdapter()).setHiddenPosition(-100);
		notifyOrderChanged();
		// Runs once the 250 ms drop animation has ended.
		this.postDelayed(new FinishDragRunnable(this), 250);
	}
	
	/**
	 * 恢复被拖动的控件可见性
	 */
	final void restoreItemVisibility()
	{
		// The source cell is made visible straight away; RestoreItemRunnable follows after 250 ms,
		// the length of the drop animation.
		this.postDelayed(new RestoreItemRunnable(this), 250);
		BookImageView view = (BookImageView) getChildAt(dragPosition - getFirstVisiblePosition());
		if (view != null)
		{
			view.setmIStartViewVisibleListener(new RestoreVisibleListener(this));
			view.setVisibility(VISIBLE);
			view.invalidate();
		}
	}

	private void showNewFileLater(final BookImageView imageView)
	{
		BEvent.event("newfile");
		IreaderApplication.getInstance().getHandler().post(new NewFileAtRunnable(this, imageView));
	}

	/**
	 * Flies the drag view back to the dragged slot. If that slot is below the visible rows it aims
	 * at the same column 10% beyond the bottom of the display, if above 10% beyond the top,
	 * otherwise at the cell's icon.
	 */
	private void animateDragToPosition()
	{
		if (dragView != null)
		{
			dragView.dropping = true;
			if (dragPosition > getLastVisiblePosition())
			{
				// dragPosition modulo the column count is the column, used as a child index to
				// take a visible cell's x. Example: with 3 columns, position 17 uses child 2.
				View temp = getChildAt(dragPosition % getNumColumns());
				if (temp != null)
				{
					int imageSource[] = new int[2];
					temp.getLocationInWindow(imageSource);
					int imageSourceX = imageSource[0];
					
					int imageTargetX = imageSourceX + BookImageView.ICON_LEFT;
					int imageTargetY = (int) ((DeviceInfor.DisplayHeight() * 1.1));
					
					dragView.animateMove(downX, imageTargetX, getMoveY(), imageTargetY, dragScale, 1f, 250, 15, -1);
				}
			}
			else if (dragPosition < getFirstVisiblePosition())
			{
				View temp = getChildAt(dragPosition % getNumColumns());
				if (temp != null)
				{
					int imageSource[] = new int[2];
					temp.getLocationInWindow(imageSource);
					int imageSourceX = imageSource[0];
					
					int imageTargetX = imageSourceX + BookImageView.ICON_LEFT;
					int imageTargetY = (int) ((-DeviceInfor.DisplayHeight() * 0.1));
					
					dragView.animateMove(downX, imageTargetX, getMoveY(), imageTargetY, dragScale, 1, 250, 15, -1);
				}
			}
			else
			{
				int imageSource[] = new int[2];
				BookImageView imageView = (BookImageView) getChildAt(dragPosition - getFirstVisiblePosition());
				if (imageView != null){
					imageView.getLocationInWindow(imageSource);
					int imageSourceX = imageSource[0];
					int imageSourceY = imageSource[1];
					int imageTargetX = imageSourceX + BookImageView.ICON_LEFT;
					int imageTargetY = imageSourceY + BookImageView.ICON_TOP;
					dragView.animateMove(downX, imageTargetX, getMoveY(), imageTargetY, dragScale, 1f, 250, 12, -1);
				}
			}
		}
	}

	/**
	 * 调整到顶端
	 */
	private void commitDropToFront()
	{
		// With the source cell visible, the item flies back and its current shelf order goes to
		// animateMove; otherwise the dragged record is placed at the first visible cell's order.
		if (dragView != null)
		{
			dragView.dropping = true;
			if (dragPosition != -1 && dragPosition <= getLastVisiblePosition() && dragPosition >= getFirstVisiblePosition())
			{
				int imageSource[] = new int[2];
				BookImageView imageView = (BookImageView) getChildAt(dragPosition - getFirstVisiblePosition());
				if (imageView != null){
					imageView.getLocationInWindow(imageSource);
					int newOrder = 0;
					if (imageView.isFolder)
						newOrder = DBAdapter.getInstance().queryShelfOrderByClass(imageView.getRecord(0).bookClass);
					else
						newOrder = DBAdapter.getInstance().queryShelfOrderById(imageView.getRecord(0).id);
					int imageSourceX = imageSource[0];
					int imageSourceY = imageSource[1];
					int imageTargetX = imageSourceX + BookImageView.ICON_LEFT;
					int imageTargetY = imageSourceY + BookImageView.ICON_TOP;
					dragView.animateMove(downX, imageTargetX, getMoveY(), imageTargetY, 1.1f, 1f, 250, 31, newOrder);
				}
			}
			else
			{
				BookImageView imageView = (BookImageView) getChildAt(0);
				if (imageView != null)
				{
					BookRecord bookInfo = imageView.getRecord(0);
					if (bookInfo == null)
						return;
					int newPosition;
					if (imageView.isFolder)
					{
						newPosition = DBAdapter.getInstance().queryShelfOrderByClass(bookInfo.bookClass);
					}
					else
						newPosition = bookInfo.type == 13 ? 1000000 : DBAdapter.getInstance().queryShelfOrderById(bookInfo.id);
					int where = 1;
					int last = DBAdapter.getInstance().queryLastOrder();
					// Orders from the chosen one to the last are raised by one to free the slot
					// before the record is written into it.
					DBAdapter.getInstance().updateShelfOrderByFolderPlus1FromTo(newPosition, last);
					long id = dragListener.id;
					int shelfType = -1;
					String bookClass = "书架";
					// Both writes run in one transaction while holding the DBAdapter instance's
					// lock, so they are committed together.
					synchronized (DBAdapter.getInstance())
					{
						DBAdapter.getInstance().beginTransaction();
						// book_property
						DBAdapter.getInstance().updateBookClass(id, bookClass);
						// shelf
						DBAdapter.getInstance().updateShelfItemAll(id, bookClass, shelfType, newPosition, where);
						DBAdapter.getInstance().setTransactionSuccessful();
						DBAdapter.getInstance().endTransaction();
					}
					coverSource = (BookShelfAdapter) getAdapter();
					// The first visible slot is hidden and becomes dragPosition, so the flying
					// image lands on an empty cell.
					coverSource.setHiddenPosition(getFirstVisiblePosition());
					dragPosition = getFirstVisiblePosition();
					notifyOrderChanged();
					ViewTreeObserver vto = getViewTreeObserver();
					vto.addOnPreDrawListener(new CommitPreDrawListener(this, vto));
					int imageSource[] = new int[2];
					imageView.getLocationInWindow(imageSource);
					int imageSourceX = imageSource[0];
					int imageSourceY = imageSource[1];
					int imageTargetX = imageSourceX + BookImageView.ICON_LEFT;
					int imageTargetY = imageSourceY + BookImageView.ICON_TOP;
					dragView.animateMove(downX, imageTargetX, getMoveY(), imageTargetY, 1.1f, 1f, 250, 31, newPosition);
				}
			}
		}
	}
	
	/**
	 * 停止拖动更新
	 */
	public void stopDragUpdatesAndRemove()
	{
		// Stops the 10 ms drag updater and lets updateDrag and onDragMove make decisions again.
		removeCallbacks(dragUpdater);
		autoScrolling = false;
	}

	@Override
	public void cancelLongPress()
	{
		// Only removes the runnable while a long press is pending, which animating marks.
		if (animating)
		{
			IreaderApplication.getInstance().getHandler().removeCallbacks(longPressRunnable);
			animating = false;
		}
	}

	final void fireLongClick()
	{
		// The cover's pressed color filter is removed before the long-press listener gets the
		// cell.
		final BookImageView v = (BookImageView) getChildAt(dragPosition - getFirstVisiblePosition());
		if ((bookSource != null) && (v != null))
		{
			BookCoverDrawable coverDrawable = v.getBookCoverDrawable();
			if (coverDrawable != null)
			{
				coverDrawable.setColorFilter(null);
			}
			bookSource.onBookImageViewLongClick(v, null, 0);
		}
	}

	private void resetAndAnimateBack()
	{
		// The animation starts before moveDirection and the highlight are cleared.
		animateDragToPosition();
		moveDirection = -1;
		clearHighlight();
	}

	public void setGuideMode(boolean guideMode)
	{
		this.guideMode = guideMode;
	}

	@Override
	public void onStateChanged(int action)
	{
		switch (action)
		{
		// Action 2 replays the release kept by onDragFinished, if there is one.
		case 2:
			if (pendingMotionEvent != null)
				onDragFinished(pendingMotionEvent);
			break;
		default:
			break;
		}
	}

	/**
	 * A book dropped on a folder has been written into it: the drag ends and the shelf reloads.
	 */
	static void onBookAddedToFolder(ViewGridBookShelf shelf, BookImageView view)
	{
		// dragListener is cleared first, so finishDragSession does not write the dropped record
		// back through BookshelfManager.
		shelf.dragListener = null;
		shelf.finishDragSession();
	}

	/**
	 * Two books dropped on each other became a folder: the drag ends and the shelf reloads.
	 */
	static void onFolderCreated(ViewGridBookShelf shelf, BookImageView view)
	{
		// Same as onBookAddedToFolder: the record is cleared before the session ends, so nothing
		// is written back.
		shelf.dragListener = null;
		shelf.finishDragSession();
	}

	public interface OnDrawCompleteListener
	{
		void onDrawComplete();
	}

	public void setIdrawCompleteListener(OnDrawCompleteListener iDrawCompleteListener)
	{
		this.drawCompleteListener = iDrawCompleteListener;
	}
	
	@Override
	public boolean canScrollVertically(int direction) 
	{
		// While the drag popup shows or orderListener drags, scrolling is reported possible in
		// both directions whatever the scroll position.
		if ((dragPopup != null && dragPopup.isShowing()) || orderListener.isDragging()) 
		{
			return true;
		}
		return super.canScrollVertically(direction);
	}
	
	
	/**
	 * 设置是否屏蔽LongPress功能
	 * 
	 * @param filterLongPress
	 */
	public void setFilterLongPress(boolean filterLongPress)
	{
		// True makes onTouchEvent consume every event after its own press tracking, so the
		// superclass never handles it.
		this.filterLongPress = filterLongPress;
	}
	
}
