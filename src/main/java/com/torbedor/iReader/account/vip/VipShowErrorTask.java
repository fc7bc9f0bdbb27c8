/*
 * Replaces the VIP home fragment's loading indicators with an error view that has a retry button.
 * The first run inflates the ViewStub, styles the retry text and attaches VipErrorRetryListener;
 * later runs only make the existing view visible again. Once the fragment's activity is gone, it
 * does nothing.
 */
package com.torbedor.iReader.account.vip;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.ui.extension.view.MaterialProgressBar;

class VipShowErrorTask implements Runnable
{
    final VipAccountHomeFragment fragment;

    VipShowErrorTask(VipAccountHomeFragment vipaccounthomefragment)
    {
        fragment = vipaccounthomefragment;
    }

    @Override
    public void run()
    {
        if(!fragment.isActivityGone())
        {
            fragment.loadingView.setVisibility(View.GONE);
            ((MaterialProgressBar)fragment.findView(com.jhq.fenai.R.id.md_progress)).setVisibility(View.GONE);
            // emptyView stays null until the stub is first inflated; a ViewStub can be inflated
            // only once, so later runs must reuse the view.
            if(fragment.emptyView == null)
            {
                android.view.ViewStub viewstub = (android.view.ViewStub)fragment.findView(com.jhq.fenai.R.id.store_loading_error);
                fragment.emptyView = viewstub.inflate();
                TextView textview = (TextView)fragment.emptyView.findViewById(com.jhq.fenai.R.id.online_error_btn_retry);
                String s = IreaderApplication.getInstance().getString(com.jhq.fenai.R.string.cartoon_chapter_load_error);
                SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(s);
                // Example: for the text "A，B" the comma is at index 1, so the span covers index 2
                // to the end and colors only "B".
                ForegroundColorSpan foregroundcolorspan = new ForegroundColorSpan(IreaderApplication.getInstance().getResources().getColor(com.jhq.fenai.R.color.md_text_color));
                // the text after the full-width comma gets its own color
                int i = 1 + s.indexOf('\uFF0C');
                // The whole button text gets this color first; the span then recolors its tail.
                textview.setTextColor(fragment.getResources().getColor(com.jhq.fenai.R.color.cartoon_bookmark_page));
                // With no full-width comma, indexOf gives -1, so the span starts at 0 and colors
                // the whole string.
                spannablestringbuilder.setSpan(foregroundcolorspan, i, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textview.setText(spannablestringbuilder);
                textview.setOnClickListener(new VipErrorRetryListener(this));
            } else
            {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
