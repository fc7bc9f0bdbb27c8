/*
 * Builds and shows message dialogs on ButtonDialog: each inflates a text layout (or a
 * text-and-image layout), puts it in the dialog's center, sets the bar title and message, sets
 * buttons from a string-array resource with one flag per button plus three colors read through
 * APP.getResources(), attaches a change listener that wraps the dialog and the caller's listener,
 * and shows it. The OK variant has one button; the select variants have two and return the dialog
 * so callers can keep it.
 */
package com.torbedor.iReader.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

public class SimpleMsgDialogUtil {
    public static void showMsgOkDialog(Context context, String title, String msg) {
        // Uses a null caller listener.
        showMsgOkDialog(context, title, msg, null);
    }

    public static void showMsgOkDialog(Context context, String title, String msg,
            Listener_CompoundChange lcc) {
        ButtonDialog dialog = new ButtonDialog(context);
        ViewGroup vg = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.alert_txt_base,
                null);
        dialog.setCenterContentDefault(vg);
        dialog.setBarTitle(title);
        TextView msgTxt = (TextView) vg.findViewById(R.id.delete_source_show);
        msgTxt.setText(msg);
        // One flag for the single button from R.array.ok; the colors are passed as the title
        // color, then the hint color twice.
        dialog.setButtons(R.array.ok, new Boolean[] {
                true
        }, APP.getResources().getColor(R.color.color_font_default_title_dialog), APP.getResources()
                .getColor(R.color.color_font_default_hint_dialog), APP.getResources().getColor(
                R.color.color_font_default_hint_dialog));
        dialog.setCompoundChangeListener(new DialogDismissChangeListener(dialog, lcc));
        dialog.show();
    }

    public static ButtonDialog showMsgSelectDialog(Context context, String title, String msg,
            Listener_CompoundChange lcc) {
        // Uses the R.array.alert_btn_d buttons.
        return showMsgSelectDialog(context, title, msg, R.array.alert_btn_d, lcc);
    }

    /**
     * The only variant with guards: it returns null, showing nothing, when context is null,
     * inflation throws, or inflate gives null, so callers must check the result.
     */
    public static ButtonDialog showMsgSelectDialog(Context context, String title, String msg,
            int resArrayId, Listener_CompoundChange lcc) {
        if (context == null)
            return null;

        ButtonDialog dialog = new ButtonDialog(context);
        ViewGroup vg = null;
        try {
            vg = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.alert_txt_base, null);
        } catch (Exception e) {
            return null;
        }

        if (vg == null) {
            return null;
        } else {

            dialog.setCenterContentDefault(vg);
            dialog.setBarTitle(title);
            TextView msgTxt = (TextView) vg.findViewById(R.id.delete_source_show);
            msgTxt.setText(msg);

            // Two flags, false then true, one for each of the two buttons.
            dialog.setButtons(resArrayId, new Boolean[] {
                    false, true
            }, APP.getResources().getColor(R.color.color_font_default_title_dialog), APP
                    .getResources().getColor(R.color.color_font_default_hint_dialog), APP
                    .getResources().getColor(R.color.color_font_default_hint_dialog));
            dialog.setCompoundChangeListener(new DialogDismissChangeListener(dialog, lcc));
            dialog.show();
            return dialog;
        }

    }

    /**
     * Unlike showMsgSelectDialog it has no null or inflation guards and wraps the listener in
     * DismissOnChangeListener rather than DialogDismissChangeListener; the image view gets resID
     * as its background.
     */
    public static ButtonDialog showMsgSelectDialogAddImage(Context context, String title,
            String msg, int resArrayId, int resID, Listener_CompoundChange lcc) {
        ButtonDialog dialog = new ButtonDialog(context);
        ViewGroup vg = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.alert_txt_and_image_base, null);
        dialog.setCenterContentDefault(vg);
        dialog.setBarTitle(title);
        TextView msgTxt = (TextView) vg.findViewById(R.id.delete_source_show);
        ImageView imageView = (ImageView) vg.findViewById(R.id.new_people_image);
        imageView.setBackgroundResource(resID);
        msgTxt.setText(msg);

        dialog.setButtons(resArrayId, new Boolean[] {
                false, true
        }, APP.getResources().getColor(R.color.color_font_default_title_dialog), APP
                .getResources().getColor(R.color.color_font_default_hint_dialog), APP
                .getResources().getColor(R.color.color_font_default_hint_dialog));
        dialog.setCompoundChangeListener(new DismissOnChangeListener(dialog, lcc));
        dialog.show();
        return dialog;
    }

}
