/*
 * Persists the store's tag order as a JSON array in a per-language file under the sort directory,
 * and names the per-language SharedPreferences file that holds tag selections. saveSortList
 * replaces the file: it first recreates it empty, then writes one object per tag. When a write
 * error has already occurred, any error from closing the writer is attached to it. Failures are
 * logged and not rethrown.
 */
package app.bookstore;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.nativeBookStore.model.BookStoreTag;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.LanguageUtil;
import logging.ErrorLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SortCache {

    public static String getSortFileName() {
        return "sort" + LanguageUtil.detectLanguage();
    }
    public static  void saveSortList(List<BookStoreTag> sortClassifyList) {
        File file = new File(PATH.getSortDir());
        // The file name is the detected language, so each language keeps its own saved order.
        File fileContent = new File(file, LanguageUtil.detectLanguage());
        try {
            if (!file.exists()) {
                file.mkdirs();
            }
            // Deleting and then creating starts from an empty file; if this step throws, the
            // method returns without writing anything.
            fileContent.delete();
            fileContent.createNewFile();
        } catch (Exception e1) {
            ErrorLogger.log(e1);
            return;
        }
        try {
            Writer writer = new FileWriter(fileContent);
            Throwable primaryError = null;
            try {
                JSONArray jsonArray = new JSONArray();
                // Each tag becomes an object with name (title), isShow (visible) and id (group);
                // StoreIndexHttpListener reads back these same keys.
                for (int i = 0; i < sortClassifyList.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", sortClassifyList.get(i).getTitle());
                    jsonObject.put("isShow", sortClassifyList.get(i).isVisible());
                    jsonObject.put("id", sortClassifyList.get(i).getGroup());
                    jsonArray.put(jsonObject);
                }
                LOG.I("SAVEJSON", jsonArray.toString());
                // The whole array goes out as a single line, and the reader reads only the first
                // line.
                writer.write(jsonArray.toString());
            } catch (Throwable writeError) {
                primaryError = writeError;
                throw writeError;
            } finally {
                if (writer != null) {
                    // After a write error, a close failure is recorded as suppressed, so the write
                    // error is the one rethrown and logged.
                    if (primaryError != null) {
                        try {
                            writer.close();
                        } catch (Throwable closeError) {
                            ErrorLogger.addSuppressed(primaryError, closeError);
                        }
                    } else {
                        writer.close();
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            LOG.E("SAVEJSON", "ERROR");
        }
    }
}
