/*
 * Supplies the network type for the video reader by asking DeviceInfor with the reader's host
 * activity each time it is queried.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.net.NetTypeSource;

class NetTypeProvider implements NetTypeSource {

    final VideoReader reader;

    NetTypeProvider(VideoReader videoReader){

        this.reader=videoReader;
    }

    @Override
    public int getNetType() {

        return DeviceInfor.getNetType(reader.hostActivity);
    }
}
