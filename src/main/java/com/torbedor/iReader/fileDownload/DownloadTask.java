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


    public final DownloadInfo info2;

    private final int sequence = nextSequence();

    public DownloadTask(DownloadInfo info)
    {
        info2 = info;
        setInfo(info2.fileInfo);
    }

    @Override
    protected void onError()
    {
        super.onError();
        DownloadManager.getInstance().onDownloadStart(info2.fileInfo.savePath);
    }

    @Override
    public void resume()
    {
        info.url = URL.appendUserParams(info.url);
        super.resume();
        DownloadManager.getInstance().onDownloadFinished(info2.fileInfo.savePath);
    }

    @Override
    public void pause()
    {
        super.pause();
        DownloadManager.getInstance().onDownloadFinished(info2.fileInfo.savePath);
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
        DownloadManager.getInstance().onDownloadProgress(info2.fileInfo.savePath);
    }

    @Override
    protected void onComplete()
    {
        super.onComplete();
        DownloadManager.getInstance().onDownloadFinished(info2.fileInfo.savePath);
    }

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
        DownloadManager.getInstance().onDownloadUpdate(info2.fileInfo.savePath);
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
