/*
 * Describes a downloadable book. isValid needs a non-empty name, url and fileName and a positive
 * size.
 */
package app.transfer;

import android.text.TextUtils;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

public class DownloadEntry {
    public String url;
    public String name;
    public String description;
    public String fileName;
    public int version;
    public int state;
    public int size;
    public int startOffset;

    public boolean isValid() {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(fileName) && size > 0;
    }

    public String getLocalPath() {
        String ext = FILE.getExt(fileName);
        if (TextUtils.isEmpty(ext)) {
            // When getExt gives an empty value the book is saved as ebk3. For example, name "Tale"
            // with file "a.txt" gives the books directory plus "Tale.txt".
            ext = "ebk3";
        }
        return PATH.getBooksDir() + name + "." + ext;
    }
}
