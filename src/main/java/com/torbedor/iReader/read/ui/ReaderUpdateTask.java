/*
 * Calls refreshVideoState on the video reader when run, the same action ReaderRefreshTask
 * performs.
 */
package com.torbedor.iReader.read.ui;

class ReaderUpdateTask implements Runnable{
    final VideoReader reader;
    ReaderUpdateTask(VideoReader videoReader){
        this.reader=videoReader;
    }

    @Override
    public void run() {
        reader.refreshVideoState();
    }
}
