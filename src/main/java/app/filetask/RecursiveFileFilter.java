/*
 * Filters one directory level for FileListLoader's recursive scan, collecting openable book files
 * and descending into subdirectories by calling owner.listRecursive.
 */
package app.filetask;

import app.bookfile.ExtensionFileFilter;
import app.bookmodel.LocalBookFile;

import java.io.File;
import java.util.ArrayList;

/**
 * FileListLoader主要是采用递归调用FileFilter而遍历的。Recursively filter the file
 *
 */
class RecursiveFileFilter extends ExtensionFileFilter {
    
    /** The owner. */
    final FileListLoader owner;
    
    /** The result. */
    final ArrayList result;

    /**
     * Instantiates a new recursive file filter.
     *
     * @param owner the owner
     * @param extensions the extensions
     * @param isCaseSensitive the isCaseSensitive
     * @param result the result
     */
    RecursiveFileFilter(FileListLoader owner, String[] extensions, boolean isCaseSensitive, ArrayList result) {
        super(extensions, isCaseSensitive);
        
        this.owner = owner;
        this.result = result;
    }

    @Override
    public boolean accept(File dir, String name) {
        if (!owner.cancelled) {
            boolean retValue = super.accept(dir, name);
            if (retValue) {
            	LocalBookFile lb = new LocalBookFile(currentFile);
				// Non-openable matches are dropped entirely, so fileCount and the result agree
				// here, unlike in the flat filter.
				if(lb.isOpenable()){
	                if (owner.cancelled)
	                    return false;
	                
				    owner.fileCount++;
				    // Files found by the recursive scan are marked not new before being added.
				    lb.isNew = false;
	                result.add(lb);
	
	                if (owner.listener != null)
	                    owner.listener.onFileFound(lb, owner.fileCount);
				}
            } else {
                    // Rejected entries that are directories are listed depth first through a fresh
                    // filter sharing the same result list.
                    if (currentFile.isDirectory())
                        owner.listRecursive(currentFile, result);
            }
            // The return value only shapes the discarded listFiles array; results travel through
            // result.
            return retValue;
        } else {
            return false;
        }
    }
}
