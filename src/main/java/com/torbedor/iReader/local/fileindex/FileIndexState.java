/*
 * Serializable holder for a list of file index books. The two stream helpers write and read that
 * list as a single object.
 */
package com.torbedor.iReader.local.fileindex;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 书籍信息集合
 *
 */

public final class FileIndexState implements Serializable {
    private static final long serialVersionUID = 844173511713438131L;
    public ArrayList<FileIndexBook> entries;

    public void readEntries(ObjectInputStream s) throws IOException,
            ClassNotFoundException {
        Object tmp = s.readObject();
        // Only the container type is checked. If the stream yields null or a non-list, the current
        // entries are kept.
        if (tmp != null && tmp instanceof ArrayList) {
            entries = (ArrayList<FileIndexBook>) tmp;
        }
    }

    public void writeEntries(ObjectOutputStream s) throws IOException {
        s.writeObject(entries);
    }

}
