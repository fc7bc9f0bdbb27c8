/*
 * Walks one directory level for DirScanner. listFiles hands each entry to accept, which recurses
 * into subdirectories through the scanner and sorts regular files into the scanner's maps, keyed
 * by this directory's path. The flags record which rules matched the directory. accept always
 * returns false, so the array from listFiles holds nothing and all results live in the scanner's
 * maps.
 */
package com.torbedor.monitor;

import java.io.File;
import java.io.FileFilter;

class DirScanFilter implements FileFilter {
    final boolean hasFileList;
    final boolean hasLimitSize;
    final boolean hasLimitExt;
    final boolean countFiles;
    final RuleRegistry.Rule limitSizeRule;
    final RuleRegistry.Rule limitExtRule;
    final String dirPath;
    final DirScanner owner;

    /**
     * DirScanner.scanDir passes each flag as true exactly when its rule is non-null, so a rule is
     * only dereferenced when it exists.
     */
    DirScanFilter(DirScanner scanner, boolean containsFileList, String path, boolean containsSizeLimit, RuleRegistry.Rule sizeLimit,
                  boolean containsExtLimit, RuleRegistry.Rule extLimit, boolean containsListCount) {
        owner = scanner;
        hasFileList = containsFileList;
        dirPath = path;
        hasLimitSize = containsSizeLimit;
        limitSizeRule = sizeLimit;
        hasLimitExt = containsExtLimit;
        limitExtRule = extLimit;
        countFiles = containsListCount;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            owner.scanDir(file.getAbsolutePath());
        } else {
            if (hasFileList) {
                owner.addFile(owner.fileList, dirPath, file);
            }
            if (hasLimitSize) {
                // The comparison is strict: with a limit of 1024, a 1023-byte file is listed and a
                // 1024-byte file is not.
                if (file.length() < limitSizeRule.limit)
                    owner.addFile(owner.limitSizeFiles, dirPath, file);
            }
            if (hasLimitExt) {
                // This is a plain, case-sensitive suffix match against the whole absolute path.
                if (file.getAbsolutePath().endsWith(limitExtRule.value))
                    owner.addFile(owner.limitExtFiles, dirPath, file);
            }
            if (countFiles) {
                // Only regular files are tallied per directory; subdirectories are recursed into
                // instead of counted.
                Integer cnt = owner.dirCounts.get(dirPath);
                owner.dirCounts.put(dirPath, cnt == null ? 1 : cnt + 1);
            }
        }
        return false; // results are collected in the scanner; nothing is accepted
    }
}
