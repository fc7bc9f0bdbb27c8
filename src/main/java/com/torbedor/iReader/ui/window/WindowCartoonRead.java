/*
 * Builds the reading menu overlay for the cartoon reader: a floating day/night toggle, a bottom
 * panel with a chapter jump slider and previous/next buttons, rows of menu icons, a title bar with
 * a back button, and a remind panel showing the jump target's chapter name and progress. Callers
 * set the menu items, column count, listeners, night flag and range before build, because build
 * reads those fields once and binds them to fresh views. Slider values are chapter numbers
 * multiplied by 100. The enter and close animations share one started flag, and the close path
 * also cancels the pending guide and dismisses the popups.
 */
package com.torbedor.iReader.ui.window;

import android.app.Activity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.guide.GuideHelper;
import com.torbedor.iReader.guide.GuideUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.extension.view.ImageView_TH;
import com.torbedor.iReader.ui.extension.view.Slider;

import java.util.ArrayList;

public class WindowCartoonRead extends WindowBase {
    private ArrayList<MenuItem> menuItems;
    private View remindView;
    private TextView chapterNameView;
    private ImageView backButton;
    private ImageView resetButton;
    private TextView progressView;
    private TextView titleView;
    private Slider jumpSlider;
    /**
     * Slider position in scaled units (chapter times 100). It is -1 until a range is set, and only
     * build reads it.
     */
    protected int currentPosition;
    /**
     * Upper and lower slider bounds. setProgressRange or setRangeState has already multiplied them
     * by 100, and build passes them straight to the slider.
     */
    protected int maxValue;
    protected int minValue;
    protected int displayMode;
    /**
     * When above zero, the menu item with mId 1 is inflated from the red-point layout. It is read
     * only while build creates the item views, so it must be set first.
     */
    public int redPointCount;
    private View.OnClickListener itemClickListener;
    private TextView nextChapterView;
    private TextView preChapterView;
    private View.OnClickListener clickListener;
    /**
     * Set to 100 in every constructor, matching the literal 100 that setProgress, setProgressRange
     * and setRangeState multiply by.
     */
    public final int progressScale;
    private PopupWindow menuPopup;
    private View.OnClickListener modeClickListener;
    private View.OnClickListener backClickListener;
    private Activity hostActivity;
    private Runnable guideRunnable;
    /**
     * Menu icons per row. build divides by it, so it must be a positive value before build; zero
     * makes the division throw ArithmeticException.
     */
    private int columns;
    private AlphaAnimation enterAnimation;
    private GuideHelper guideDialog;
    private Slider.onPositionChangeDetailListener seekListener;
    /**
     * Decides modeButton's icon at build: night mode shows the day icon, otherwise the night icon.
     * Changing it afterwards does not update the button.
     */
    boolean nightMode;
    ListenerBright brightListener;
    /**
     * Set by whichever of onEnterAnimation or onCloseAnimation runs first; while it stays true,
     * the other skips its animation block.
     */
    boolean animationStarted;
    private LinearLayout buttonRow;
    private String title;
    private PopupWindow adjustPopup;
    ImageView modeButton;
    WindowMenuListener windowMenuListener;
    ListenerMenuBar menuBarListener;

    /**
     * All three constructors do the same setup: position -1, display mode 1, and the three click
     * listeners that receive this window, created before build binds them.
     */
    public WindowCartoonRead(Activity hostActivity) {
        super(hostActivity);
        this.animationStarted = false;
        this.progressScale = 100;
        this.displayMode = 1;
        this.currentPosition = -1;
        this.redPointCount = 0;
        this.modeClickListener = new CartoonNightClickListener(this);
        this.backClickListener = new CartoonMenuBarClickListener(this);
        this.itemClickListener = new CartoonReadClickListener(this);
        this.hostActivity = hostActivity;
    }

    public WindowCartoonRead(Activity hostActivity, AttributeSet set) {
        super(hostActivity, set);
        this.animationStarted = false;
        this.progressScale = 100;
        this.displayMode = 1;
        this.currentPosition = -1;
        this.redPointCount = 0;
        this.modeClickListener = new CartoonNightClickListener(this);
        this.backClickListener = new CartoonMenuBarClickListener(this);
        this.itemClickListener = new CartoonReadClickListener(this);
        this.hostActivity = hostActivity;
    }

    public WindowCartoonRead(Activity hostActivity, AttributeSet set, int defStyle) {
        super(hostActivity, set, defStyle);
        this.animationStarted = false;
        this.progressScale = 100;
        this.displayMode = 1;
        this.currentPosition = -1;
        this.redPointCount = 0;
        this.modeClickListener = new CartoonNightClickListener(this);
        this.backClickListener = new CartoonMenuBarClickListener(this);
        this.itemClickListener = new CartoonReadClickListener(this);
        this.hostActivity = hostActivity;
    }

    public void setIWindowMenu(final WindowMenuListener windowMenuListener) {
        this.windowMenuListener = windowMenuListener;
    }

    public void setMenus(final ArrayList<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public void setCol(final int columns) {
        this.columns = columns;
    }

    /**
     * Builds every child view once, so every setter it depends on must already have been called.
     * seekListener and clickListener are captured here, and replacing them later does not rebind
     * the existing views.
     */
    @Override
    public void build(final int id) {
        this.enableAnimation();
        super.build(id);
        this.modeButton = new ImageView(this.getContext());
        if (this.nightMode) {
            this.modeButton.setImageResource(R.drawable.menu_day_icon);
            Util.setContentDesc(this.modeButton, "daylight_mode_button");
        } else {
            this.modeButton.setImageResource(R.drawable.menu_night_icon);
            Util.setContentDesc(this.modeButton, "night_mode_button");
        }
        this.modeButton.setOnClickListener(this.modeClickListener);
        // A 45dp square pinned to the parent's bottom and right,
        // 10dp from the right edge and 140dp from the bottom. Inserting at index 0 puts it first
        // in drawing order, beneath later children.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Util.dipToPixel(this.getContext(), 45), Util.dipToPixel(this.getContext(), 45));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = Util.dipToPixel(this.getContext(), 10);
        layoutParams.bottomMargin = Util.dipToPixel(this.getContext(), 140);
        this.addView((View) this.modeButton, 0, (ViewGroup.LayoutParams) layoutParams);
        this.modeButton.setVisibility(View.GONE);
        // Match-parent width, wrap-content height and weight 1, shared by every row and every item
        // so that items split each row evenly.
        final LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.weight = 1.0f;
        final int dipToPixel = Util.dipToPixel(this.getContext(), 5);
        final int size = this.menuItems.size();
        // Row count is the ceiling of items over columns. For example, 7 items in 3 columns gives
        // 7/3 = 2, plus 1 for the remainder, so 3 rows, with the last holding only item 6.
        int rowCount = this.menuItems.size() / this.columns;
        if (this.menuItems.size() % this.columns != 0) {
            ++rowCount;
        }
        // The jump panel goes into bottom slot 0 before the rows, which then take slots 1 to rowCount.
        ViewGroup view = (ViewGroup) this.mInflater.inflate(R.layout.cartoon_pop_adjust_view, (ViewGroup) null);
        this.jumpSlider = (Slider) view.findViewById(R.id.read_jump_group_id);
        // Uses the values stored by setRangeState or setProgressRange before build. If neither
        // ran, the range is 0..0 and the position is -1.
        this.jumpSlider.setValueRange(this.minValue, this.maxValue);
        this.jumpSlider.setValue(this.currentPosition, false);
        this.jumpSlider.setOnPositionChangeDetailListener(this.seekListener);
        this.nextChapterView = (TextView) view.findViewById(R.id.read_next_Chap);
        this.preChapterView = (TextView) view.findViewById(R.id.read_pre_Chap);
        this.nextChapterView.setOnClickListener(this.clickListener);
        this.preChapterView.setOnClickListener(this.clickListener);
        // Both chapter buttons share clickListener, so these string tags are what tells previous
        // from next. The reset button in bindRemindViews uses the same scheme.
        this.preChapterView.setTag("Pre");
        this.nextChapterView.setTag("Next");
        this.setChapterDescriptions();
        this.addButtom(view, 0);
        for (int i = 0; i < rowCount; ++i) {
            this.buttonRow = new LinearLayout(this.getContext());
            this.buttonRow.setLayoutParams((ViewGroup.LayoutParams) linearLayoutParams);
            this.buttonRow.setOrientation(LinearLayout.HORIZONTAL);
            // Every row gets 5dp of top padding, and only the last row also gets bottom padding,
            // so gaps between rows are not doubled.
            this.buttonRow.setPadding(0, dipToPixel, 0, (i == rowCount - 1) ? dipToPixel : 0);
            // j runs over this row's slice of the list and stops at size for a short last row;
            // with 3 columns, row 1 covers indices 3 to 5.
            for (int j = this.columns * i; j < (i + 1) * this.columns && j < size; ++j) {
                final View menuItemView = this.createMenuItemView(this.menuItems.get(j));
                // The view id is the item's list index, so a click handler can map the view back
                // to menuItems. createMenuItemView also sets the MenuItem itself as the tag.
                menuItemView.setId(j);
                menuItemView.setOnClickListener(this.itemClickListener);
                this.buttonRow.addView(menuItemView, (ViewGroup.LayoutParams) linearLayoutParams);
                // Only items with mId 1, 2 and 4 get accessibility descriptions; all others keep
                // none.
                switch (this.menuItems.get(j).mId) {
                    case 1:
                        Util.setContentDesc(menuItemView, "catalogue_button");
                        break;
                    case 2:
                        Util.setContentDesc(menuItemView, "settings_button");
                        break;
                    case 4:
                        Util.setContentDesc(menuItemView, "more_settings_button");
                        break;
                    default:
                        break;
                }
            }
            this.addButtom(this.buttonRow, i + 1);
        }
        final ViewGroup buttonView = (ViewGroup) this.mInflater.inflate(R.layout.cartoon_read_menu_head, (ViewGroup) null);
        this.titleView = (TextView) buttonView.findViewById(R.id.menu_paint_title);
        this.backButton = (ImageView) buttonView.findViewById(R.id.read_back);
        this.backButton.setOnClickListener(backClickListener);
        this.backButton.setTag(Integer.valueOf(33));
        this.addTitleBar(buttonView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.remindView = View.inflate(this.getContext(), R.layout.read_jump_remind, (ViewGroup) null);
        this.remindView.setVisibility(View.GONE);
        this.resetButton = (ImageView) this.remindView.findViewById(R.id.read_jump_reset);
        this.progressView = (TextView) this.remindView.findViewById(R.id.read_chap_currJump);
        this.chapterNameView = (TextView) this.remindView.findViewById(R.id.read_chap_Name);
        // The fields were already assigned just above. bindRemindViews reassigns the same views,
        // tags the reset button and attaches clickListener to it, which is another reason
        // clickListener must be set before build.
        this.bindRemindViews(this.remindView, this.resetButton, this.chapterNameView, this.progressView);
        // 200dp wide, anchored to the parent bottom, horizontally centred, with a
        // 180dp bottom margin.
        final RelativeLayout.LayoutParams remindLayoutParams = new RelativeLayout.LayoutParams(Util.dipToPixel(this.getContext(), 200), ViewGroup.LayoutParams.WRAP_CONTENT);
        remindLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        remindLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        remindLayoutParams.bottomMargin = Util.dipToPixel(this.getContext(), 180);
        this.addView(this.remindView, (ViewGroup.LayoutParams) remindLayoutParams);
        // A title set before build could not reach titleView, which was still null, so it is
        // applied here. setTitle handles the later case.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // The guide is deferred 500ms through the back button's message queue. onCloseAnimation
        // removes the callback so it cannot fire once the menu starts closing.
        if (GuideUtil.isGuideEnabled() && CartoonHelper.needShowGuide()) {
            this.guideRunnable = new CartoonReadRunnable(this);
            this.backButton.postDelayed(this.guideRunnable, 500L);
        }
    }

    private void setChapterDescriptions() {
        Util.setContentDesc(this.nextChapterView, "next_chapter_button");
        Util.setContentDesc(this.preChapterView, "pre_chapter_button");
    }

    /**
     * The remind panel setters do nothing before build, because their text views are created
     * there.
     */
    public void setChapName(final String s) {
        if (this.chapterNameView != null) {
            this.chapterNameView.setText((CharSequence) s);
        }
    }

    /**
     * Shows current and total separated by a slash, e.g. 3 and 20 give "3/20". The values are shown as
     * given, not scaled.
     */
    public void setProgressText(final int current, final int total) {
        if (this.progressView != null) {
            this.progressView.setText((CharSequence) (current + "/" + total));
        }
    }

    /**
     * Moves the slider to a chapter without changing the range, so chapter 5 becomes position 500.
     * jumpSlider is assigned only in build, so this must be called after it.
     */
    public void setProgress(final int chapter) {
        this.jumpSlider.setValue(chapter * 100, false);
    }

    /**
     * Arguments are max, min and current, in that order. Each is scaled by 100, stored for later
     * builds and applied to the live slider: (10, 1, 4) gives range 100..1000 and position 400.
     * Requires build to have run.
     */
    public void setProgressRange(final int max, final int min, final int current) {
        this.maxValue = max * 100;
        this.minValue = min * 100;
        this.currentPosition = current * 100;
        this.jumpSlider.setValueRange(this.minValue, this.maxValue);
        this.jumpSlider.setValue(this.currentPosition, true);
    }

    /**
     * Stores the title so build can apply it, and updates the visible title at once if the view
     * already exists.
     */
    public void setTitle(final String title) {
        this.title = title;
        if (this.titleView != null) {
            this.titleView.setText(this.title);
        }
    }

    /**
     * Only stores the scaled values and the display mode for the next build. Unlike
     * setProgressRange it never touches the slider, so it may be called before build.
     */
    public void setRangeState(final int maxValue, final int minValue, final int currentPosition, final int displayMode) {
        this.maxValue = maxValue * 100;
        this.currentPosition = currentPosition * 100;
        this.displayMode = displayMode;
        this.minValue = minValue * 100;
    }

    /**
     * Returns null for a null item. The plain layout is always inflated first and is replaced by
     * the red-point layout when the item has mId 1 and redPointCount is positive, so both layouts
     * must contain menu_item_text and menu_item_image.
     */
    private View createMenuItemView(final MenuItem menuItem) {
        LinearLayout inflate = null;
        if (menuItem != null) {
            inflate = (LinearLayout) this.mInflater.inflate(R.layout.menu_item, (ViewGroup) null);
            if (menuItem.mId == 1 && this.redPointCount > 0) {
                inflate = (LinearLayout) this.mInflater.inflate(R.layout.menu_item_red_point, (ViewGroup) null);
            }
            final TextView textView = (TextView) inflate.findViewById(R.id.menu_item_text);
            final ImageView_TH imageView_TH = (ImageView_TH) inflate.findViewById(R.id.menu_item_image);
            textView.setText((CharSequence) menuItem.mName);
            // The name text is hidden, so items show only their icon.
            textView.setVisibility(View.GONE);
            imageView_TH.setBackgroundResource(menuItem.mImageId);
            inflate.setTag((Object) menuItem);
            // Visibility comes from the item, so an entry whose mVISIBLE is GONE takes no space in
            // its row.
            inflate.setVisibility(menuItem.mVISIBLE);
        }
        return inflate;
    }

    public void setNightCheck(final boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void setListenerBright(final ListenerBright brightListener) {
        this.brightListener = brightListener;
    }

    /**
     * The fade-in plays only on a change from GONE to VISIBLE, so repeated VISIBLE calls don't
     * restart it. It uses the animation created in onEnterAnimation.
     */
    public void setRemindVisible(final int visibility) {
        if (this.remindView != null && this.remindView.getVisibility() == View.GONE && visibility == View.VISIBLE) {
            this.remindView.startAnimation((Animation) this.enterAnimation);
        }
        if (this.remindView != null) {
            this.remindView.setVisibility(visibility);
        }
    }

    /**
     * Runs only while animationStarted is false. It slides the title bar in from the top with
     * CartoonHideAnimationListener attached, and prepares the 200ms fade that setRemindVisible
     * reuses.
     */
    @Override
    public void onEnterAnimation() {
        if (!this.animationStarted) {
            this.animationStarted = true;
            final Animation loadAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.slide_in_top);
            loadAnimation.setAnimationListener((Animation.AnimationListener) new CartoonHideAnimationListener(this));
            super.onEnterAnimation();
            this.onStartTitleAnimation(loadAnimation);
            (this.enterAnimation = new AlphaAnimation(0.0f, 1.0f)).setFillAfter(true);
            this.enterAnimation.setDuration(200L);
            // The remind panel starts hidden each time the menu opens, so its first show goes
            // through the GONE-to-VISIBLE fade.
            this.remindView.setVisibility(View.GONE);
        }
    }

    /**
     * The pending guide and both popups are cleared on every call, even when the flag skips the
     * animations, so none of them outlives the closing menu.
     */
    @Override
    public void onCloseAnimation() {
        if (this.guideRunnable != null) {
            this.backButton.removeCallbacks(this.guideRunnable);
        }
        if (this.adjustPopup != null) {
            this.adjustPopup.dismiss();
        }
        if (this.menuPopup != null) {
            this.menuPopup.dismiss();
        }
        if (!this.animationStarted) {
            this.animationStarted = true;
            final Animation titleOutAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.slide_out_top);
            super.onCloseAnimation();
            // The inherited mAnimationListener is attached to the title slide-out, so its
            // callbacks follow the title animation.
            titleOutAnimation.setAnimationListener(this.mAnimationListener);
            this.onCloseTitleAnimation(titleOutAnimation);
            if (this.modeButton != null) {
                final Animation modeOutAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_menu_night_out);
                modeOutAnimation.setFillAfter(true);
                this.modeButton.startAnimation(modeOutAnimation);
            }
            // A 200ms fade from opaque to transparent that holds its end state, the reverse of
            // enterAnimation.
            final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setDuration(200L);
            this.onCloseAnimation(this.remindView, (Animation) alphaAnimation);
            if (this.modeButton != null) {
                final Animation modeOutAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_menu_night_out);
                modeOutAnimation.setFillAfter(true);
                this.modeButton.startAnimation(modeOutAnimation);
            }
        }
    }

    /**
     * Sets only the title bar's top padding to top and resets left, right and bottom padding to
     * zero.
     */
    public void setBarPadding(final int top) {
        this.mTitleBarLayout.setPadding(0, top, 0, 0);
    }

    public void setListenerMenuBar(final ListenerMenuBar menuBarListener) {
        this.menuBarListener = menuBarListener;
    }

    public void setListenerSeek(final Slider.onPositionChangeDetailListener seekListener) {
        this.seekListener = seekListener;
    }

    /**
     * Overrides the View method so the listener is stored instead of attached to this window.
     * build hands it to the chapter and reset buttons, so it must be set first.
     */
    @Override
    public void setOnClickListener(final View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * clickListener must be set beforehand, because it is attached to the reset button here; the
     * "Reset" tag lets the shared listener identify that button.
     */
    public void bindRemindViews(final View view, final ImageView resetButton, final TextView chapterNameView, final TextView progressView) {
        this.resetButton = resetButton;
        this.chapterNameView = chapterNameView;
        this.progressView = progressView;
        this.resetButton.setTag((Object) "Reset");
        this.resetButton.setOnClickListener(this.clickListener);
    }

    final void showGuide() {
    }

    public interface CartoonReadCallback {
        void onPrimaryAction ();

        void onSecondaryAction();
    }
}
