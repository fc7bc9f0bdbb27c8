/*
 * Gives subclass activities a way to open the local image picker for a book. The picked result
 * comes back through onActivityResult.
 */
package com.torbedor.iReader.app.ui;

import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.local.ui.ActivityLocalImage;
import com.torbedor.iReader.tools.Util;

public abstract class ActivityApplyBase extends ActivityBase {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; a subclass overrides this to handle request code 9.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择本地照片图片
     */
    public void selectLocalImage(String bookPath) {
        Intent myIntent = new Intent(this, ActivityLocalImage.class);
        myIntent.putExtra("BookPath", bookPath);
        // Request code 9 identifies this pick in onActivityResult, and the book path travels in
        // the "BookPath" extra. The slide-left transition is applied right after the picker
        // starts.
        startActivityForResult(myIntent, 9);
        Util.overridePendingTransition(this, R.anim.push_left_in, R.anim.push_left_out);

    }

}
