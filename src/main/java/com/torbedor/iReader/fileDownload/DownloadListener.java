package com.torbedor.iReader.fileDownload;

/**
 * There is no state 2. The manager reports a deletion as STATE_DELETED followed by
 * STATE_COMPLETED.
 */
public interface DownloadListener
{
	/**
	 * 下载开始
	 */
	int STATE_STARTED = 1;


	/**
	 * 下载进度跟新
	 */
	int STATE_PROGRESS = 3;

	/**
	 * 下载完毕
	 */
	int STATE_COMPLETED = 4;

	/**
	 * 下载删除
	 */
	int STATE_DELETED = 5;


	/**
	 * 状态改变的时候，例如下载完毕的时候调用该函数
	 * 将会通知外层的listener
	 * @param info 下载的信息
	 * @param taskState 下载任务的状态
	 */
	void onStateChanged(DownloadInfo info, int taskState);
}
