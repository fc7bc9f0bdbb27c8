/*
 * Clickable span on the charge page. A click opens the feedback page through Online. Before
 * drawing, it sets the paint color from the page's text color resource and then lets the base span
 * apply its own styling.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Entrance.Online;

class ChargeFeedbackSpan extends ClickableSpan {
    final ActivityCharge charge;

    ChargeFeedbackSpan(ActivityCharge charge) {
        this.charge = charge;
    }

    @Override
    public void onClick(View widget) {
        // Opens the fixed feedback address, passing the other options exactly as shown.
        Online.openOnlineWithOptions("http://support.example/u/p/feedback.php", -1, "", false);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        int color = charge.getResources().getColor(R.color.md_text_color);
        ds.setColor(color);
        super.updateDrawState(ds);
    }
}
