package com.torbedor.iReader.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.ui.animation.ScrollerFullScreenHorizontal;

/**
 * The guide: pages swiped sideways, with a dot per page; a tap on the last page goes on to the
 * next screen ("nextIntent", the home screen by default).
 */
public class GuidActivity extends Activity {

    int pageIndex;
    Intent nextIntent;
    private LinearLayout dots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nextIntent = getIntent().getParcelableExtra("nextIntent");
        if (nextIntent == null) {
            nextIntent = new Intent(this, HomeActivity.class);
        }
        final GuidPageListener listener = new GuidPageListener(this);
        ScrollerFullScreenHorizontal pages = new ScrollerFullScreenHorizontal(this);
        pages.setOnChangeViewListener(listener);
        dots = new LinearLayout(this);
        dots.setGravity(Gravity.CENTER);
        String[] texts = getResources().getStringArray(R.array.guide_pages);
        for (int i = 0; i < texts.length; i++) {
            TextView page = new TextView(this);
            page.setText(texts[i]);
            page.setGravity(Gravity.CENTER);
            page.setTextSize(20);
            if (i == texts.length - 1) {
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onChange(v);
                    }
                });
            }
            pages.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            TextView dot = new TextView(this);
            dot.setText("\u25CF");
            dot.setPadding(8, 8, 8, 8);
            dots.addView(dot);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(dots, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        updatePage(this, 0, 0);
    }

    /** Marks the dot of the page now shown. */
    static void updatePage(GuidActivity activity, int oldPage, int newPage) {
        if (oldPage < activity.dots.getChildCount()) {
            ((TextView) activity.dots.getChildAt(oldPage)).setTextColor(Color.LTGRAY);
        }
        if (newPage < activity.dots.getChildCount()) {
            ((TextView) activity.dots.getChildAt(newPage)).setTextColor(Color.DKGRAY);
        }
        activity.pageIndex = newPage;
    }
}
