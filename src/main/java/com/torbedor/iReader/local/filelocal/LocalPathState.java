package com.torbedor.iReader.local.filelocal;

/**
 * Where the folder page of the local import screen stands: the folder listed (currentPath, empty
 * at the list of storage roots), whether that list is shown (isRoot), and the path shown above
 * the list, PREFIX followed by the folder's path below its storage root.
 */
class LocalPathState {
    static final String PREFIX = "Storage";

    String displayPath;
    boolean isRoot;
    String currentPath;
}
