/*
 * Bottom panel of the comic reader for the page-turn style: tap-to-turn pages (ticked while on)
 * and the screen direction (ticked in landscape), both rows only where the comic's mode allows.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.jhq.fenai.R;
import com.torbedor.iReader.cartoon.CartoonHelper;

public class WindowCartoonPageStyle extends WindowBase {
    private View.OnClickListener pageStyleClickListener;
    private View.OnClickListener screenClickListener;
    private View pageRow;
    private CheckBox pageCheck;
    private CheckBox screenCheck;

    public WindowCartoonPageStyle(Context context) {
        super(context);
    }

    public void setOnPageStyleClickListener(View.OnClickListener listener) {
        pageStyleClickListener = listener;
    }

    public void setOnScreenClickListener(View.OnClickListener listener) {
        screenClickListener = listener;
    }

    @Override
    public void build(int id) {
        super.build(id);
        enableAnimation();
        ViewGroup view = (ViewGroup) mInflater.inflate(R.layout.cartoon_read_page_style, null);
        pageRow = view.findViewById(R.id.cartoon_menu_page_h);
        pageCheck = (CheckBox) view.findViewById(R.id.cartoon_menu_page_check);
        screenCheck = (CheckBox) view.findViewById(R.id.adjust_screen_check);
        pageRow.setOnClickListener(pageStyleClickListener);
        view.findViewById(R.id.adjust_screen_rl).setOnClickListener(screenClickListener);
        view.findViewById(R.id.cartoon_immersive_content).setVisibility(View.GONE);
        addButtom(view);
    }

    public void setPageItemSelector(boolean selected) {
        if (pageCheck != null) {
            pageCheck.setChecked(selected);
        }
    }

    /** Ticks the direction row in landscape, and shows the page row only where the mode has it. */
    public void setScreenSelector(boolean portrait, int mode) {
        if (screenCheck == null) {
            return;
        }
        screenCheck.setChecked(!portrait);
        boolean paging = CartoonHelper.supportsPagingMode(mode, portrait ? 1 : 4);
        pageRow.setEnabled(paging);
        pageRow.setVisibility(paging ? View.VISIBLE : View.GONE);
    }
}
