/*
 * Handles the answer to a redownload dialog for a book. It reads the download details from the
 * JSON passed as the event's second object. When the answer is yes, it finishes the current
 * activity, removes the local file, its cache and its database record, then queues a fresh
 * download. The catalog fields travel as resource metadata in the download's parameter map. Any
 * JSON or runtime failure inside the try is swallowed, so a malformed payload does nothing.
 */
package web.bridge;

import android.content.res.Resources;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

import com.jhq.fenai.R;
import download.DownloadManager;
import download.DownloadRecordStore;

/**
 * Closes the current screen, deletes the local copy of the book and downloads it again
 * once the dialog is confirmed.
 */
class OrderPackListener implements ListenerDialogEvent
{
    final DownloadCommandHandler owner;

    OrderPackListener(DownloadCommandHandler downloadCommandHandler)
    {
        owner = downloadCommandHandler;
    }

    @Override
    public void onEvent(int msgType, Object extra, Object data, int which)
    {
        // This cast is outside the try block, so a payload that is not a JSONObject throws to the
        // caller instead of being swallowed.
        JSONObject json = (JSONObject)data;
        try
        {
            JSONObject catalog = json.optJSONObject("bookCatalog");
            int type = 0;
            int orderId;
            String genreName;
            int genreId;
            // A missing catalog or catalog "data" object leaves the name empty and the ids zero;
            // type is still read when only "data" is absent.
            if(catalog != null)
            {
                JSONObject catalogData = catalog.optJSONObject("data");
                type = catalog.optInt("type");
                if(catalogData != null)
                {
                    genreName = catalogData.optString("genreName");
                    genreId = catalogData.optInt("genreId");
                    orderId = catalogData.optInt("orderId");
                } else
                {
                    orderId = 0;
                    genreName = "";
                    genreId = 0;
                }
            } else
            {
                orderId = 0;
                genreName = "";
                genreId = 0;
            }
            // These four keys are required: getString and getInt throw when one is missing, which
            // ends the handler in the empty catch before anything is deleted.
            String filePath = json.getString("filePathName");
            int bookId = json.getInt("bookId");
            String feeUrl = json.getString("feeURL");
            String downloadUrl = json.getString("downloadURL");
            int version = json.optInt("Version");
            // DRM authorization defaults to true when the key is absent.
            boolean getDrmAuth = json.optBoolean("getDrmAuth", true);
            Boolean confirmed = (Boolean)extra;
            // Event code 2 is tested first, so for it the Boolean is never unboxed. The path check
            // keeps the deletes below from reaching outside the books directory.
            if(msgType != EVENT_CANCEL && confirmed.booleanValue() && isInBooksDir(filePath))
            {
                DownloadRecordStore.getInstance().markRead();
                APP.getCurrActivity().finish();
                FILE.delete(filePath);
                FILE.delete(PATH.getCacheFileFor(filePath));
                DBAdapter.getInstance().deleteBook(filePath);
                HashMap<String, Object> extras = new HashMap<String, Object>();
                extras.put("getDRMAuth", Boolean.valueOf(getDrmAuth));
                extras.put("bookVersion", Integer.valueOf(version));
                extras.put("resourceName", genreName);
                extras.put("resourceId", Integer.valueOf(genreId));
                extras.put("resourceType", Integer.valueOf(type));
                extras.put("resourceVersion", Integer.valueOf(orderId));
                // The returned key identifies the queued entry. The opening tip appears only when
                // that entry is neither downloading nor waiting.
                String key = DownloadManager.getInstance().startDownload(bookId, filePath, 0, feeUrl, downloadUrl, extras);
                if(!DownloadManager.getInstance().isDownloading(key) && !DownloadManager.getInstance().isWaiting(key))
                {
                    Resources resources = APP.getAppContext().getResources();
                    int tip = R.string.opening_tip;
                    DownloadManager.showOpening(resources.getString(tip), filePath);
                }
            }
        }
        catch(Exception exception)
        {
        }
    }

    /**
     * Compares canonical paths, so ".." segments cannot escape, against the base plus a trailing
     * separator. With base /books, /books/a.epub passes but /books2/a.epub fails. An IOException
     * counts as outside.
     */
    private static boolean isInBooksDir(String path)
    {
        try
        {
            String base = new File(PATH.getBooksDir()).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        }
        catch(IOException e)
        {
            return false;
        }
    }
}
