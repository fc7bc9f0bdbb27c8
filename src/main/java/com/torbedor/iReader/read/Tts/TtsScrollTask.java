/*
 * Syncs the book view to the reading position with zero offsets; it is posted every 20 content
 * changes and needs bookInfo to be set.
 */
package com.torbedor.iReader.read.Tts;

class TtsScrollTask implements Runnable {

    final TtsPlaybackListener listener;

    TtsScrollTask(TtsPlaybackListener listener)
    {
        super();
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.controller.bookInfo.saveProgress(0.0F, 0.0F);
    }
}
