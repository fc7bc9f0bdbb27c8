package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import app.shelfmode.ShelfOrderListener;

/**
 * The floating copy of a dragged cell. It draws its picture centred on (x, y) in window
 * coordinates, follows the finger and hands each touch on to the grid it came from, or to the
 * shelf once it has left a folder.
 */
public class BookDragView extends ImageView {

	/** What one move animation reports: its event type and extra value. */
	public static class DragItem {
		public BookDragView dragView;
		public int posX;
		public int posY;
	}

	public interface OnDragEndListener {
		void onDragEnd();
	}

	public boolean dragStarted;
	public boolean dragFinished;
	public boolean dropping;
	public boolean scaledDown;
	public boolean returnToFolder;
	public boolean recovering;
	public boolean fromFolder;
	public boolean handled;

	ShelfOrderListener.OnDragAnimationListener listener;
	private ShelfOrderListener.OnTouchActionListener shelfListener;
	private ShelfOrderListener.OnTouchActionListener folderListener;
	private ShelfOrderListener.OnDragToGridListener toGridListener;
	private ShelfOrderListener.OnDragViewVisibleListener visibleListener;
	private ShelfOrderListener.OnRefreshListener recycleListener;
	private OnDragEndListener endListener;
	private int mode;
	private float x;
	private float y;
	private float scale = 1f;
	private float lastY;
	private long lastTime;

	public BookDragView(Context context) {
		super(context);
	}

	public BookDragView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void reset() {
		dragStarted = false;
		dragFinished = false;
		dropping = false;
		scaledDown = false;
		returnToFolder = false;
		recovering = false;
		fromFolder = false;
		handled = false;
		toGridListener = null;
		recycleListener = null;
		mode = 0;
		scale = 1f;
		// A drag that flew back hid this view (RestoreVisibleListener); the next drag shows it again.
		setVisibility(VISIBLE);
	}

	public void setmMode(int mode) {
		this.mode = mode;
	}

	public void setmIDragAnimationListener(ShelfOrderListener.OnDragAnimationListener l) {
		listener = l;
	}

	public void setmIDragOnBookShelfListener(ShelfOrderListener.OnTouchActionListener l) {
		shelfListener = l;
	}

	public void setmIDragOnBookFolderListener(ShelfOrderListener.OnTouchActionListener l) {
		folderListener = l;
	}

	public void setmIDragToGridShelfListener(ShelfOrderListener.OnDragToGridListener l) {
		toGridListener = l;
	}

	public void setmIBookDragViewVisibleListener(ShelfOrderListener.OnDragViewVisibleListener l) {
		visibleListener = l;
	}

	public void setmIRecyleFolderListener(ShelfOrderListener.OnRefreshListener l) {
		recycleListener = l;
	}

	public void setonViewStateChangeListener(OnDragEndListener l) {
		endListener = l;
	}

	/**
	 * Moves the picture to the finger. A move is message 1 and a release message 2; a book that
	 * has left its folder goes to the shelf's listener.
	 */
	public void onDragTouch(MotionEvent ev) {
		boolean release = ev.getAction() != MotionEvent.ACTION_MOVE;
		if (!release) {
			x = ev.getX();
			y = ev.getY();
			invalidate();
		}
		if (toGridListener != null) {
			toGridListener.onDragEvent(release ? 2 : 1, ev, lastY, lastTime);
		} else {
			ShelfOrderListener.OnTouchActionListener l = fromFolder ? folderListener : shelfListener;
			if (l != null) {
				l.onTouch(release ? 2 : 1, ev);
			}
		}
		lastY = ev.getY();
		lastTime = ev.getEventTime();
		if (release) {
			dragFinished = true;
		}
	}

	/**
	 * Flies the picture from (fromX, fromY) to (toX, toY) while scaling it. The animation listener
	 * hears 1 at the start and 2 at the end, with eventType and extra.
	 */
	public void animateMove(final float fromX, final float toX, final float fromY, final float toY,
			final float fromScale, final float toScale, long duration, int eventType, int extra) {
		DragItem item = new DragItem();
		item.dragView = this;
		item.posX = eventType;
		item.posY = extra;
		x = fromX;
		y = fromY;
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float t, Transformation transformation) {
				x = fromX + (toX - fromX) * t;
				y = fromY + (toY - fromY) * t;
				scale = fromScale + (toScale - fromScale) * t;
				invalidate();
			}
		};
		animation.setDuration(duration);
		animation.setAnimationListener(new DragAnimationListener(item));
		if (visibleListener != null && dragStarted) {
			visibleListener.onVisibleChanged(1);
		}
		startAnimation(animation);
	}

	/** Called when the picture has been put back: ends the drag for the owning grid. */
	public void finishDrag() {
		if (recycleListener != null) {
			recycleListener.onRefresh();
		}
		if (endListener != null) {
			endListener.onDragEnd();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		canvas.save();
		canvas.translate(x, y);
		canvas.scale(scale, scale);
		d.draw(canvas);
		canvas.restore();
	}
}
