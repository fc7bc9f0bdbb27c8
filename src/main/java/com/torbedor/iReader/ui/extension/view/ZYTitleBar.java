/*
 * Builds a horizontal title bar from three children added in order. The first is a left icon that
 * acts as a back button in an Activity. The second is a title text that takes all remaining width
 * through weight 1. The third is a right container with weight 0 for icons, buttons or custom
 * views. initAttributes, which both constructors call, creates the views that every setter writes
 * to. Most setters return the bar for chaining, while the addRight helpers given id -1 return the
 * created view instead, through an unchecked generic cast.
 */
package com.torbedor.iReader.ui.extension.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import logging.ErrorLogger;
import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.tools.Util;

public class ZYTitleBar extends LinearLayout {
    // 1.标题控件
    protected TextView titleView = null;
    // 2.设置左侧的Image
    protected ImageView leftIconView = null;
    // 3.右侧布局的LayoutParams
    private LayoutParams containerParams = null;
    // 4.设置右侧的布局
    protected LinearLayout rightContainer = null;
    // 5.右侧自定义View的LayoutParams
    private LayoutParams rightViewParams = null;
    // 6.左侧图标及右侧图标的LayoutParams
    private LayoutParams leftIconParams = null;
    // 7.右侧按钮的LayoutParams
    private LayoutParams buttonParams = null;
    // 8.字体颜色
    protected int textColor;

    /**
     * These margins are applied by applyMargins to the left icon and button params; both are 0
     * when those params are built in initAttributes.
     */
    int horizontalMargin;
    int verticalMargin;
    /**
     * Left padding in pixels for right-side text buttons, read in initAttributes before any button
     * is created.
     */
    private int sidePadding;

    public ZYTitleBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ZYTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Reads the attributes, builds the shared layout params, then creates and adds the children;
     * calling it again on the same bar would add a second set of children.
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        // 字体的颜色
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.plugin_attr);
        // Index 1 of plugin_attr gives the text color. Without it the color falls back to
        // public_white.
        if (array.hasValue(1)) {
            // The second argument of getColor is a default for a value that cannot be read as a
            // color, which is separate from the public_white used when the attribute is absent.
            textColor = array.getColor(1, getContext().getResources().getColor(R.color.bookshelf_text_color));
        } else {
            textColor = getResources().getColor(R.color.public_white);
        }
        // The array is recycled right after use, because TypedArray instances are pooled and must
        // not be read after recycle.
        array.recycle();
        // 1.确定这个布局的方向
        setOrientation(LinearLayout.HORIZONTAL);
        // 2.设置右侧的间距属性
        rightViewParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rightViewParams.gravity = Gravity.CENTER_VERTICAL;
        // 3.设置字体左右的间距
        sidePadding = getResources().getDimensionPixelSize(R.dimen.title_common_textview_left_right);
        // 4.设置各个组件的填充间距
        int padding = (int) getResources().getDimension(R.dimen.top_padding);
        setPadding(padding, padding, padding, padding);
        // 5.图标尺寸
        int defaultShowIconWidth =
                getContext().getResources().getDimensionPixelSize(R.dimen.default_public_top_right_size);
        // The margins are zeroed before applyMargins reads them below, so the icon and button
        // params start with no margins.
        horizontalMargin = 0;
        verticalMargin = 0;
        // Square params sized by default_public_top_right_size; the left icon and any right icon
        // added without params share this single instance.
        leftIconParams = new LayoutParams(defaultShowIconWidth, defaultShowIconWidth);
        leftIconParams.gravity = Gravity.CENTER_VERTICAL;
        applyMargins(leftIconParams);
        // 6.右侧的按钮
        buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, defaultShowIconWidth);
        buttonParams.gravity = Gravity.CENTER_VERTICAL;
        applyMargins(buttonParams);
        // 7.确定weight的值
        containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
        containerParams.gravity = Gravity.CENTER_VERTICAL;
        // 8.标题的LayoutParams
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        // 5.左侧上起Image初始化
        leftIconView = createIconView();
        // 6.Titile对象的初始化
        titleView = createTitleView();
        // 8.右侧上起ImageView容器的创建
        rightContainer = new LinearLayout(context);
        rightContainer.setOrientation(LinearLayout.HORIZONTAL);
        rightContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        rightContainer.setPadding(0, 0, 0, 0);
        rightContainer.setHorizontalGravity(Gravity.RIGHT);
        // Index 0 keeps the icon first; setLeftView uses the same index when it swaps the icon.
        addView(leftIconView, 0, leftIconParams);
        addView(titleView, titleParams);
        addView(rightContainer, containerParams);
    }

    /**
     * Copies the current margin fields onto the given params; later changes to the fields do not
     * affect params that were already set.
     */
    private void applyMargins(MarginLayoutParams params) {
        params.leftMargin = horizontalMargin;
        params.rightMargin = horizontalMargin;
        params.topMargin = verticalMargin;
        params.bottomMargin = verticalMargin;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getLeftIconView() {
        return leftIconView;
    }

    /**
     * GONE keeps the icon in the bar but frees its space; setIcon or setIconResources makes it
     * visible again.
     */
    public ZYTitleBar hideIcon() {
        leftIconView.setVisibility(GONE);
        return this;
    }

    /**
     * Detaches the icon but keeps the leftIconView reference, so the icon setters change a view
     * that is not in the bar until setLeftView adds a view at index 0.
     */
    public ZYTitleBar removeIcon() {
        removeView(leftIconView);
        return this;
    }

    // 1.设置标题文字
    public ZYTitleBar setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public ZYTitleBar setTitleRes(int titleResId) {
        titleView.setText(titleResId);
        return this;
    }

    // 2.设置标题字体颜色
    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setIcon(Drawable drawable) {
        leftIconView.setVisibility(VISIBLE);
        leftIconView.setBackgroundDrawable(drawable);
    }

    public void setIcon(int resId) {
        leftIconView.setVisibility(VISIBLE);
        leftIconView.setBackgroundResource(resId);
    }

    /**
     * resId becomes the foreground image and icon becomes the background, in that argument order.
     */
    public ZYTitleBar setIconResources(int resId, int icon) {
        leftIconView.setVisibility(VISIBLE);
        leftIconView.setBackgroundResource(icon);
        leftIconView.setImageResource(resId);
        return this;
    }

    /**
     * The container is cleared first, so the given view replaces every icon, button or view added
     * before it.
     */
    public void setRightView(View v) {
        rightContainer.setVisibility(VISIBLE);
        rightContainer.removeAllViews();
        rightContainer.addView(v, rightViewParams);
    }

    public ZYTitleBar addRightIconRes(int id, int icon) {
        return addRightImage(id, icon, null, null);
    }

    public ImageView addRightIcon(int resId, OnClickListener cliclListener) {
        return addRightImage(-1, resId, cliclListener, null);
    }

    public ZYTitleBar addRightIconListener(int id, int resId, OnClickListener cliclListener) {
        return addRightImage(id, resId, cliclListener, null);
    }

    public ZYTitleBar addRightIconParams(int id, int resId, LayoutParams params) {
        return addRightImage(id, resId, null, params);
    }

    /**
     * 4.添加右侧的标题icon的实现方法
     *
     * @param id：图标的ID，为-1时不设置ID
     * @param resId ：图标的图片资源
     * @param cliclListener：图标的监听事件
     * @param params：参数
     * @return：id为-1时返回图标，否则返回标题栏本身
     */
    public <T> T addRightImage(int id, int resId, OnClickListener cliclListener, LayoutParams params) {
        // 1.创建右侧图标的Image
        ImageView v = createRightIcon(id, resId);
        v.setOnClickListener(cliclListener);
        // 2.解析对应的params并添加多对应的LinearLayout
        if (params != null) {
            rightContainer.addView(v, params);
        } else {
            // Without params the icon uses leftIconParams, so it has the same square size as the
            // left icon.
            rightContainer.addView(v, leftIconParams);
        }
        // The caller picks the return type: with id -1 the result is the ImageView, otherwise it
        // is the bar, and assigning it to the other type throws ClassCastException at the call
        // site.
        if (id == -1) {
            return (T) v;
        }
        return (T) this;
    }

    // 右侧文字按钮
    public ZYTitleBar addRightTextRes(int id) {
        // The empty text is skipped by createRightButton, so this button shows no text until the
        // caller sets some.
        return addRightText(id, "");
    }

    public ZYTitleBar addRightText(int id, String text) {
        return addRightButton(id, text, null, null);
    }

    public TextView addRightTextView(String text, OnClickListener cliclListener) {
        return addRightButton(-1, text, cliclListener, null);
    }

    public ZYTitleBar addRightTextListener(int id, String text, OnClickListener cliclListener) {
        return addRightButton(id, text, cliclListener, null);
    }

    public ZYTitleBar addRightTextResListener(int id, int textId, OnClickListener cliclListener) {
        String text = getResources().getString(textId);
        return addRightButton(id, text, cliclListener, null);
    }

    public ZYTitleBar addRightTextParams(int id, String text, LayoutParams params) {
        return addRightButton(id, text, null, params);
    }

    public <T> T addRightButton(int id, String text, OnClickListener cliclListener, LayoutParams params) {
        Button button = createRightButton(id, text);
        button.setOnClickListener(cliclListener);

        if (params != null) {
            rightContainer.addView(button, params);
        } else {
            // The default params give the button its natural width but the icon size as its
            // height.
            rightContainer.addView(button, buttonParams);
        }

        // This follows the same return rule as addRightImage: id -1 yields the Button, any other
        // id yields the bar.
        if (id == -1) {
            return (T) button;
        }

        return (T) this;
    }


    /**
     * 右侧添加自定义View使用
     *
     * @param w           宽度
     * @param h           高度，如果小于等于0按照matchparent处理
     * @param leftMargin  左边距
     * @param rightMargin 右边距
     * @param view        view
     */
    public void addRightView(int w, int h, int leftMargin, int rightMargin, View view) {
        // Any h of 0 or less, including WRAP_CONTENT (-2), becomes MATCH_PARENT (-1); w is used
        // exactly as given.
        if (h <= 0) {
            h = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;

        // The container is made visible, and the view is added after the existing right items
        // instead of replacing them as setRightView does.
        rightContainer.setVisibility(VISIBLE);
        rightContainer.addView(view, params);
    }

    /**
     * Looks up any descendant by id and casts it to the caller's type; it returns null when no
     * view has that id.
     */
    public <T> T findView(int id) {
        View v = findViewById(id);
        if (v != null) {
            return (T) v;
        }
        return (T) v;
    }

    public void setIconOnClickListener(OnClickListener listener) {
        leftIconView.setOnClickListener(listener);
    }

    /**
     * 4.封装创建新的ImageView
     *
     * @return ：ImageView
     */
    private ImageView createIconView() {
        // The view is inflated with a null parent, so the layout's root params are not applied;
        // leftIconParams supplies the size when the view is added.
        ImageView icon = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.iv_top_right_md, null);
        icon.setVisibility(VISIBLE);
        icon.setId(R.id.title_iv_back);
        icon.setImageResource(R.drawable.store_return_button);
        // 2.设置背景颜色
        icon.setBackgroundResource(R.drawable.online_title_bar_item_bg_sel);
        // The back listener is attached only when the bar's context is an Activity; otherwise the
        // icon shows without a click handler until setIconOnClickListener sets one.
        if (getContext() != null && getContext() instanceof Activity) {
            icon.setOnClickListener(new TitleBarBackClickListener(this));
        }
        return icon;
    }

    /**
     * 5.创建标题的控件对象
     */
    private TextView createTitleView() {
        // 1.创建Text对象
        TextView textView = null;
        // If creating the view with the bar's context throws, the application context is used
        // instead and the error is logged.
        try {
            textView = new TextView(getContext());
        } catch (Exception e) {
            textView = new TextView(IreaderApplication.getInstance());
            ErrorLogger.error(e);
        }
        // 2.设置字体颜色
        textView.setTextColor(textColor);

        // The size is given in raw pixels because getDimension already returns pixels; textColor,
        // used just above, was set earlier in initAttributes.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.top_text_size));
        // 3.设置布局的参数
        textView.setEllipsize(TruncateAt.MIDDLE);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setBackgroundDrawable(null);
        textView.setPadding(Util.dipToPixel(getContext(), 4), 0, 0, 0);    //设置标题距离图标4dp
        // 4.设置对应的字体
        textView.setSingleLine();
        return textView;
    }

    /**
     * 6.创建Icon的对象
     *
     * @param id 为-1时不设置ID
     * @param resId 图片资源
     */
    private ImageView createRightIcon(int id, int resId) {
        ImageView icon = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.iv_top_right_md, null);
        // Errors while setting the id or the drawables are logged, and the icon is still returned,
        // possibly without its image.
        try {
            if (id != -1) {
                icon.setId(id);
            }
            icon.setImageResource(resId);
            icon.setBackgroundResource(R.drawable.online_title_bar_item_bg_sel);
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
        return icon;
    }

    /**
     * 7.创建按钮的对象
     *
     * @param id 为-1时不设置ID
     * @param text 按钮文字，为空时不设置
     */
    private Button createRightButton(int id, String text) {
        Button button = new Button(getContext());
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);

        }
        try {
            button.setBackgroundResource(R.drawable.online_title_bar_item_bg_sel);
            button.setGravity(Gravity.CENTER);
            if (id != -1) {
                button.setId(id);
            }
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.top_text_size_right));
            button.setTextColor(getResources().getColor(R.color.public_white));
            // Only the left padding is set, and top, right and bottom padding are 0.
            button.setPadding(sidePadding, 0, 0, 0);
        } catch (Exception e) {
            ErrorLogger.error(e);
        }


        return button;

    }

    // 1.替换左侧的View
    public void setLeftView(ImageView view) {
        // Nothing happens if either view is null; otherwise the new view takes index 0 and
        // leftIconParams, like the original icon.
        if (leftIconView != null && view != null) {
            removeView(leftIconView);
            leftIconView = view;
            addView(view, 0, leftIconParams);
        }
    }

    public void addStatusBarPadding() {
        // Runs only on KITKAT or later. The bar's height and its top padding both grow by
        // MENU_HEAD_HEI, so the content area keeps its height; a height of 100 with an added 30
        // would become 130, with 30 more top padding. The layout params must already be assigned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = layoutParams.height + IMenu.MENU_HEAD_HEI;
            setPadding(getPaddingLeft(), getPaddingTop() + IMenu.MENU_HEAD_HEI, getPaddingRight(), getPaddingBottom());
            setLayoutParams(layoutParams);
        }
    }
}
