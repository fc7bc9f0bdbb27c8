/*
 * ButtonDialog set up as a context menu. Each constructor restyles the bar title, then installs a
 * single enabled Cancel button whose choice goes to a ContextMenuDismissListener. showMenu fills
 * the center with a MenuVerticals of text items and a slide listener, and showImageMenu uses a
 * MenuVerticals_IMG with a click listener. Both set an optional bar title and then show the
 * dialog. The getters expose the title bar, the title text, the built item list and the root
 * layout.
 */
package com.torbedor.iReader.ui.extension.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.StringUtils;
import com.jhq.fenai.R;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.MenuVerticals;
import com.torbedor.iReader.View.box.MenuVerticals_IMG;
import com.torbedor.iReader.View.box.listener.ListenerAliquotClick;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;

public class ZYContextMenu extends ButtonDialog {

	private void setTitleRes(int titleResId) {
		setTitle(titleResId);
	}

	private void setTitleText(String title) {
		// Sets the confirm tip text rather than the bar title.
		setConfirmTip(title);
	}

	/**
	 * The first child of barLayout must be a TextView with margin layout params. Its height is set
	 * to wrap content so larger title text is not clipped.
	 */
	private void notifyUserInteraction() {

		if (barLayout != null) {
			TextView title = (TextView)barLayout.getChildAt(0) ;
			// Bottom padding of 8dp is converted to pixels through the application context.
			title.setPadding(0, 0, 0, Util.dipToPixel(IreaderApplication.getInstance(), 8));
			title.setTextColor(getContext().getResources().getColor(R.color.setting_dialog_title_text_color));
			// The dimension is already in pixels, so the unit given is pixels to avoid scaling it
			// twice.
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.font_size_larger));
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)title.getLayoutParams();
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			title.setLayoutParams(lp);
		}

	}

	public ZYContextMenu(Context context, int confirm, int count,
			int bg) {
		super(context, confirm, count, bg);
		// The styling needs barLayout, which the super constructor builds; initMenu then adds the
		// buttons.
		notifyUserInteraction();
		initMenu();
	}

	public ZYContextMenu(Context context, int confirm, int count) {
		super(context, confirm, count);
        notifyUserInteraction();
        initMenu();
	}

	public ZYContextMenu(Context context) {
		super(context, R.style.DialogYesDimEnabled);
		notifyUserInteraction();
		initMenu();
	}

    public ZYContextMenu(Context context, boolean cancelable,
                         DialogInterface.OnCancelListener cancelListener, int res) {
        super(context, cancelable, cancelListener,res);
        notifyUserInteraction();
        initMenu();
    }
	
	protected void initMenu() {
		// One flag for the single Cancel button.
		Boolean[] button_enabled = { true };
		int defaultTitle = getContext().getResources().getColor(R.color.color_font_default_title_dialog);
		int enableTitle = IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog);
		int disableTitle = IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog);
		setButtons(R.array.cancel, button_enabled, defaultTitle, enableTitle, disableTitle);
		setCompoundChangeListener(new ContextMenuDismissListener(this));
	}
	
	public void showMenu(ArrayList<Aliquot> menus, int gravity, int padding, ListenerSlideText listener) {
		showMenu("", menus, gravity, padding, listener);
	}

    /** The title bar; its first child is the title text. */
    public LinearLayout getHeaderView() {
        return barLayout;
    }

    /** The title text, the title bar's first child. */
    public View getTitleTextView() {
        return barLayout == null ? null : barLayout.getChildAt(0);
    }

    /** The items of the menu once it is built, else null. */
    public View getItemListView() {
        return centerLayout == null || centerLayout.getChildCount() == 0 ? null : centerLayout.getChildAt(0);
    }

    /** The whole menu: title bar, items and buttons. */
    public LinearLayout getMenuLayout() {
        return rootLayout;
    }

    /**
     * Same as showMenu with no title and zero drawable padding; it also shows the dialog.
     */
    public void build(ArrayList<Aliquot> menus, int gravity, ListenerSlideText listener) {
        showMenu("", menus, gravity, 0, listener);

    }
	public void showMenu(String label, ArrayList<Aliquot> menus, int gravity, int padding, ListenerSlideText listener) {
		// An empty label keeps whatever bar title is already set.
		if (!StringUtils.isEmpty(label)) {
			setBarTitle(label);
		}
		MenuVerticals mv = new MenuVerticals(getContext());
		mv.setListenerSlideText(listener);
		mv.setDrawablePadding(padding);
		// 24dp of spacing, converted to pixels.
		mv.setPaddingSpace(Util.dipToPixel(getContext(), 24));
		mv.setItems(menus, gravity);
        setCenterView(mv);
        show();
    }

    public void showImageMenu(ArrayList<Aliquot> menus, int padding, ListenerAliquotClick listener) {
        showImageMenu("", menus, padding, listener);
    }

    public void showImageMenu(String label, ArrayList<Aliquot> menus, int padding, ListenerAliquotClick listener) {
        if (!StringUtils.isEmpty(label)) {
            setBarTitle(label);
        }
        MenuVerticals_IMG mv = new MenuVerticals_IMG(getContext());
        mv.setListenerAliquot(listener);
        mv.setSpace(Util.dipToPixel(getContext(), 10));
        // Image items are centered vertically, aligned left and spaced 10dp apart.
        mv.setItems(menus, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        setCenterView(mv);
        super.show();
    }

}
