/*
 * Dispatches clicks on the font page's traditional-script button, horizontal/vertical layout
 * button and font button, chosen by view ID. The first two toggle state held on the owner and
 * update that button's image and accessibility label. The layout toggle also logs an event for
 * books with a positive ID. Other IDs are ignored.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

class SettingStyleClickListener implements View.OnClickListener {

    /* 所属外部类对象 */
    final WindowReadSettingView.FontSettingPage owner;

    SettingStyleClickListener(WindowReadSettingView.FontSettingPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.read_style_language) {

            if (owner.fontInfo != null) {

                // The traditional flag flips even if setTraditional returns false. Only the icon
                // change waits for success, while the content description always follows the new
                // flag.
                if (owner.traditional) {

                    owner.traditional = false;

                    if (owner.fontInfo.onTraditionalChineseChanged(false)) {

                        owner.languageButton.setImageResource(R.drawable.icon_fan);

                    }

                    Util.setContentDesc(owner.languageButton, "traditional_chinese/off");

                } else {

                    owner.traditional = true;

                    if (owner.fontInfo.onTraditionalChineseChanged(true)) {

                        owner.languageButton.setImageResource(R.drawable.icon_fan_select);

                    }

                    Util.setContentDesc(owner.languageButton, "traditional_chinese/on");

                }

            }

        } else if (v.getId() == R.id.read_style_h_v_layout) {

            // A layoutMode of 0, or no fontInfo, blocks the change and only shows a toast;
            // otherwise modes 1 and 2 alternate.
            if (owner.fontInfo == null || owner.layoutMode == 0) {

                APP.showToast(R.string.book_forbiden_layout_type_change);

            } else {

                if (owner.layoutMode == 1) {

                    // layoutMode changes before setVertical is called, so a false return still
                    // flips the mode while the image, label and event are skipped.
                    owner.layoutMode = 2;

                    if (owner.fontInfo.onVerticalLayoutChanged(true)) {

                        owner.layoutButton.setImageResource(R.drawable.icon_shu_select);

                        Util.setContentDesc(owner.layoutButton, "vertical_layout/on");

                        if (owner.settingView.book != null && owner.settingView.book.getBookItem() != null && owner.settingView.book.getBookItem().mBookID > 0) {

                            BEvent.gaEvent("Activity_BookBrowser_TXT", "change_y", "change_y_on", null);

                        }

                    }

                } else {

                    owner.layoutMode = 1;

                    if (owner.fontInfo.onVerticalLayoutChanged(false)) {

                        owner.layoutButton.setImageResource(R.drawable.icon_shu);

                        Util.setContentDesc(owner.layoutButton, "vertical_layout/off");

                        if (owner.settingView.book != null && owner.settingView.book.getBookItem() != null && owner.settingView.book.getBookItem().mBookID > 0) {

                            BEvent.gaEvent("Activity_BookBrowser_TXT", "change_y", "change_y_off", null);

                        }

                    }

                }

            }

        } else if (v.getId() == R.id.read_setting_font) {

            if (owner.fontInfo != null) {

                owner.fontInfo.onOpenFontDialog();

            }

        }

    }

}
