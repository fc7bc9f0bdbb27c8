/*
 * Recursively scans a root directory and, for each directory path (with a trailing slash),
 * collects file lists and counts according to the rules found for that path. Call addRule before
 * scan, because scanDir looks the rules up as it enters each directory. FileIgnore rules go into a
 * separate set of paths to skip. DirScanFilter drives the recursion and writes into the
 * package-private maps, and the getters return those maps themselves rather than copies.
 */
package com.torbedor.monitor;

import android.text.TextUtils;

import com.torbedor.iReader.tools.FILE;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DirScanner {
    private RuleRegistry rules;
    Map<String, Integer> dirCounts;
    Map<String, List<File>> fileList;
    Map<String, List<File>> limitSizeFiles;
    Map<String, List<File>> limitExtFiles;
    private Map<String, List<File>> limitSizeExtFiles;
    private String rootDir;
    /**
     * These are compared as exact strings against the slash-terminated path built in scanDir, so
     * an entry must end with "/" to match.
     */
    private Set<String> ignoredPaths;

    /**
     * Throws a RuntimeException at once if the root is not an existing directory.
     */
    public DirScanner(String dir) {
        if (!FILE.isDirExist(dir))
            throw new RuntimeException("dir not found");
        rootDir = dir;
        dirCounts = new HashMap<>();
        ignoredPaths = new HashSet<>();
        rules = new RuleRegistry();
        fileList = new HashMap<>();
        limitExtFiles = new HashMap<>();
        limitSizeFiles = new HashMap<>();
        limitSizeExtFiles = new HashMap<>();
    }

    public void scan() {
        scanDir(rootDir);
    }

    public void addRule(RuleRegistry.Rule rule) {
        if (rule.type == RuleRegistry.RuleType.FileIgnore) {
            ignoredPaths.add(rule.name);
        } else {
            rules.addRule(rule);
        }
    }

    public Map<String, Integer> getDirCounts() {
        return dirCounts;
    }

    public List<File> getFileList(String root) {
        return fileList.get(root);
    }

    public List<File> getLimitSizeFiles(String root) {
        return limitSizeFiles.get(root);
    }

    public List<File> getLimitExtFiles(String root) {
        return limitExtFiles.get(root);
    }

    public List<File> getLimitSizeExtFiles(String root) {
        return limitSizeExtFiles.get(root);
    }

    public Map<String, List<File>> getFileListMap() {
        return fileList;
    }

    public Map<String, List<File>> getLimitSizeFilesMap() {
        return limitSizeFiles;
    }

    public Map<String, List<File>> getLimitExtFilesMap() {
        return limitExtFiles;
    }

    public Map<String, List<File>> getLimitSizeExtFilesMap() {
        return limitSizeExtFiles;
    }

    /**
     * The path is normalised first, so "/sdcard/books" becomes "/sdcard/books/", and every rule
     * lookup and map key uses that form. An ignored directory returns before listFiles runs, so
     * none of its descendants are visited either.
     */
    final void scanDir(String root) {
        String dirName = root;
        if (!dirName.endsWith("/")) {
            dirName += "/";
        }
        if (TextUtils.isEmpty(dirName))
            return;
        File path = new File(dirName);
        if (!path.isDirectory())
            return;
        if (ignoredPaths.contains(dirName)) {
            return;
        }

        // The file-list rule is only tested for presence; none of its fields are read. The size
        // and extension rules are passed on because the filter reads their limit and value.
        RuleRegistry.Rule listCount = rules.findListCountRule(dirName);
        RuleRegistry.Rule fileList = rules.findFileListRule(dirName);
        RuleRegistry.Rule sizeLimit = rules.findLimitSizeRule(dirName);
        RuleRegistry.Rule extLimit = rules.findLimitExtRule(dirName);

        // The returned array is discarded because the filter does all the work as a side effect.
        // Each subdirectory triggers a nested scanDir before the next entry, so the traversal is
        // depth-first.
        path.listFiles(new DirScanFilter(this, fileList!=null, dirName, sizeLimit!=null, sizeLimit,
                extLimit!=null, extLimit, listCount!=null));
    }

    /**
     * Creates the list for a key when the first file for it arrives, and does nothing when the map
     * is null.
     */
    final void addFile(Map<String, List<File>> map, String key, File file) {
        if (map != null) {
            if (!map.containsKey(key)) {
                map.put(key, new ArrayList<File>());
            }
            map.get(key).add(file);
        }
    }
}
