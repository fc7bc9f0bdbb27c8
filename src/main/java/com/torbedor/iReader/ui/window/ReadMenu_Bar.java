/*
 * Reading-screen menu that adds a top title bar with back and history buttons, a hidden night-mode
 * button and a hidden jump-remind panel on top of what WindowReadMenu builds. setNightCheck must
 * be called before build to pick the night button's icon. setMenuOpenCloseListener must be called
 * before the first animation, since both animations call it without a null check. The enter and
 * close animations share the animating flag and also drive the remind panel, whose fade-in is
 * created on each enter and reused by setRemindVisible.
 */
package com.torbedor.iReader.ui.window;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;

public class ReadMenu_Bar extends WindowReadMenu {
    private ImageView backButton;
    ImageView nightModeButton;
    private Button historyButton;
    ListenerMenuBar menuBarListener;
    private OnClickListener nightModeClickListener = new NightModeClickListener(this);;
    private OnClickListener barClickListener = new MenuBarClickListener(this);

    WindowMenu_Bar.ImageClickListener redPointListener;
    ListenerBright brightListener;
    private LinearLayout titleBarRoot;
    private MenuOpenCloseListener menuOpenCloseListener;
    boolean nightCheck;//是否为夜间模式
    /**
     * Shared by the enter and close animations; while it is true, neither starts again.
     */
    boolean animating = false;
    private View remindView;
    /**
     * Created in onEnterAnimation and read by setRemindVisible, so it is null until the menu has
     * been entered once.
     */
    private AlphaAnimation alphaAnimation;
    public boolean enabled = false;
    /** A store book (its id is not 0): the bar also offers batch order, comments and book detail. */
    private boolean storeBook;


    public ReadMenu_Bar(Activity activity) {
        super(activity);
    }

    public ReadMenu_Bar(Activity listener, AttributeSet attrs, int defStyle) {
        super(listener, attrs, defStyle);
    }

    public ReadMenu_Bar(Activity listener, AttributeSet attrs) {
        super(listener, attrs);
    }

    public ReadMenu_Bar(Activity listener, boolean useHorizontalOption) {
        super(listener);
        storeBook = useHorizontalOption;
    }

    public void setContentDescriptions() {
    }

    public void onMenuReset() {
    }

    public void onMenuClose() {
    }

    @Override
    public void build(int id) {
        // Created before super.build and inserted at child index 0, so it draws beneath views
        // added later; it starts GONE. While nightCheck is true it gets the day icon and the
        // daylight description, otherwise the night ones.
        nightModeButton = new ImageView(getContext());
        if (nightCheck) {
            nightModeButton
                    .setImageResource(R.drawable.menu_day_icon);
            Util.setContentDesc(nightModeButton, "daylight_mode_button");
        } else {
            nightModeButton
                    .setImageResource(R.drawable.menu_night_icon);
            Util.setContentDesc(nightModeButton, "night_mode_button");
        }
        nightModeButton.setOnClickListener(nightModeClickListener);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                Util.dipToPixel(getContext(), 45),
                Util.dipToPixel(getContext(), 45));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = Util.dipToPixel(getContext(), 10);
        lp.bottomMargin = Util.dipToPixel(getContext(), 140);
        addView(nightModeButton, 0, lp);
        nightModeButton.setVisibility(View.GONE);

        super.build(id);
        final ViewGroup titleLayout = (ViewGroup) mInflater.inflate(R.layout.read_menu_head, null);
        backButton = (ImageView) titleLayout.findViewById(R.id.read_back);
        historyButton = (Button) titleLayout
                .findViewById(R.id.menu_head_magazine_history);
        titleBarRoot = (LinearLayout) titleLayout.findViewById(R.id.layoutRoot);
        setAccessibilityDesc();
        backButton.setOnClickListener(barClickListener);
        historyButton.setOnClickListener(barClickListener);
        // Each button is tagged with its ListenerMenuBar code, and all share barClickListener.
        backButton.setTag(ListenerMenuBar.MENU_BAR_BACK);
        historyButton.setTag(ListenerMenuBar.MENU_BAR_HISTORY);
        // The buttons of titleBarRoot too; the bookmark button removes the page's mark when it has
        // one (enabled).
        int[] ids = {R.id.menu_head_search, R.id.menu_head_mark, R.id.menu_head_pack, R.id.menu_head_comment,
                R.id.menu_head_tts, R.id.menu_head_share, R.id.menu_head_detail, R.id.menu_head_more};
        int[] codes = {ListenerMenuBar.MENU_BAR_SEARCH, enabled ? ListenerMenuBar.MENU_BAR_MARK_DELETE : ListenerMenuBar.MENU_BAR_MARK,
                ListenerMenuBar.MENU_BAR_PACKAGE, ListenerMenuBar.MENU_BAR_BBS, ListenerMenuBar.MENU_BAR_TTS,
                ListenerMenuBar.MENU_BAR_SHARE, ListenerMenuBar.MENU_BAR_BOOK_DETAIL, ListenerMenuBar.MENU_BAR_MORE};
        for (int i = 0; i < ids.length; i++) {
            View button = titleBarRoot.findViewById(ids[i]);
            button.setTag(codes[i]);
            button.setOnClickListener(barClickListener);
        }
        titleBarRoot.findViewById(R.id.menu_head_mark).setSelected(enabled);
        // Batch order, comments and book detail are a store book's; eye care and immersive are the
        // HTML reader's.
        int[] hidden = storeBook ? new int[]{R.id.menu_head_eyes, R.id.menu_head_immersive}
                : new int[]{R.id.menu_head_eyes, R.id.menu_head_immersive, R.id.menu_head_pack, R.id.menu_head_comment, R.id.menu_head_detail};
        for (int gone : hidden) {
            titleBarRoot.findViewById(gone).setVisibility(View.GONE);
        }
        addTitleBar(titleLayout,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Any failure while inflating or binding the remind panel is swallowed. If inflation
        // fails, remindView stays null, which setRemindVisible checks for.
        try {
            remindView = View.inflate(getContext(), R.layout.read_jump_remind, null);
            remindView.setVisibility(View.GONE);
            ImageView readJumpReset = ((ImageView) remindView
                    .findViewById(R.id.read_jump_reset));
            TextView readJumpCurrent = ((TextView) remindView
                    .findViewById(R.id.read_chap_currJump));
            TextView readJumpChap = ((TextView) remindView
                    .findViewById(R.id.read_chap_Name));
            bindViews(remindView, readJumpReset, readJumpChap, readJumpCurrent);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                    Util.dipToPixel(getContext(), 200), RelativeLayout.LayoutParams.WRAP_CONTENT);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            p.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Centered horizontally, 200 dp wide, with its bottom 180 dp above the parent's
            // bottom.
            p.bottomMargin = Util.dipToPixel(getContext(), 180);
            addView(remindView, p);

            Util.setContentDesc(readJumpReset, "progress_restore_button");
        } catch (Throwable e) {
        }
    }

    private void setAccessibilityDesc() {
        Util.setContentDesc(backButton, "back_button");
        Util.setContentDesc(titleBarRoot, "window_title_bar");
    }

    public void setNightCheck(boolean isNight) {
        nightCheck = isNight;
    }

    public void setListenerBright(ListenerBright l) {
        brightListener = l;
    }

    /**
     * Fades the panel in only on a change from GONE to VISIBLE, using the 200 ms alpha animation
     * from the last onEnterAnimation. Any other change just sets the visibility.
     */
    public void setRemindVisible(int visible) {
        if (remindView != null && remindView.getVisibility() == View.GONE
                && visible == View.VISIBLE) {
            remindView.startAnimation(alphaAnimation);
        }
        if (remindView != null) {
            remindView.setVisibility(visible);
        }
    }

    @Override
    public void onEnterAnimation() {
        if (animating == false) {
            animating = true;
            // The open callback fires before any animation starts.
            menuOpenCloseListener.onOpen();
            Animation inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top);
            inAnim.setAnimationListener(new MenuHideAnimationListener(this));
            super.onEnterAnimation();
            onStartTitleAnimation(inAnim);

            {
                // Stored in the field rather than played here: the panel is hidden now and fades
                // in later through setRemindVisible. fillAfter keeps it fully opaque once the fade
                // ends.
                alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setDuration(200);
                remindView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onCloseAnimation() {
        if (animating == false) {
            animating = true;
            menuOpenCloseListener.onClose();
            final Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);
            super.onCloseAnimation();
            // mAnimationListener is inherited. The title slide-out uses it, while the enter path
            // uses MenuHideAnimationListener.
            anim.setAnimationListener(mAnimationListener);
            onCloseTitleAnimation(anim);

            {
                // A local fade-out, separate from the field, played on the remind panel through
                // the inherited onCloseAnimation(View, Animation) overload.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setDuration(200);
                onCloseAnimation(remindView, alphaAnimation);
            }

            if (nightModeButton != null) {
                Animation nightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_menu_night_out);
                // fillAfter keeps the night button in the animation's final state after it ends.
                nightAnim.setFillAfter(true);
                nightModeButton.startAnimation(nightAnim);
            }
        }

    }

    public void setBarPadding(int marginTop) {
        // Only the top padding is set; left, right and bottom are reset to 0.
        mTitleBarLayout.setPadding(0, marginTop, 0, 0);
    }

    public void setListenerMenuBar(ListenerMenuBar bar) {
        menuBarListener = bar;
    }

    public void setIRedPointListener(WindowMenu_Bar.ImageClickListener imageClickListener) {
        redPointListener = imageClickListener;
    }

    public interface MenuOpenCloseListener {
        void onOpen();

        void onClose();
    }

    public void setMenuOpenCloseListener(MenuOpenCloseListener menuOpenCloseListener) {
        this.menuOpenCloseListener = menuOpenCloseListener;
    }

    public void setHistoryButtonVisible(boolean visible) {
        if (historyButton != null) {
            historyButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

}
