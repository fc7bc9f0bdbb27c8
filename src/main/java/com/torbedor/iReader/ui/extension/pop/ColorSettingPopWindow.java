/*
 * Builds a popup with two tabbed color grids, one for font color and one for background color, and
 * reports a tapped color to a registered ColorCustomListener. onPreShow runs from every
 * constructor. It finds the tab strip, the horizontal pager and both grids in the given root,
 * fills each grid from a color array resource, and preselects the color the reading theme holds
 * now. Tab taps scroll the pager, and pager changes move the tab indicator, through two small
 * listener classes that hold this window. Grid taps go to separate click listeners that write
 * selectedPosition, update the matching adapter and call colorChangeListener.
 */
package com.torbedor.iReader.ui.extension.pop;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.View.box.HLineSwitchAnimation;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.ColorCustomListener;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.animation.ScrollerFullScreenHorizontal;
import com.torbedor.iReader.ui.base.BasePopupWindow2;
import com.torbedor.iReader.ui.extension.pop.item.GalleryDrawableItem;

public class ColorSettingPopWindow extends BasePopupWindow2 {
    /**
     * Index of the last tapped cell in either grid. Both click listeners write to it, so it does
     * not record which grid it came from. onPreShow resets it to -1.
     */
    int selectedPosition = -1;

    private GridView fontGrid;
    ScrollerFullScreenHorizontal scroller;

    ColorGridAdapter fontAdapter;
    ColorGridAdapter bgAdapter;

    private GridView bgGrid;
    HLineSwitchAnimation tabSwitchAnimation;

    /**
     * Every constructor calls onPreShow right after the base constructor, so the grids and
     * listeners are wired before the window can be shown.
     */
    public ColorSettingPopWindow(View popRoot) {
        super(popRoot);
        onPreShow(popRoot);
    }

    public ColorSettingPopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        onPreShow(contentView);
    }

    public ColorSettingPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        onPreShow(contentView);
    }

    public void setSlideTextListener(ListenerSlideText slideTextListener) {
    }

    @Override
    public void onPreShow(View root) {
        //处理选项卡
        selectedPosition = -1;
        // Tab strip and pager are linked both ways: TabSwitchListener scrolls the pager to a
        // tapped tab, and ColorPageChangeListener moves the indicator when the pager lands on a
        // page.
        tabSwitchAnimation = (HLineSwitchAnimation) root.findViewById(R.id.custom_bg_layout_id);
        tabSwitchAnimation.setTabs(IMenu.initReadCustomTab(), APP.mITheme.loadColor(R.color.md_text_color));
        scroller = (ScrollerFullScreenHorizontal) root.findViewById(R.id.setting_scroll_h);

        //处理字体颜色选项卡
        int[] fontColors = APP.getResources().getIntArray(R.array.custom_color_font_array);
        // The theme's font colour becomes the font adapter's selected color. A grid cell is covered
        // only if its array entry equals this value exactly.
        int fontColor = ConfigMgr.getInstance().getReadConfig().mRead_Theme.fontColor;
        fontAdapter = new ColorGridAdapter(fontColors, fontColor);
        fontGrid = (GridView) root.findViewById(R.id.gridview_label_font);
        fontGrid.setAdapter(fontAdapter);

        //处理背景颜色选项卡
        int[] bgColors = APP.getResources().getIntArray(R.array.custom_color_bg_array);
        // Same as for the font grid, but the theme's background colour seeds the background grid's
        // selection.
        int bgColor = ConfigMgr.getInstance().getReadConfig().mRead_Theme.bgColor;
        bgAdapter = new ColorGridAdapter(bgColors, bgColor);
        bgGrid = (GridView) root.findViewById(R.id.gridview_label_bg);
        bgGrid.setAdapter(bgAdapter);
        bgGrid.setHorizontalSpacing(Util.dipToPixel(APP.getAppContext(), 5));
        fontGrid.setHorizontalSpacing(Util.dipToPixel(APP.getAppContext(), 5));
        // Listeners are wired after both adapters exist because the click listeners read
        // fontAdapter and bgAdapter from this window.
        scroller.setOnChangeViewListener(new ColorPageChangeListener(this));
        tabSwitchAnimation.setListenerSwitchTab(new TabSwitchListener(this));

        fontGrid.setOnItemClickListener(new FontColorClickListener(this));
        bgGrid.setOnItemClickListener(new BgColorClickListener(this));
    }


    @Override
    public void onViewTouch(View view, MotionEvent event) {
        // Only a press that starts while the window is showing counts; when isInvalidIndex accepts
        // its y coordinate, the window is dismissed.
        if (isShowing() && event.getAction() == MotionEvent.ACTION_DOWN) {
            int yDown = (int) event.getY();
            if (isInvalidIndex(yDown)) {
                dismiss();
            }
        }
    }

    @Override
    public void setupContent() {

    }

    /**
     * Set by the caller. While it is null, taps still move the grid highlight but report no color.
     */
    ColorCustomListener colorChangeListener;
    public void setColorChangeListener(ColorCustomListener colorChangeListener) {
        this.colorChangeListener = colorChangeListener;
    }


    /**
     * Adapter over a fixed int color array. It builds every cell view once in its constructor and
     * returns the same view for each position, ignoring convertView.
     */
    class ColorGridAdapter extends BaseAdapter {

        private int[] colors = null;
        private LinearLayout[] colorViews;
        private int selectedColor;

        public ColorGridAdapter(int[] colors, int color) {
            this.colors = colors;
            this.selectedColor = color;
            buildColorViews();
        }

        @Override
        public int getCount() {
            // A null array yields zero cells, so buildColorViews then allocates an empty view
            // array.
            return colors == null ? 0 : colors.length;
        }

        @Override
        public Object getItem(int position) {
            return colors == null ? null : Integer.valueOf(colors[position]);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return colorViews[position];
        }

        /**
         * Each cell is a vertical LinearLayout holding one centered 43 by 43 dp
         * GalleryDrawableItem with a black rect color. A cell is covered when its color equals
         * selectedColor, so duplicate entries of that color are all covered, and with no match
         * none is.
         */
        private void buildColorViews() {
            int count = getCount();
            colorViews = new LinearLayout[count];
            for (int i = 0; i < count; i++) {
                LinearLayout colorView = new LinearLayout(APP.getAppContext());
                int itemWidth = Util.dipToPixel(APP.getAppContext(), 43);
                int itemHeight = Util.dipToPixel(APP.getAppContext(), 43);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                llp.gravity = Gravity.CENTER;
                colorView.setOrientation(LinearLayout.VERTICAL);
                GalleryDrawableItem drawableColorItem = new GalleryDrawableItem(APP.getAppContext(), colors[i], R.drawable.pdf_thumb_border, true);
                drawableColorItem.setLayoutParams(llp);
                drawableColorItem.setCover(colors[i] == selectedColor);
                drawableColorItem.setRectColor(0xFF000000);
                colorView.addView(drawableColorItem);
                colorViews[i] = colorView;
            }
        }


        /**
         * 选中颜色的效果
         *
         * @param selectedIndex
         */
        protected void selectColor(int selectedIndex) {
            // Covers only the cell at selectedIndex and uncovers the rest; an index outside 0 to
            // count-1, such as -1, clears every cell. The cast relies on buildColorViews adding
            // the item as each cell's first child.
            for (int i = 0; i < getCount(); i++) {
                GalleryDrawableItem pdfThumbItem = (GalleryDrawableItem) colorViews[i].getChildAt(0);
                if (i == selectedIndex) {
                    pdfThumbItem.setCover(true);
                } else {
                    pdfThumbItem.setCover(false);
                }
            }
        }
    }

}
