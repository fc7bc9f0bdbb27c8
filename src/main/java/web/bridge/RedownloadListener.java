/*
 * Handles the confirm answer of a redownload dialog without closing the current screen. On a yes
 * answer for a file inside the books directory, it deletes the file, its cache and its database
 * record. It then queues a new download carrying the catalog metadata and DRM flag, and last posts
 * app message 10110. Every parsing or runtime failure inside the try is swallowed, leaving files
 * untouched when a required key is missing.
 */
package web.bridge;

import android.content.res.Resources;
import android.os.Message;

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

class RedownloadListener
    implements ListenerDialogEvent
{

    final DownloadCommandHandler owner;

    RedownloadListener(DownloadCommandHandler downloadCommandHandler)
    {
        owner = downloadCommandHandler;
    }

    @Override
    public void onEvent(int msgType, Object extra, Object data, int which)
    {
        // Outside the try, so a non-JSONObject payload throws to the caller rather than being
        // ignored.
        JSONObject json = (JSONObject)data;
        try
        {
            JSONObject catalog = json.optJSONObject("bookCatalog");
            int type = 0;
            int orderId;
            String genreName;
            int genreId;
            // Without a catalog, or without its "data" object, the name stays empty and the ids
            // zero; type is read whenever the catalog exists.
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
            // Required keys: getString and getInt throw on absence, skipping all deletion through
            // the empty catch.
            String filePath = json.getString("filePathName");
            int bookId = json.getInt("bookId");
            String feeUrl = json.getString("feeURL");
            String downloadUrl = json.getString("downloadURL");
            int version = json.optInt("Version");
            // Defaults to true when the payload omits the flag.
            boolean getDrmAuth = json.optBoolean("getDrmAuth", true);
            Boolean confirmed = (Boolean)extra;
            // Short-circuit order matters: for event code 2 the confirm Boolean is never unboxed
            // and nothing is deleted.
            if(msgType != EVENT_CANCEL && confirmed.booleanValue() && isInBooksDir(filePath))
            {
                // Deletion happens before the download is queued, so the new download starts
                // without the old file at the same path.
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
                String key = DownloadManager.getInstance().startDownload(bookId, filePath, 0, feeUrl, downloadUrl, extras);
                // The opening tip is shown only if the returned key is neither downloading nor
                // waiting.
                if(!DownloadManager.getInstance().isDownloading(key) && !DownloadManager.getInstance().isWaiting(key))
                {
                    Resources resources = APP.getAppContext().getResources();
                    int tip = R.string.opening_tip;
                    DownloadManager.showOpening(resources.getString(tip), filePath);
                }
                // Posted after queuing whether or not the tip was shown, but only on the confirmed
                // path.
                Message message = Message.obtain();
                message.what = 10110;
                APP.sendMessage(message);
            }
        }
        catch(Exception exception)
        {
        }
    }

    /**
     * Canonical paths remove ".." and links. Appending the separator stops a sibling such as
     * /books2/x from matching base /books. Resolution errors return false.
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
