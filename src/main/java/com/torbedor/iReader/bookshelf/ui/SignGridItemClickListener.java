package com.torbedor.iReader.bookshelf.ui;

import java.util.ArrayList;

import app.bookmodel.LocalBookFile;

/**
 * Told by a folder scan (app.filetask.DirScanThread) of each book file it finds and of the whole
 * list when it ends; code 1 is a scan of book files.
 */
public interface SignGridItemClickListener {
    void onFileFound(int code, LocalBookFile file);

    void onScanFinished(int code, ArrayList<LocalBookFile> files);
}
