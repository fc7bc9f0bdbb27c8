/*
 * Binds a DownloadInfo to the base download task and forwards its lifecycle and progress callbacks
 * to DownloadManager, keyed by the save path. Tasks compare by priority first and then by a
 * creation sequence drawn from a counter shared by all tasks.
 */
package com.torbedor.iReader.fileDownload;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;

import download.BaseDownloadTask;

public class DownloadTask extends BaseDownloadTask
        implements Comparable
{
    private static enum TaskPriority
    {
        LOW, NORMAL, HIGH, IMMEDIATE
    }


    public final DownloadInfo downloadInfo;

    /**
     * Drawn at construction from FileDownloadConfig.downloadCounter, so a task created later gets
     * a larger number.
     */
    private final int sequence = nextSequence();

    public DownloadTask(DownloadInfo info)
    {
        downloadInfo = info;
        setInfo(downloadInfo.fileInfo);
    }

    @Override
    protected void onError()
    {
        super.onError();
        DownloadManager.getInstance().onDownloadStart(downloadInfo.fileInfo.savePath);
    }

    @Override
    public void resume()
    {
        info.url = URL.appendUserParams(info.url);
        super.resume();
        DownloadManager.getInstance().onDownloadFinished(downloadInfo.fileInfo.savePath);
    }

    @Override
    public void pause()
    {
        super.pause();
        DownloadManager.getInstance().onDownloadFinished(downloadInfo.fileInfo.savePath);
    }

    @Override
    public void cancel()
    {
        super.cancel();
    }

    @Override
    protected void onProgress()
    {
        super.onProgress();
        DownloadManager.getInstance().onDownloadProgress(downloadInfo.fileInfo.savePath);
    }

    @Override
    protected void onComplete()
    {
        super.onComplete();
        DownloadManager.getInstance().onDownloadFinished(downloadInfo.fileInfo.savePath);
    }

    /**
     * Picks a start action from the stored status: 1 pauses, 4 restarts from scratch only when the
     * file is gone and otherwise does nothing, and any other status resumes.
     */
    protected void initHttpClient()
    {
        switch(info.status)
        {
        case 1:
            pause();
            break;
        case 4:
            if(!FILE.isExist(info.savePath))
            {
                info.reset();
                resume();
            }
            break;
        default:
            resume();
            break;
        }
    }

    @Override
    protected void onSizeKnown()
    {
        DownloadManager.getInstance().onDownloadUpdate(downloadInfo.fileInfo.savePath);
    }

    @Override
    public int compareTo(Object obj)
    {
        return compareWith((DownloadTask)obj);
    }

    protected int nextSequence()
    {
        return FileDownloadConfig.downloadCounter.incrementAndGet();
    }

    protected TaskPriority getPriority()
    {
        return TaskPriority.NORMAL;
    }

    /**
     * Equal priorities order by sequence, so the earlier task sorts first. Otherwise the higher
     * ordinal wins: self HIGH (2) against NORMAL (1) gives 1 - 2 = -1, so self sorts first.
     * getPriority returns NORMAL here, so only a subclass that overrides it changes the order.
     */
    public int compareWith(DownloadTask task)
    {
        TaskPriority self = getPriority();
        TaskPriority other = task.getPriority();
        if(self == other)
        {
            return sequence - task.sequence;
        }
        else
        {
            return other.ordinal() - self.ordinal();
        }
    }
}
