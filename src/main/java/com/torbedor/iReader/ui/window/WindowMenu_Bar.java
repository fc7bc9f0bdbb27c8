/*
 * The reading menu's top title bar. build inflates the header, hides every button in its row and
 * shows again only bookmark, eye care, immersive and more, each tagged with its ListenerMenuBar
 * code so one listener can report taps to listenerMenuBar. It also adds a hidden day/night icon
 * near the window's bottom right. When setNightViewShow(true) was called, that icon fades in after
 * the slide-in ends and fades out on close. animationStarted and closeAnimationStarted stop enter
 * and close from running twice in a row. isNight and isNightMode must be set before build, which
 * reads both.
 */
package com.torbedor.iReader.ui.window;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;

public class WindowMenu_Bar extends WindowMenu {
    private ImageView backButton;
    /**
     * Turns on the night icon's animations in onEnterAnimation and onCloseAnimation; it is off by
     * default.
     */
    private boolean nightViewShow = false;
    public boolean isNightMode = false;
    /**
     * The current night state: build uses it to pick the icon, each tap on the icon flips it, and
     * the new value goes to listenerBright.onSwitchNight.
     */
    boolean isNight;
    ListenerBright listenerBright;
    /**
     * Set when an enter animation that shows the night icon begins, and cleared by
     * onCloseAnimation so the next enter can run again.
     */
    boolean animationStarted = false;
    private boolean closeAnimationStarted = false;
    ListenerMenuBar listenerMenuBar;
    ImageView nightIcon;

    private OnClickListener backClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listenerMenuBar != null) {
                listenerMenuBar.onMenuBar(getId(), ListenerMenuBar.MENU_BAR_BACK, 0, 0);
            }
        }
    };
    /**
     * Reports a title bar button by its ListenerMenuBar code (its tag), with the button's left edge
     * and the title bar's bottom, as ReadMenu_Bar's buttons do.
     */
    private OnClickListener barClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listenerMenuBar != null) {
                listenerMenuBar.onMenuBar(getId(), (Integer) v.getTag(), v.getLeft(), mTitleBarLayout.getBottom());
            }
        }
    };
    /** A long press on the eye-care button opens its settings. */
    private OnLongClickListener eyesLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (listenerMenuBar != null) {
                listenerMenuBar.onMenuBar(getId(), ListenerMenuBar.MENU_LONG_BAR_EYES, v.getLeft(), mTitleBarLayout.getBottom());
            }
            return true;
        }
    };
    private ImageView eyesButton;
    private OnClickListener nightClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The icon shows the mode a tap switches to. Leaving night (isNight true before the
            // flip) sets the night icon, which matches build's choice when isNight is false.
            if (isNight) {
                nightIcon.setImageResource(R.drawable.menu_night_icon);
            } else {
                nightIcon.setImageResource(R.drawable.menu_day_icon);
            }
            isNight = !isNight;
            if (listenerBright != null) {
                listenerBright.onSwitchNight(isNight);
            }
        }
    };

    public WindowMenu_Bar(Activity activity) {
        super(activity);
    }

    public WindowMenu_Bar(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
    }

    public WindowMenu_Bar(Activity activity, AttributeSet attrs, int defStyle) {
        super(activity, attrs, defStyle);
    }

    /**
     * isTag is ignored; this behaves like the one-argument constructor.
     */
    public WindowMenu_Bar(Activity activity, boolean isTag) {
        super(activity);
    }

    @Override
    public void build(int nPosition) {
        super.build(nPosition);
        // 扩展自定义菜单View
        ViewGroup viewSpace = (ViewGroup) mInflater.inflate(
                R.layout.read_menu_head, null);
        backButton = (ImageView) viewSpace.findViewById(R.id.read_back);
        backButton.setOnClickListener(backClickListener);
        // Tag 1 is not read by backClickListener, which sends a fixed code.
        backButton.setTag(1);
        // Of the title bar's buttons this bar has bookmark (removal while the page has one,
        // isNightMode), eye care, immersive and more.
        ViewGroup buttons = (ViewGroup) viewSpace.findViewById(R.id.layoutRoot);
        // Hiding every child first means only the four buttons below end up visible, whatever else
        // the layout contains.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).setVisibility(View.GONE);
        }
        int[] ids = {R.id.menu_head_mark, R.id.menu_head_eyes, R.id.menu_head_immersive, R.id.menu_head_more};
        // codes lines up with ids by index. The bookmark code is fixed here, so a later change to
        // isNightMode does not update its tag until build runs again.
        int[] codes = {isNightMode ? ListenerMenuBar.MENU_BAR_MARK_DELETE : ListenerMenuBar.MENU_BAR_MARK,
                ListenerMenuBar.MENU_BAR_EYES, ListenerMenuBar.MENU_BAR_INMERSIVE, ListenerMenuBar.MENU_BAR_MORE};
        for (int i = 0; i < ids.length; i++) {
            View button = buttons.findViewById(ids[i]);
            button.setTag(codes[i]);
            button.setOnClickListener(barClickListener);
            button.setVisibility(View.VISIBLE);
        }
        // The bookmark's selected state follows the same isNightMode value that chose its code.
        buttons.findViewById(R.id.menu_head_mark).setSelected(isNightMode);
        eyesButton = (ImageView) buttons.findViewById(R.id.menu_head_eyes);
        eyesButton.setOnLongClickListener(eyesLongClickListener);
        // the icon tells whether eye care is on, as MenuBarListener sets it after a tap
        setEyeProctectBg(ConfigMgr.getInstance().getReadConfig().mProtectEyes ? R.drawable.icon_item_eye_mode_f : R.drawable.icon_item_eye_mode);
        addTitleBar(viewSpace, new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        nightIcon = new ImageView(getContext());
        if (isNight) {
            nightIcon.setImageResource(R.drawable.menu_day_icon);
        } else {
            nightIcon.setImageResource(R.drawable.menu_night_icon);
        }
        nightIcon.setOnClickListener(nightClickListener);
        // A 45dp square, 10dp from the right and 170dp above the bottom. Index 0 makes it the
        // first child, so it draws beneath the others.
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(Util.dipToPixel(getContext(), 45), Util.dipToPixel(getContext(), 45));
        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rp.rightMargin = Util.dipToPixel(getContext(), 10);
        rp.bottomMargin = Util.dipToPixel(getContext(), 170);
        addView(nightIcon, 0, rp);
        // The icon starts hidden; only the end of an enter animation makes it visible.
        nightIcon.setVisibility(View.GONE);

    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void setNightViewShow(boolean isShowNight) {
        nightViewShow = isShowNight;
    }

    public void setNightCheck(boolean isNightTheme) {
        isNight = isNightTheme;

    }

    public void onDismiss() {
    }

    @Override
    public void onEnterAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_in_top);
        if (nightViewShow) {
            if (animationStarted) {
                return;
            }
            animationStarted = true;
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // If an earlier enter already made the icon visible, its fade-in is not
                    // started again.
                    if (nightIcon.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    nightIcon.setVisibility(VISIBLE);

                    Animation anim = AnimationUtils.loadAnimation(getContext(),
                            R.anim.anim_menu_night);
                    anim.setFillAfter(true);
                    nightIcon.startAnimation(anim);

                }
            });
        }
        // Cleared so the close that follows is not blocked by its guard.
        closeAnimationStarted = false;
        super.onEnterAnimation();
        onStartTitleAnimation(anim);
    }

    /**
     * eyesButton exists only after build; before that the call does nothing.
     */
    public void setEyeProctectBg(int resId) {
        if (eyesButton != null) {
            eyesButton.setImageResource(resId);
        }
    }

    public interface ImageClickListener {
        void onImageClick(int index, ImageView imageView);
    }

    @Override
    public void onCloseAnimation() {
        if (closeAnimationStarted) {
            return;
        }
        closeAnimationStarted = true;
        // Resetting this lets the next onEnterAnimation animate the night icon again.
        animationStarted = false;
        Animation anim = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_out_top);
        super.onCloseAnimation();
        // The base class's mAnimationListener observes the slide-out.
        anim.setAnimationListener(mAnimationListener);
        onCloseTitleAnimation(anim);
        // fillAfter holds the night icon on the animation's last frame; its visibility is left as
        // it is.
        if (nightViewShow) {
            if (nightIcon != null) {
                Animation nightAnimation = AnimationUtils.loadAnimation(getContext(),
                        R.anim.anim_menu_night_out);
                nightAnimation.setFillAfter(true);
                nightIcon.startAnimation(nightAnimation);

            }
            if (nightIcon != null) {
                Animation nightAnimation = AnimationUtils.loadAnimation(getContext(),
                        R.anim.anim_menu_night_out);
                nightAnimation.setFillAfter(true);
                nightIcon.startAnimation(nightAnimation);
            }
        }
    }

    /**
     * Only the top padding is set; left, right and bottom padding become 0.
     */
    public void setBarPadding(int top) {
        mTitleBarLayout.setPadding(0, top, 0, 0);
    }

    public void setListenerMenuBar(ListenerMenuBar listener) {
        listenerMenuBar = listener;
    }

    public void setListenerBright(ListenerBright listener) {
        listenerBright = listener;
    }

}
