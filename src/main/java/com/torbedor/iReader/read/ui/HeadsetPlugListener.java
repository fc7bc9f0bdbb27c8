/*
 * Ties headset monitoring to the lifetime of the video view. Showing the media registers the
 * reader's HeadsetPlugReceiver for ACTION_HEADSET_PLUG on the application context. Closing it
 * releases the video, restores the configured screen orientation and unregisters the receiver.
 */
package com.torbedor.iReader.read.ui;

import android.content.Intent;
import android.content.IntentFilter;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.extension.view.MediaView;

class HeadsetPlugListener implements MediaView.MediaViewListener {

    final VideoReader reader;

    HeadsetPlugListener(VideoReader videoReader) {

        this.reader = videoReader;
    }

    @Override

    public void onMediaShow() {

        if (reader.headsetReceiver == null) {

            // The receiver is created once and kept on the reader, so later shows register the
            // same instance.
            reader.headsetReceiver = new HeadsetPlugReceiver(this);
        }
        IntentFilter filter = new IntentFilter();//意图过滤器
        //加入监听动作
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        IreaderApplication.getInstance().registerReceiver(reader.headsetReceiver, filter);
        reader.headsetDetached = false;
    }

    @Override

    public void onMediaClose() {

        reader.releaseVideo();

        reader.hostActivity.setRequestedOrientation(ConfigMgr.getInstance().getReadConfig().mScreenDirection);

        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so this relies on onMediaShow having run first.
        IreaderApplication.getInstance().unregisterReceiver(reader.headsetReceiver);
    }
}
