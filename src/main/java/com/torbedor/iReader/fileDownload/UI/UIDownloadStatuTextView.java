package com.torbedor.iReader.fileDownload.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jhq.fenai.R;

/**
 * The action button of a download row: shows what a tap does for the row's status (0 not
 * started, 1 downloading, 2 paused, 3 failed, 4 downloaded, 5 installing, 6 installed, 7 update
 * available); a row that is in use (the current font) says so.
 */
public class UIDownloadStatuTextView extends TextView {
    public UIDownloadStatuTextView(Context context) {
        super(context);
    }

    public UIDownloadStatuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        setText("");
        setEnabled(true);
    }

    /** ratio is the downloaded share, 0 to 1. */
    public void setDownloadStatus(int status, double ratio, boolean selected) {
        setEnabled(status != 5 && !selected);
        switch (status) {
            case 1:
                setText((int) (ratio * 100) + "%");
                break;
            case 2:
                setText(R.string.download_status_continue);
                break;
            case 3:
                setText(R.string.download_status_retry);
                break;
            case 4:
                setText(selected ? R.string.download_status_in_use : R.string.download_status_use);
                break;
            case 5:
                setText(R.string.download_status_installing);
                break;
            case 6:
                setText(R.string.download_status_installed);
                break;
            case 7:
                setText(R.string.download_status_update);
                break;
            default:
                setText(R.string.download_status_download);
                break;
        }
    }
}
