package app.filetask;

import app.bookfile.ExtensionFileFilter;
import app.bookmodel.LocalBookFile;

import java.io.File;
import java.util.ArrayList;

/**
 * One level travel.
 */
class FlatFileFilter extends ExtensionFileFilter {
    
    /** The owner. */
    final FileListLoader owner;
    
    /** The result. */
    final ArrayList result;

    /**
     * Instantiates a new flat file filter.
     *
     * @param owner the owner
     * @param extensions the extensions
     * @param isCaseSensitive the is case sensitive
     * @param result the result
     */
    FlatFileFilter(FileListLoader owner, String[] extensions, boolean isCaseSensitive, ArrayList result) {
        super(extensions, isCaseSensitive);
        
        this.owner = owner;
        this.result = result;
    }
    
    @Override
    public boolean accept(File dir, String name) {
        // One level only: subfolders are never entered.
        if (!owner.cancelled) {
            boolean retValue = super.accept(dir, name);
            if (retValue) {
                if (owner.cancelled)
                    return false;

                // Unreadable files are left out entirely.
                if (!currentFile.canRead())
                {
                	return false;
                }
                
            	LocalBookFile lb = new LocalBookFile(currentFile);

				// Every readable match is added, but only openable ones are counted. For example,
				// three matches with one not openable give a list of three and a fileCount of 2.
				if(lb.isOpenable())
				{
				    owner.fileCount++;
				}

                result.add(lb);

                if (owner.listener != null)
                    owner.listener.onFileFound(lb, owner.fileCount);
            }
            return retValue;
        }
        else {
            return false;
        }
    }
}
