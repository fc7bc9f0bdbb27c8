package app.bookfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.PluginOffice;
import com.torbedor.iReader.tools.FILE;

import logging.ErrorLogger;

import java.io.File;

/**
 * Opens an office document (doc, xls, ppt...) in the office app of the office plug-in.
 */
public class BookFileCheck {

    /** False when the file is missing or no app takes it. */
    public static boolean openFile(String path) {
        if (TextUtils.isEmpty(path) || !FILE.isExist(path)) {
            return false;
        }
        Activity activity = APP.getCurrActivity();
        Context context = activity != null ? activity : APP.getAppContext();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FILE.getExt(path).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), type == null ? "*/*" : type);
        if (!TextUtils.isEmpty(PluginOffice.path)) {
            intent.setPackage(PluginOffice.path);
        }
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return false;
        }
    }
}
