/*
 * Lists book files under a path on the task thread and hands the sorted list to the handler. Flat
 * mode lists one directory through FlatFileFilter and starts a DirWatcher on it; recursive mode
 * walks the tree through RecursiveFileFilter, which calls back into listRecursive for each
 * subdirectory. Both filters add to one result list and raise fileCount. Messages go out in order:
 * 809 with arg1 set for recursive, 807 with the path, then 809 is cleared and 802 carries the
 * list, sort type and count.
 */
package app.filetask;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.IreaderApplication;

import app.bookfile.ExtensionFileFilter;
import app.bookfile.ProgressListener;
import app.bookmodel.LocalBookFile;
import logging.ErrorLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;

/**
 * 本地书籍文件列表加载和管理
 * 加载SD卡文件列表 需要处理 加载 文件变更 文件排序
 *
 */
public class FileListLoader extends FileListTask {
    
	/** The directory watcher. */
	protected DirWatcher directoryWatcher;
    
    /** The path. */
    private String path = "";

    /** The recursive. */
    private boolean recursive;

    /** The pattern. */
    protected Matcher pattern;

	/** The listener. */
	ProgressListener listener;
    
    /** The extensions. */
    private String[] extensions;

    /** The file count. */
    public int fileCount;

    /**
     * Instantiates a new file list loader.
     *
     * @param path the path
     * @param handler the handler
     * @param extensions the extensions
     * @param recursive the recursive
     */
    public FileListLoader(String path, Handler handler, String[] extensions, boolean recursive) {

    	super(handler);

        this.path = path;
        this.recursive = recursive;
        this.extensions = extensions;

        // The saved fileSortType, default 1, picks the comparator; startTask replaces it with its
        // own argument.
        this.setSortType(SPHelper.getInstance().getInt("fileSortType", 1));
    }
    
    /**
     * Sets the listener.
     *
     * @param listener the new listener
     */
    public void setListener(ProgressListener listener)
    {
        this.listener = listener;
    }

    /**
     * 加载目录和子目录
     */
    @Override
	public void run()
    {
    	// Reset per run so counts from an earlier run do not carry over.
    	fileCount = 0;
        if (!cancelled) 
        {
            Message msg = handler.obtainMessage();
            msg.what = 809;
            msg.arg1 = recursive ? 1 : 0;
            msg.obj = IreaderApplication.getInstance().getString(R.string.file_come_frist);
            handler.sendMessage(msg);

            // A trailing slash is trimmed, so /sdcard/ is scanned and reported as /sdcard.
            if (path.endsWith("/")) {
                path = path.substring(0, path.length()-1);
            }
            
            // 广播发送目前扫描到的目录
            sendPathMessage();

            ArrayList<LocalBookFile> fileList = new ArrayList<LocalBookFile>();
            if (recursive) {
            	listRecursive(new File(path),fileList);
            }
            else {
            	// Flat mode may return null, which is still sent as the 802 payload.
            	fileList = listDirectory();
            }
            
            // 排序
            if (fileList != null && !fileList.isEmpty() && comparator != null) {
                 Collections.sort(fileList, comparator);
            }
            
            // Removes the 809 start notice if it is still queued before the result is posted.
            handler.removeMessages(809);
            // 通知更新视图列表
            Message message = handler.obtainMessage();
            message.what = 802;
            message.obj = fileList;
            message.arg1 = this.sortType;
            message.arg2 = fileCount;
            handler.sendMessage(message);
        }
    }
    
    /**
     * Send the current scanning files
     */
    private void sendPathMessage()
    {
        Message message = handler.obtainMessage();
        message.what = 807;
        message.obj = path;
        handler.sendMessage(message);
    }

    /**
     * List recursive.
     *
     * @param directory the directory
     * @param result the result
     */
    final void listRecursive(File directory, ArrayList<LocalBookFile> result)
    {
        if (!cancelled) {
            // Recursion is driven from inside the filter: RecursiveFileFilter calls back here for
            // each subdirectory, so depth follows the tree.
            ExtensionFileFilter filter = new RecursiveFileFilter(this, extensions, false, result);
            directory.listFiles(filter);
        }
    }

    /**
     * List directory.
     *
     * @return the array list
     */
    private ArrayList<LocalBookFile> listDirectory() 
    {
        try {
            fileCount = 0;
            File currentDir = new File(path);
            // A missing or non-directory path falls back to the root; if the root itself fails,
            // null is returned.
            if (!currentDir.exists() || !currentDir.isDirectory()) {
                if (path.equals("/"))
                    return null;

                path = "/";
                currentDir = new File(path);
            }

            // Any previous watcher is stopped first, so this loader keeps one watcher at a time.
            stopDirectoryWatch();
            directoryWatcher = new DirWatcher(path, 3008);
            directoryWatcher.startWatching();
            ArrayList<LocalBookFile> result = new ArrayList<LocalBookFile>();

            // Flat listing is case sensitive, unlike the recursive one, and collects every
            // readable match while counting only openable ones.
            ExtensionFileFilter filter = new FlatFileFilter(this, extensions, true, result);
            currentDir.listFiles(filter);

            return result;
        } catch (NullPointerException npe) {
            ErrorLogger.logError(npe);
        } catch (SecurityException se) {
            ErrorLogger.logError(se);
        }
        return null;
    }

    /**
     * Stop directory watch.
     */
    protected final void stopDirectoryWatch() {
        if (directoryWatcher != null)
            directoryWatcher.stopWatching();
    }


    /**
     * 监听当前目录下子目录的创建与删除
     */
    protected class DirWatcher extends FileObserver {
        
        /** The watched path. */
        String watchedPath;

        /**
         * Instantiates a new dir watcher.
         *
         * @param path the path
         */
        public DirWatcher(String path) {
            // The one-argument form uses FileObserver's default mask.
            super(path);
            watchedPath = path;
        }
        
        /**
         * Instantiates a new dir watcher.
         *
         * @param path the path
         * @param mask the mask
         */
        public DirWatcher(String path, int mask) {
            super(path, mask);
            watchedPath = path;
        }

        /* (non-Javadoc)
         * @see android.os.FileObserver#onEvent(int, java.lang.String)
         */
        @Override
        public void onEvent(int event, final String file) {

            // Runs on the observer's own thread and only posts messages to the handler.
            Message msg = new Message();
            if (file != null) {
                // 只处理目录事件
                int filterEvent = event & 0xF0000000;
                // Only events whose top four bits equal 0x40000000 pass; for example 0x40000000
                // combined with FileObserver.CREATE posts 803 with the name, and with DELETE posts
                // 804.
                if (filterEvent != 0x40000000)
                    return;
                
                msg.obj  = file;

                // Other event kinds in the low bits are ignored and send nothing.
                switch (event & 0x0FFFFFFF) {
                    case FileObserver.CREATE:
                        msg.what = 803;
                        handler.sendMessage(msg);

                        break;
                    case FileObserver.DELETE:

                        msg.what = 804;
                        handler.sendMessage(msg);

                        break;
                }
            }
        }
    }
}
