package com.torbedor.iReader.thirdplatform.push;

import java.util.ArrayList;

/**
 * What a push's data asks for (type: 2 app update, 3 book updates, 4 download books, 5 plug-ins...),
 * whether downloaded books open by themselves (autoDownload 1), and the books it names.
 */
public class PushBookInfo {
    public int type = -1;
    public int autoDownload;
    public ArrayList<BookUpdateItem> books = new ArrayList<BookUpdateItem>();
}
