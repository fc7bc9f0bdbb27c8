package capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import java.io.File;

import app.image.BitmapUtil;

/**
 * Turns a view into an image and saves it to the pictures folder, where the gallery finds it.
 */
public class FileSaver {

    /** What the view shows now, at its size. */
    public static Bitmap createBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Boolean saveBitmap(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String path = new File(dir, context.getPackageName() + "_" + System.currentTimeMillis() + ".jpg").getPath();
        if (bitmap == null || !BitmapUtil.saveBitmap(bitmap, path)) {
            return false;
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        return true;
    }
}
