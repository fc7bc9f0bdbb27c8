/*
 * List view for the local file browser that, in sort type 1, pins a label bar across the top and
 * lets a tap on that bar open the more menu. Each dispatchDraw finds the first visible row flagged
 * isNew to learn the label height and where the next header sits. It then asks the adapter for the
 * label item of the first visible row and draws an inflated label layout over the list.
 * setSortType must be called to enable the label, and setListenerLabelCall installs the tap
 * handling.
 */
package com.torbedor.iReader.local.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import app.bookfile.FolderListener;
import app.bookfile.ListAdapterSource;
import app.bookmodel.LocalBookFile;
import logging.ErrorLogger;

public class LocalListView extends ListView {
	// 定义正在标记的条目
	private LocalBookFile labelItem;
	private ListAdapterSource labelAdapter;

	private int sortType;

	private LayoutInflater inflater = null;

	// 设置焦点首条目高度
	private int labelHeight = -1;

	// 自定义的可绘制的首条目
	private TextView labelText;
	private View labelView;

	private View headerView;

	/**
	 * Top of the first visible isNew row, or 0 when no isNew row is visible.
	 */
	private int headerTop;

	private int labelLeft;
	private int labelTop;
	private int labelRight;
	private int labelBottom;
	private int labelOffsetY;

	// 首条目点击回调接口
	private FolderListener labelCallListener;
	
	LabelGestureDetector gestureDetector;
	
	public LocalListView(Context context) {
		super(context);
		initLabel(context);
		
	}
	
	public LocalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLabel(context);
	}
	
	public LocalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLabel(context);
	}
	
	private void initLabel(Context context) {
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		labelView = inflater.inflate(R.layout.file_browser_label_layout, null);
		labelText = (TextView) labelView.findViewById(R.id.file_list_label_text);
		labelView.setTag(labelView);
	}

	public int getLabelHeight() {
		return labelHeight;
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas){
		super.dispatchDraw(canvas);

		// Sort types other than 1 draw no label.
		if (sortType == 1 && getChildCount() > 0) {
			try {
				// 寻找最新文件，校正labelView高度
				headerView = null;
				int childCount = getChildCount();
				for (int i=0;i<childCount;i++) {
					View v = getChildAt(i);
					// Every row's tag must be a LocalBookFile; any other tag throws, the exception
					// is caught below, and no label is drawn for that frame.
					labelItem = (LocalBookFile) v.getTag();
					if (labelItem.isNew()) {
						headerView = v;
						labelHeight = v.getMeasuredHeight();
						break;
					}
				}

				labelAdapter = (ListAdapterSource) this.getAdapter();
				labelItem = (LocalBookFile) getChildAt(0).getTag();
				// findLabelItem maps the first visible row to the item whose name the label shows.
				labelItem = labelAdapter.findLabelItem(labelItem);

				labelLeft = this.getLeftPaddingOffset();
				labelTop = this.getTopPaddingOffset();
				labelRight = getWidth() - getRightPaddingOffset();
				labelBottom = labelTop + labelHeight;
				labelOffsetY = 0;

				if (null != headerView) {
					headerTop = headerView.getTop();
				} else {
					headerTop = 0;
				}

				// Push-up effect: with labelHeight 60 and the next header's top at 20,
				// labelOffsetY is -40, so the pinned label slides up as that header reaches it.
				if (headerTop > 0 && headerTop < labelHeight) {
					labelOffsetY = headerTop - labelHeight;
				}

				// When the list is at its first row and a header row still sits below the top
				// edge, the real row is visible, so no overlay is drawn.
				if (getFirstVisiblePosition() == 0 && headerTop > 0) {
					return;
				}

				if (labelItem != null) {
					labelText.setText(labelItem.name);
				}

				// 使用自定义view的measure和layout方法设置画布上的可绘制区
				labelView.measure(labelRight - labelLeft, labelHeight);
				labelView.layout(labelLeft, labelTop, labelRight, labelBottom);

				// save and restore keep the offset translation from affecting later drawing on the
				// same canvas.
				canvas.save();
				canvas.translate(0, labelOffsetY);
				labelView.draw(canvas);
				canvas.restore();
			} catch (Exception e) {
				ErrorLogger.error(e);
			}
		}
	}

	public void setListenerLabelCall(FolderListener listener) {
		labelCallListener = listener;
		
		// The detector is created before the touch listener is installed.
		gestureDetector = new LabelGestureDetector(new LabelGestureListener());
		
		this.setOnTouchListener(new ListTouchListener(this));
	}

	class LabelGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			boolean ret = false;
			Adapter adapter = getAdapter();
			// A tap counts as a label tap only within the top labelHeight pixels, in sort type 1,
			// with a non-empty adapter; all other taps fall through to default handling.
			if (e.getY() < labelHeight && labelCallListener != null && adapter != null 
					&& adapter.getCount() > 0 && sortType == 1) {
				labelCallListener.onLabelClick();
				ret = true;
			} else {
				ret = super.onSingleTapUp(e);
			}
			return ret;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}
	
	class LabelGestureDetector extends GestureDetector {

		public LabelGestureDetector(OnGestureListener listener) {
			super(listener);
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			return super.onTouchEvent(ev);
		}
		
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	public void setSortType(int type) {
		sortType = type;
	}
}
