package app.filetask;

import com.torbedor.iReader.bookshelf.ui.SignGridItemClickListener;

import app.bookfile.NamedFileFilter;
import app.bookmodel.LocalBookFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The Class DirScanThread.
 *
 * 扫描文件夹的线程
 */
public class DirScanThread extends Thread {
    
    /** The cancelled. */
    volatile boolean cancelled;
    
    /** The callback. */
    SignGridItemClickListener callback;

    /** The path. */
    private String path;
    
    /** The name pattern. */
    private String namePattern;
    
    /** The recursive. */
    boolean recursive;
    
    /** The comparator. */
    private Comparator comparator;

    /**
     * 创建一个扫描线程
     * @param path      扫描的path
     * @param namePattern
     * @param recursive 是否是递归扫描
     */
    public DirScanThread(String path, String namePattern, boolean recursive) {
        this.path = path;
        this.namePattern = namePattern;
        this.recursive = recursive;
        this.cancelled = false;

        // Results are always sorted by file name.
        comparator = new LocalBookFile.FileNameComparator();
    }

    /**
     * Start scan.
     *
     * @param callback the callback
     */
    public void startScan(SignGridItemClickListener callback) {
    	this.callback = callback;
        this.start();
    }
    
    /**
     * Sets the callback.
     *
     * @param cb the new callback
     */
    public void setCallback(SignGridItemClickListener cb) {
    	callback = cb;
    }

    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        super.run();
        
        // A trailing slash is appended, e.g. "/sdcard/books" becomes "/sdcard/books/".
        if (!path.endsWith("/")) {
            path += "/";
        }

        ArrayList<LocalBookFile> fileList = new ArrayList<LocalBookFile>();
        scanDirectory(fileList);

        // fileList is never null here; only non-empty lists are sorted.
        if (fileList != null && fileList.size() > 0) {
	        //排序
	        Collections.sort(fileList, comparator);
        }

        if (callback != null) {
        	// Callback code 1 with the full list is called on this scan thread. Nothing is
        	// delivered without a callback.
        	callback.onScanFinished(1, fileList);
        }
    }
    
    /**
     * Scan directory.
     *
     * @param fileList the file list
     */
    void scanDirectory(ArrayList<LocalBookFile> fileList) {
        File file = new File(path);
        // A missing path leaves the list empty.
        if (file.exists()) {
            NamedFileFilter fd = new DirScanFilter(this, true, namePattern, 
                		NamedFileFilter.SUPPORTED_EXTENSIONS, this.recursive, fileList);
            // The returned names are ignored; DirScanFilter collects matches into fileList.
            file.list(fd);
        }
    }
    
    /**
     * Cancel.
     */
    public void cancel() {
        // Only sets the flag; DirScanFilter checks it for each entry.
        this.cancelled = true;
    }
}
