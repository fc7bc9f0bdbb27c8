/*
 * Asks the video reader to refresh its playback state when run.
 */
package com.torbedor.iReader.read.ui;

class ReaderRefreshTask implements Runnable{

    final VideoReader reader;
    ReaderRefreshTask(VideoReader videoReader){
        this.reader=videoReader;
    }
    @Override
    public void run() {
        reader.refreshVideoState();
    }

}
