/*
 * Builds a vertical row of equal-width option buttons from a list of Aliquot items, with an
 * optional subject row above it that holds a title and a value text. Each show method inflates one
 * frame per item and stores the Aliquot as that frame's tag. It then binds the text, drawable, tip
 * and listeners. The tip, enable and lookup methods later find buttons by scanning body's children
 * and comparing each tag's mAliquotId, so they must run after a show method has created body. Each
 * show call appends a new subject row and body without removing the old ones, and body then refers
 * to the newest.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.View.box.listener.ListenerAliquotClick;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;

public class Line_Aliquots extends ABSPluginView {
	private TextView subjectView;
	private TextView subjectValueView;
	protected ListenerAliquotClick aliquotListener;
	private LinearLayout body;
	/**
	 * Horizontal margin applied to the text inside the single button built by showAliquot; zero
	 * leaves the inflated margins as they are.
	 */
	private int space;
	/* 为true时才允许禁用等分按钮 */
	private boolean disabled;
	protected View.OnLongClickListener longClickListener;
	/* 是否隐藏右侧内置的值 */
	private boolean valueHidden;
	/**
	 * Read from attribute index 3; when it is empty no subject row is built, so subjectView and
	 * subjectValueView stay null.
	 */
	private String subject;

	public Line_Aliquots(Context context) {
		this(context, null);
	}

	public Line_Aliquots(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init(Context context, AttributeSet attrs, int defStyle) {
		super.init(context, attrs, defStyle);

		// use a custom attrs

		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.plugin_attr);
		// A color of 0 means unset throughout this class: getColor defaults to 0 for absent
		// values, and addSubjectView applies mSubjectColor and mValueColor only when they are
		// non-zero.
		if (mTypedArray.hasValue(R.styleable.plugin_attr_pluginB_subjectColor)) {
			mSubjectColor = mTypedArray.getColor(R.styleable.plugin_attr_pluginB_subjectColor, 0);
		}
		if (mTypedArray.hasValue(R.styleable.plugin_attr_pluginC_valueColor)) {
			mValueColor = mTypedArray.getColor(R.styleable.plugin_attr_pluginC_valueColor, 0);
		}

		if (mTypedArray.hasValue(R.styleable.plugin_attr_pluginD_subject)) {
			subject = mTypedArray.getString(R.styleable.plugin_attr_pluginD_subject);
		}

		// Don't forget this
		mTypedArray.recycle();
		// While disabled is false, setEnabledExcept and disableAliquot leave every button
		// unchanged until setDisable(true) is called; the other enable methods ignore this flag.
		disabled = false;
	}

	/**
	 * Affects only subject rows built after this call, because addSubjectView checks valueHidden
	 * once while building the row.
	 */
	public void hideValue() {
		valueHidden = true;
	}

	/**
	 * Does nothing when no subject row exists, which is the case when subject is empty or before
	 * any show method has run.
	 */
	protected void setShowValue(String value) {
		if (subjectValueView != null) {
			subjectValueView.setText(value);
		}
	}

	/**
	 * Null until a show method builds a body; each later show call replaces it with a new one.
	 */
	public LinearLayout getBody() {
		return body;
	}

	/**
	 * 设置每个等分View的间隔
	 * 
	 * @param space
	 *            等分view的间隔
	 */
	public void setSpace(int space) {
		this.space = space;
	}

	/**
	 * Inflates the subject row, binds its two text views to fields and adds it to this view with
	 * 10dp top and bottom margins.
	 */
	private void addSubjectView() {
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		LinearLayout subjectRoot = (LinearLayout) inflater.inflate(
				R.layout.plugin_default_box_subject, null);

		LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pa.gravity = Gravity.CENTER_VERTICAL;

		subjectRoot.setOrientation(LinearLayout.HORIZONTAL);
		subjectView = (TextView) subjectRoot
				.findViewById(R.id.ID__plugin_subject);
		subjectValueView = (TextView) subjectRoot
				.findViewById(R.id.ID__plugin_subject_value);

		pa.topMargin = dpToPx(10);
		pa.bottomMargin = dpToPx(10);

		subjectView.setText(subject);
		if (valueHidden) {
			subjectValueView.setVisibility(View.GONE);
		}

		// 设置Subject与value的文字颜色
		addView(subjectRoot, pa);
		// The order lets the value text differ from the title. mSubjectColor is applied to both
		// texts first, then a non-zero mValueColor overrides the value text. With a subject color
		// set and a value color of 0, both texts get the subject color.
		if (mSubjectColor != 0) {
			subjectView.setTextColor(mSubjectColor);
			subjectValueView.setTextColor(mSubjectColor);
		}
		if (mValueColor != 0) {
			subjectValueView.setTextColor(mValueColor);
		}
	}

	/**
	 * A null or empty list adds nothing and leaves body as it was. Every button gets weight 1 with
	 * the same params, so the buttons share the body's width equally.
	 */
	public void showAliquots(ArrayList<Aliquot> aliquotList) {
		int aliquotCount = aliquotList == null ? 0 : aliquotList.size();
		if (aliquotCount > 0) {
			// 构建主题 如果给了主题，就添加主题栏
			this.setOrientation(LinearLayout.VERTICAL);
			if (!TextUtils.isEmpty(subject)) {
				addSubjectView();
			}
			body = new LinearLayout(this.getContext());
			LinearLayout.LayoutParams paBody = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			paBody.gravity = Gravity.CENTER;
			addView(body, paBody);

			// 构建body
			LinearLayout.LayoutParams paBox = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			paBox.weight = 1;
			paBox.gravity = Gravity.CENTER;
			body.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < aliquotCount; i++) {
				Aliquot aliquot = aliquotList.get(i);
				LayoutInflater inflater = LayoutInflater.from(this
						.getContext());
				FrameLayout frameButton = (FrameLayout) inflater.inflate(
						R.layout.plugin_view_frame_button, null);
				// The tag is how bindAliquotView and every id-based method get the Aliquot back,
				// so it must be set before binding.
				frameButton.setTag(aliquot);
				body.addView(frameButton, paBox);

				// Seek类型的等分按钮左侧留出间距
				if (this instanceof Line_Aliquots_Seek) {
					LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams) frameButton
							.getLayoutParams();
					pa.leftMargin = Util.dipToPixel(getContext(), 14);
					frameButton.setLayoutParams(pa);
				
				}
				bindAliquotView(frameButton);
			}
		}
	}
	/**
	 * Builds a body holding a single button for aliquot; a null aliquot adds nothing. gravity
	 * places the button in the body and, when space is non-zero, also places the text inside the
	 * frame.
	 */
	public void showAliquot(Aliquot aliquot,boolean isAddInteraction,int gravity) {
		if (aliquot != null ) {
			// 构建主题 如果给了主题，就添加主题栏
			this.setOrientation(LinearLayout.VERTICAL);
			if (!TextUtils.isEmpty(subject)) {
				addSubjectView();
			}
			body = new LinearLayout(this.getContext());
			LinearLayout.LayoutParams paBody = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			paBody.gravity = Gravity.CENTER_VERTICAL;
			addView(body, paBody);

			// 构建body
			LinearLayout.LayoutParams paBox = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			paBox.weight = 1;
			paBox.gravity = gravity;
			
			LayoutInflater inflater = LayoutInflater.from(this
					.getContext());
			FrameLayout frameButton = (FrameLayout) inflater.inflate(
					R.layout.plugin_view_frame_button, null);
			frameButton.setTag(aliquot);
			body.addView(frameButton, paBox);
			
			// Child 0 of the inflated frame is treated as the text view and child 1 as the tip,
			// the same layout contract that bindAliquotView relies on.
			TextView vtxt = (TextView) frameButton.getChildAt(0);
		    if (space != 0) {
				FrameLayout.LayoutParams pas = (FrameLayout.LayoutParams) vtxt
						.getLayoutParams();
				pas.leftMargin = space;
				pas.rightMargin = space;
				pas.gravity = gravity;
		    }
			
			// With isAddInteraction, only the two backgrounds and the click listener are set; no
			// text, color, tip or long-click listener is bound. Otherwise the full bindAliquotView
			// path runs.
			if (isAddInteraction) {
				vtxt.setBackgroundResource(aliquot.mSrcRightDrawableId);
				frameButton.setBackgroundResource(aliquot.mBackgroundId);
				frameButton.setOnClickListener(clickListener);
			}else {
				bindAliquotView(frameButton);
			}
			
		}
	}
	/**
	 * Builds the same body as the one-argument showAliquots, but every button gets 5dp side
	 * margins and there is no seek-specific margin. Every button is fully bound whatever
	 * isAddInteraction is.
	 */
	public void showAliquots(ArrayList<Aliquot> aliquotList,boolean isAddInteraction) {
		int aliquotCount = aliquotList == null ? 0 : aliquotList.size();
		if (aliquotCount > 0) {
			this.setOrientation(LinearLayout.VERTICAL);
			if (!TextUtils.isEmpty(subject)) {
				addSubjectView();
			}
			body = new LinearLayout(this.getContext());
			LinearLayout.LayoutParams paBody = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			paBody.gravity = Gravity.CENTER;
			addView(body, paBody);
			
			// 构建body
			LinearLayout.LayoutParams paBox = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			paBox.weight = 1;
			paBox.gravity = Gravity.CENTER;
			paBox.leftMargin = dpToPx(5);
			paBox.rightMargin = dpToPx(5);
			for (int i = 0; i < aliquotCount; i++) {
				Aliquot aliquot = aliquotList.get(i);
				LayoutInflater inflater = LayoutInflater.from(this
						.getContext());
				FrameLayout frameButton = (FrameLayout) inflater.inflate(
						R.layout.plugin_view_frame_button, null);
				frameButton.setTag(aliquot);
				body.addView(frameButton, paBox);
				bindAliquotView(frameButton);
			}
		}
	}
	/**
	 * Binds one frame from its tagged Aliquot: content text, an optional text color, the compound
	 * drawable, the tip, the background and the shared listeners. The tip becomes visible when it
	 * has text or a background and is never hidden here, so rebinding cannot clear a tip that is
	 * already shown.
	 */
	protected void bindAliquotView(FrameLayout frameButton) {
		Aliquot aliquot = (Aliquot) frameButton.getTag();
		TextView vtxt = (TextView) frameButton.getChildAt(0);
		TextView vTip = (TextView) frameButton.getChildAt(1);
		vtxt.setText(aliquot.mContent);
		if (aliquot.mAliquotColor != 0) {
			vtxt.setTextColor(aliquot.mAliquotColor);
		}
		applyRightDrawable(vtxt, aliquot);
		
		if (!TextUtils.isEmpty(aliquot.mTipContent)) {
			vTip.setVisibility(View.VISIBLE);
			vTip.setText(aliquot.mTipContent);
		}
		// 提示标记的背景
		if (aliquot.mTipBackgroundId != 0) {
			vTip.setVisibility(View.VISIBLE);
			vTip.setBackgroundResource(aliquot.mTipBackgroundId);
		}
		frameButton.setBackgroundResource(aliquot.mBackgroundId);
		frameButton.setOnClickListener(clickListener);
		// Line_Aliquots_Seek assigns longClickListener; in this class it keeps its default value.
		frameButton.setOnLongClickListener(longClickListener);
	}

	/**
	 * 某个选项的提示显示出来
	 * 
	 * @param aliquotId
	 */
	public void showAliquotTip(int aliquotId) {
		// Shows the tip of the first button whose tag has this id; an unknown id changes nothing.
		int count = body.getChildCount();
		for (int i = 0; i < count; i++) {
			FrameLayout frameButton = (FrameLayout) body.getChildAt(i);
			Aliquot a = (Aliquot) frameButton.getTag();
			if (a.mAliquotId == aliquotId) {
				View vTip = frameButton.getChildAt(1);
				vTip.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	/**
	 * 某个选项的提示隐藏
	 * 
	 * @param aliquotId
	 */
	public void hideAliquotTip(int aliquotId) {
		int count = body.getChildCount();
		for (int i = 0; i < count; i++) {
			FrameLayout frameButton = (FrameLayout) body.getChildAt(i);
			Aliquot a = (Aliquot) frameButton.getTag();
			if (a.mAliquotId == aliquotId) {
				View vTip = frameButton.getChildAt(1);
				vTip.setVisibility(View.GONE);
				break;
			}
		}
	}

	/** 所有的等分按钮可用 */
	public void enableAll() {
		int count = body.getChildCount();
		for (int i = 0; i < count; i++) {
			FrameLayout frameButton = (FrameLayout) body.getChildAt(i);
			if (!frameButton.isEnabled()) {
				frameButton.setEnabled(true);
			}
		}
	}

	/**
	 * 除了某个等分之外，其他都是可用 ps:disable置为可用状态
	 * 
	 * @param aliquotId
	 */
	public void setEnabledExcept(int aliquotId) {
		// Disables the button with this id and enables all the others, but only while disabled is
		// true. For ids 1, 2 and 3 with aliquotId 2, buttons 1 and 3 end up enabled and button 2
		// disabled.
		int count = body.getChildCount();
		boolean enabled = true;
		for (int i = 0; i < count; i++) {
			FrameLayout frameButton = (FrameLayout) body.getChildAt(i);
			Aliquot a = (Aliquot) frameButton.getTag();
			enabled = a.mAliquotId != aliquotId;
			if (frameButton.isEnabled() != enabled && disabled) {
				frameButton.setEnabled(enabled);
			}
		}
	}

	/** 只有某个等分可用 */
	public void setEnabledOnly(int aliquotId) {
		// Unlike setEnabledExcept, this ignores the disabled flag and always applies: the matching
		// button is enabled and all others are disabled.
		int count = body.getChildCount();
		boolean enabled = true;
		for (int i = 0; i < count; i++) {
			FrameLayout frameButton = (FrameLayout) body.getChildAt(i);
			Aliquot a = (Aliquot) frameButton.getTag();
			enabled = a.mAliquotId == aliquotId;
			if (frameButton.isEnabled() != enabled) {
				frameButton.setEnabled(enabled);
			}
		}
	}

	/** 让某个等分按钮不可用 */
	public void disableAliquot(int aliquotId) {
		// Stops at the first match, and changes it only while the disabled flag is true.
		int count = body.getChildCount();
		for (int i = 0; i < count; i++) {
			FrameLayout frameButton = (FrameLayout) body.getChildAt(i);
			Aliquot a = (Aliquot) frameButton.getTag();
			if (a.mAliquotId == aliquotId && disabled) {
				frameButton.setEnabled(false);
				break;
			}
		}
	}

	/** 让某个等分按钮可用 */
	public void enableAliquot(int aliquotId) {
		int count = body.getChildCount();
		for (int i = 0; i < count; i++) {
			FrameLayout frameButton = (FrameLayout) body.getChildAt(i);
			Aliquot a = (Aliquot) frameButton.getTag();
			if (a.mAliquotId == aliquotId) {
				frameButton.setEnabled(true);
				break;
			}
		}
	}

	/** 通过id获得某个等分按钮 */
	public Aliquot getAliquot(int aliquotId) {
		// Returns the tagged Aliquot of the first button with this id, or null when none matches.
		int count = body.getChildCount();
		Aliquot a = null;
		for (int i = 0; i < count; i++) {
			FrameLayout frameButton = (FrameLayout) body.getChildAt(i);
			a = (Aliquot) frameButton.getTag();
			if (a.mAliquotId == aliquotId) {
				return a;
			}
		}
		return null;
	}

	public void setDisable(boolean disable) {
		this.disabled = disable;
	}

	/**
	 * 注入事件监听器
	 * 
	 * @param listener
	 */
	public void setListenerAliquot(ListenerAliquotClick listener) {
		aliquotListener = listener;
	}

	/**
	 * A single listener instance is shared by every button bound in this view.
	 */
	private OnClickListener clickListener = new StoryCoverClickListener(this);
	/** 创建右侧的内置的drawable */
	private void applyRightDrawable(TextView vTextView, Aliquot aliquot) {
		// A zero mSrcRightDrawableId leaves the text view untouched. Otherwise the bitmap is
		// loaded by resource id, sized to its own width and height, and placed on the side named
		// by mGravity. Any gravity other than LEFT, RIGHT, TOP or BOTTOM uses the resource as the
		// text view's background instead.
		if (aliquot.mSrcRightDrawableId != 0) {
			Bitmap bm = VolleyLoader.getInstance().get(getContext(), aliquot.mSrcRightDrawableId);
			Drawable drawable = new BitmapDrawable(bm);
			drawable.setBounds(0, 0, bm.getWidth(), bm.getHeight());
			switch (aliquot.mGravity) {
			case Gravity.LEFT:
				vTextView.setCompoundDrawables(drawable, null, null, null);
				break;
			case Gravity.RIGHT:
				vTextView.setCompoundDrawables(null, null, drawable, null);
				break;
			case Gravity.TOP:
				vTextView.setCompoundDrawables(null, drawable, null, null);
				break;
			case Gravity.BOTTOM:
				vTextView.setCompoundDrawables(null, null, null, drawable);
				break;
			default:
				vTextView.setBackgroundResource(aliquot.mSrcRightDrawableId);
				break;
			}
		}
	}

	/**
	 * 这个视图不允许设置颜色
	 */
	@Override
	public void setSubjectColor(int color) {
	}
	
}
