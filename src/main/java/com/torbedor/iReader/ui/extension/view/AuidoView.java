/*
 * Small player bar shown over a page that holds audio: a play/pause button and a close button.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jhq.fenai.R;

public class AuidoView extends LinearLayout {
    public final ImageView playButton;
    public final ImageView closeButton;

    public AuidoView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        playButton = new ImageView(context);
        playButton.setBackgroundResource(R.drawable.book_view_audio_play);
        closeButton = new ImageView(context);
        closeButton.setBackgroundResource(R.drawable.book_view_audio_close);
        addView(playButton, new LayoutParams(size, size));
        addView(closeButton, new LayoutParams(size, size));
    }
}
