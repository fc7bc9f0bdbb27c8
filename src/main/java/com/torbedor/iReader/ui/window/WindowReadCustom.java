/*
 * A custom color panel for reading. Two tabs sit over a horizontal scroller holding one grid of
 * font colors and one grid of background colors, each loaded from a resource array, with the
 * theme's current color marked. Tab taps scroll the scroller and page changes move the tab
 * indicator, which keeps the two in step. Tapping a cell marks it and sets APP's custom-color
 * flag: position 4 also calls colorListener.click(false) and sets the flag true, while any other
 * cell sets it false. Both grids share selectedIndex, which holds the last tap from either one.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.View.box.HLineSwitchAnimation;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.ViewStyler;
import com.torbedor.iReader.read.ui.ColorCustomListener;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.animation.AnimationCallback;
import com.torbedor.iReader.ui.animation.ScrollerFullScreenHorizontal;
import com.torbedor.iReader.ui.extension.pop.item.GalleryDrawableItem;
import com.torbedor.iReader.ui.extension.view.LineSwitchHLinearLayout;

public class WindowReadCustom extends WindowBase {
    /**
     * These values only choose which content description each adapter puts on its cells.
     */
    private static final int TYPE_FONT_COLOR = 1;
    private static final int TYPE_BG_COLOR = 2;
    /**
     * -1 means nothing has been tapped since the last build.
     */
    int selectedIndex = -1;
    HLineSwitchAnimation switchAnimation;
    private GridView fontGrid;
    private GridView bgGrid;
    WindowReadCustom.ColorAdapter fontAdapter;
    WindowReadCustom.ColorAdapter bgAdapter;
    ScrollerFullScreenHorizontal scroller;
    ColorCustomListener colorListener;
    private int fontColorType = TYPE_FONT_COLOR;
    private int bgColorType = TYPE_BG_COLOR;

    public WindowReadCustom(Context context) {
        super(context);
    }

    public WindowReadCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowReadCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Left empty; the listener passed in is not stored.
     */
    public void setListenerSlideText(OnClickListener listener) {

    }

    @Override
    public void build(int nPosition) {
        super.build(nPosition);
        enableAnimation();
        ViewGroup viewSpace = (ViewGroup) mInflater.inflate(
                R.layout.pop_read_custom_bg, null);
        // The current style is applied to the whole inflated panel before its views are looked up.
        ViewStyler.applyTo(viewSpace, ViewStyler.getStyle());
        selectedIndex = -1;
        switchAnimation = (HLineSwitchAnimation) viewSpace
                .findViewById(R.id.custom_bg_layout_id);
        switchAnimation.setLineHeight(1);
        switchAnimation.setTabs(IMenu.initReadCustomTab(), APP.mITheme.loadColor(R.color.md_text_color));
        scroller = (ScrollerFullScreenHorizontal) viewSpace.findViewById(R.id.setting_scroll_h);
        // The adapter marks the cell whose color equals the theme's fontColor; if no entry
        // matches, no cell is marked.
        fontAdapter = new ColorAdapter(APP.getResources().getIntArray(R.array.custom_color_font_array), ConfigMgr.getInstance().getReadConfig().mRead_Theme.fontColor, fontColorType);
        fontGrid = (GridView) viewSpace.findViewById(R.id.gridview_label_font);
        fontGrid.setAdapter(fontAdapter);
        bgAdapter = new ColorAdapter(APP.getResources().getIntArray(R.array.custom_color_bg_array), ConfigMgr.getInstance().getReadConfig().mRead_Theme.bgColor, bgColorType);
        bgGrid = (GridView) viewSpace.findViewById(R.id.gridview_label_bg);
        bgGrid.setAdapter(bgAdapter);
        bgGrid.setHorizontalSpacing(Util.dipToPixel(APP.getAppContext(), 12));
        fontGrid.setHorizontalSpacing(Util.dipToPixel(APP.getAppContext(), 12));
        // Any page change moves the tab indicator to the page now shown.
        scroller.setOnChangeViewListener(new AnimationCallback() {

            @Override
            public void onChange(View v) {
            }

            @Override
            public void onViewChanged(int position, View v) {
                switchAnimation.moveIndicator(position);
            }
        });
        switchAnimation.setListenerSwitchTab(new LineSwitchHLinearLayout.SwitchTabListener() {
            @Override
            public void onTabSwitched(int newIndex) {
                // The highlight is refreshed only when the scroller already shows this page; the
                // scroller then moves to it.
                if (newIndex == 0) {// 切换字体颜色
                    if (scroller.getCurTab() == 0) {
                        // indexOfColor gives -1 when the theme color is not in the array, and
                        // updateSelection(-1) clears every cell.
                        fontAdapter.updateSelection(fontAdapter.indexOfColor(ConfigMgr.getInstance().getReadConfig().mRead_Theme.fontColor));
                    }
                    scroller.scrollDisplay(0, true);
                } else {// 切换背景颜色
                    if (scroller.getCurTab() == 1) {
                        bgAdapter.updateSelection(bgAdapter.indexOfColor(ConfigMgr.getInstance().getReadConfig().mRead_Theme.bgColor));
                    }
                    scroller.scrollDisplay(1, true);
                }
            }
        });
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                selectedIndex = position;
                // A tap only moves the mark and sets the flag; nothing here writes a color into
                // the read config.
                fontAdapter.updateSelection(selectedIndex);
                if (selectedIndex == 4) {
                    if (colorListener != null) {
                        colorListener.click(false);
                    }
                    APP.setReadCustomChooseColor(true);
                } else {
                    APP.setReadCustomChooseColor(false);
                }
            }
        });
        bgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                selectedIndex = position;
                // Same handling as the font grid, including the special case at position 4.
                bgAdapter.updateSelection(selectedIndex);
                if (selectedIndex == 4) {
                    if (colorListener != null) {
                        colorListener.click(false);
                    }
                    APP.setReadCustomChooseColor(true);
                } else {
                    APP.setReadCustomChooseColor(false);
                }
            }
        });
        this.addButtom(viewSpace);
    }

    /**
     * 设置listener
     */
    public void setListener_ColorCustom(ColorCustomListener listener) {
        this.colorListener = listener;
    }

    /**
     * Builds one cell view per color up front and returns those same views from getView, so
     * updateSelection can change their cover in place.
     */
    class ColorAdapter extends BaseAdapter {
        private LinearLayout[] itemViews;
        private int[] colors = null;
        private int selectedColor;
        private int colorType;

        public ColorAdapter(int[] colors, int selectedColor, int colorType) {
            this.colors = colors;
            this.selectedColor = selectedColor;
            this.colorType = colorType;
            buildItems();
        }

        @Override
        public int getCount() {
            // With a null array the count is 0, so buildItems creates an empty view array.
            return (colors == null ? 0 : colors.length);
        }

        @Override
        public Object getItem(int position) {
            return (colors == null ? null : colors[position]);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The first match wins when a color appears twice; the result is -1 when the color is
         * absent.
         */
        private int indexOfColor(int color) {
            for (int i = 0; i < getCount(); i++) {
                if (colors[i] == color) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, because each position already owns its view.
            return itemViews[position];
        }

        private void buildItems() {
            int len = getCount();
            itemViews = new LinearLayout[len];
            for (int i = 0; i < len; i++) {
                LinearLayout parent = new LinearLayout(APP.getAppContext());
                // Each cell is a 43dp square, centered in a vertical LinearLayout wrapper.
                LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(Util.dipToPixel(APP.getAppContext(), 43), (Util.dipToPixel(APP.getAppContext(), 43)));
                clp.gravity = Gravity.CENTER;
                parent.setOrientation(LinearLayout.VERTICAL);
                GalleryDrawableItem item = new GalleryDrawableItem(APP.getAppContext(), colors[i], R.drawable.pdf_thumb_border, true);
                item.setLayoutParams(clp);
                // The cover is set only on an exact match with the color passed in at
                // construction.
                item.setCover(colors[i] == selectedColor);
                item.setRectColor(Color.BLACK);
                parent.addView(item);
                applyContentDesc(item);
                itemViews[i] = parent;
            }
        }

        /**
         * An index outside 0..count-1, such as -1, leaves every cell uncovered.
         */
        protected void updateSelection(int index) {
            int len = getCount();
            GalleryDrawableItem imgView;
            for (int i = 0; i < len; i++) {
                imgView = (GalleryDrawableItem) itemViews[i].getChildAt(0);
                if (i == index) {
                    imgView.setCover(true);
                } else {
                    imgView.setCover(false);
                }
                // The description is set again on each pass; all cells in one grid share the same
                // string.
                applyContentDesc(imgView);
            }
        }

        private void applyContentDesc(View item) {
            if (this.colorType == TYPE_FONT_COLOR) {
                Util.setContentDesc(item, "font_color");
            } else if (this.colorType == TYPE_BG_COLOR) {
                Util.setContentDesc(item, "bgcolor");
            }
        }
    }

}
