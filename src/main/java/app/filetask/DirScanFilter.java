package app.filetask;

import app.bookfile.NamedFileFilter;
import app.bookmodel.LocalBookFile;

import java.io.File;
import java.util.ArrayList;

/**
 * DirScanThread使用的文件过滤器，收集可打开的书籍文件
 */
class DirScanFilter extends NamedFileFilter {
    
    /** The owner. */
    final DirScanThread owner;
    
    /** The result. */
    final ArrayList result;

    /**
     * Instantiates a new dir scan filter.
     *
     * @param owner the owner
     * @param caseSensitive the case sensitive
     * @param namePattern the name pattern
     * @param supportedExtension the supported extension
     * @param recursive the recursive
     * @param result the result
     */
    DirScanFilter(DirScanThread owner, boolean caseSensitive, String namePattern, String[] supportedExtension, boolean recursive, ArrayList result) {
        super(caseSensitive, namePattern, supportedExtension, recursive);

        this.owner = owner;
        this.result = result;
    }
    
    @Override
    public boolean accept(File dir, String name) {
        // Cancellation is checked before and after the name test, so a cancel stops the scan at
        // the next entry.
        if (owner.cancelled)
            return false;

        boolean retValue = super.accept(dir, name);
        if (retValue) {
            if (owner.cancelled)
                return false;

            LocalBookFile lb = new LocalBookFile(currentFile);

            // Only openable files are kept. Each one is also reported through onFileFound with
            // code 1, on the scan thread.
            if(lb.isOpenable()){
                result.add(lb);
                
                if (owner.callback != null)
                	owner.callback.onFileFound(1, lb);
            }
        } else {
            // A recursive scan enters each folder through this filter, depth first.
            if (owner.recursive && currentFile.isDirectory())
                currentFile.list(this);
        }

        // The return value only filters File.list's array, which DirScanThread ignores.
        return retValue;
    }
}
