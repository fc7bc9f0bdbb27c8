/*
 * Lays out bookshelf menu items in a grid of rows, each row a horizontal LinearLayout of
 * equal-weight cells separated by tiled vertical divider bitmaps. setMenus, and optionally setCol,
 * must be called before build, which reads both. Each cell carries its index in menus as its id
 * and its MenuItem as its tag, and all cells share one click listener. The enter and close
 * animations share one started flag and tell the optional BookShelfMenuView that the menu opened
 * or closed.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.extension.view.BookShelfMenuView;
import com.torbedor.iReader.ui.extension.view.ImageView_TH;

import java.util.ArrayList;

/**
 * 书架window menu
 *
 */
public class BookShelfWindowMenu extends WindowBase {
    /**
     * Row height, computed once at class load from the application context.
     */
    public static final int menuHeight = Util.dipToPixel(IreaderApplication.getInstance(), 80);
    MenuItemActionListener windowMenuListener;
    private ArrayList<MenuItem> menus;
    private BookShelfMenuView menuView;
    /**
     * Shared by onEnterAnimation and onCloseAnimation; while it is true, neither of them starts an
     * animation.
     */
    boolean animationStarted = false;
    private OnClickListener itemClickListener = new MenuItemClickListener3(this);
    /**
     * Items per row. setCol changes it, and it must not be zero because build divides by it.
     */
    private int colCount = 4;

    public BookShelfWindowMenu(Context context) {
        super(context);
    }

    public BookShelfWindowMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BookShelfWindowMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuIpenIv(BookShelfMenuView menuView) {
        this.menuView = menuView;
    }

    /**
     * Overridden with an empty body, so calls to it have no effect on this menu.
     */
    @Override
    public void setButtomBackground(int res) {
    }

    @Override
    public void build(int id) {
        super.build(id);
        enableAnimation();
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, menuHeight);
        p.weight = 1;
        int menuSize = menus.size();
        // Rows are the item count divided by colCount, rounded up: 6 items in 4 columns give 1,
        // plus 1 for the remainder of 2, so 2 rows holding 4 and 2 items.
        int line = menus.size() / colCount;
        if (menus.size() % colCount != 0) {
            line += 1;
        }
        for (int i = 0; i < line; i++) {
            LinearLayout bookshelfLayout = new LinearLayout(getContext());
            bookshelfLayout.setLayoutParams(p);
            bookshelfLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Row i covers indices colCount*i through colCount*(i+1)-1 and stops early at the end
            // of the list.
            for (int j = 0 + colCount * i; j < colCount * (i + 1); j++) {
                if (j >= menuSize)
                    break;
                MenuItem menu = menus.get(j);
                View itemView = createItemView(menu);
                // The id is the item's index in menus, and the clicked view is what the shared
                // click listener receives.
                itemView.setId(j);
                itemView.setOnClickListener(itemClickListener);
                bookshelfLayout.addView(itemView, p);

                // A one-pixel vertical divider follows every cell except the one in the last
                // column position. In a short row it therefore also follows the final item, for
                // example after index 5 in a 4-and-2 layout.
                if (j < colCount * (i + 1) - 1) {
                    Bitmap vBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.menu_bookshelf_v_line);
                    BitmapDrawable vLineDrawable = new BitmapDrawable(vBitmap);
                    vLineDrawable.setTileModeY(Shader.TileMode.REPEAT);
                    vLineDrawable.setDither(true);
                    final LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(1,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    View vLineView = new View(getContext());
                    vLineView.setBackgroundDrawable(vLineDrawable);
                    bookshelfLayout.addView(vLineView, vParams);
                }
            }

            addButtom(bookshelfLayout, i);

            // A single horizontal divider is added after the second row only; with fewer than two
            // rows, none is drawn.
            if (i == 1) {
                Bitmap hBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.menu_bookshelf_h_line);
                BitmapDrawable hLineDrawable = new BitmapDrawable(hBitmap);
                hLineDrawable.setTileModeX(Shader.TileMode.REPEAT);
                hLineDrawable.setDither(true);
                LinearLayout.LayoutParams hParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
                View mView=new View(getContext());
                mView.setBackgroundDrawable(hLineDrawable);
                mView.setLayoutParams(hParams);
                addButtom(mView,i);
            }
        }
    }

    public void setCol(int colCount) {
        this.colCount = colCount;
    }

    public void setMenus(ArrayList<MenuItem> menus) {
        this.menus = menus;
    }

    public void setIWindowMenu(MenuItemActionListener iWindowMenu) {
        windowMenuListener = iWindowMenu;
    }

    /**
     * Inflates one cell with the item's name and icon, and returns null when the item is null. The
     * eye-protection entry is matched by comparing its name with the menu_bookshelf_eyes string.
     * It shows the "on" icon and the selected text color while the read config's mProtectEyes is
     * set. Visibility comes from the item's mVISIBLE.
     */
    private View createItemView(MenuItem item) {

        LinearLayout layout = null;
        if (item != null) {
            layout = (LinearLayout) mInflater.inflate(R.layout.bookshelf_menu_item, null);
            TextView tv = (TextView) layout.findViewById(R.id.menu_item_text);
            ImageView_TH iv = (ImageView_TH) layout.findViewById(R.id.menu_item_image);
            tv.setText(item.mName);
            if (IreaderApplication.getInstance().getString(R.string.menu_bookshelf_eyes).equals(item.mName)) {
                if(ConfigMgr.getInstance().getReadConfig().mProtectEyes)
                {
                    iv.setBackgroundResource(R.drawable.menu_icon_eye_on);
                    tv.setTextColor(getResources().getColor(R.color.color_font_box_Subject_select));
                }
                else
                {
                    iv.setBackgroundResource(item.mImageId);
                    tv.setTextColor(getResources().getColor(R.color.color_font_box_Subject));
                }
            } else {
                iv.setBackgroundResource(item.mImageId);
                tv.setTextColor(getResources().getColor(R.color.color_font_box_Subject));
            }
            layout.setTag(item);
            layout.setVisibility(item.mVISIBLE);
        }

        return layout;


    }

    @Override
    public void onEnterAnimation() {
        // The overshoot interpolator with tension 1.5 makes the panel pass its end position
        // briefly before settling. setDuration fixes the duration at 250 ms, whatever the
        // animation resource says.
        if (animationStarted == false) {
            animationStarted = true;
            final Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bookshelf_menu_enter);
            anim.setInterpolator(new OvershootInterpolator(1.5f));
            anim.setDuration(250);
            anim.setAnimationListener(new EnterAnimationListener(this));
            onStartButtomAnimation(anim);

            if (menuView != null) {
                menuView.onMenuOpen();
            }

        }

    }

    @Override
    public void onCloseAnimation() {
        // Shares animationStarted with the enter path, so this does nothing while the flag is
        // still true.
        if (animationStarted == false) {
            animationStarted = true;
            final Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.options_panel_exit);
            anim.setInterpolator(new OvershootInterpolator(1.5f));
            anim.setDuration(250);
            onCloseButtomAnimation(anim);

            if (menuView != null) {
                menuView.onMenuClose();
            }
        }
    }
}
