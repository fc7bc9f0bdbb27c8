/*
 * Extends the suffix filter so that each file it matches is wrapped in a LocalBookFile, added to
 * the scanner's result list and reported to the scanner's listener as soon as it is found.
 */
package com.torbedor.iReader.local.filelocal;

import app.bookfile.ExtensionFileFilter;
import app.bookmodel.LocalBookFile;

import java.io.File;
import java.util.ArrayList;

class ScanFilter extends ExtensionFileFilter {
    final DirectoryScanner scanner;
    final ArrayList results;

    ScanFilter(DirectoryScanner scanner, String[] suffixes, boolean flag, ArrayList results) {
        super(suffixes, flag);
        this.scanner = scanner;
        this.results = results;
    }

    // Collects every readable matching file and reports progress to the scan listener.
    public boolean accept(File dir, String name) {
        // The cancelled flag is checked both before and after the suffix test, so a cancel that
        // arrives during the match still keeps the file out.
        if (scanner.cancelled) return false;
        boolean matched = super.accept(dir, name);
        if (matched) {
            if (scanner.cancelled) return false;
            File file = this.currentFile;
            // Unreadable matches return false and are never added or reported.
            if (!file.canRead()) return false;
            LocalBookFile entry = new LocalBookFile(file);
            results.add(entry);
            if (entry.isOpenable()) {
                // Every readable match is added, but only openable files raise the count. If three
                // files match and the second is not openable, onFileFound receives 1, 1 and 2.
                scanner.fileCount++;
            }
            if (scanner.listener != null) {
                scanner.listener.onFileFound(entry, scanner.fileCount);
            }
        }
        return matched;
    }
}
