/*
 * Empty package-private class with only a no-argument constructor.
 */
package com.torbedor.iReader.fileDownload;

class DownloadStub
{

    DownloadStub()
    {
    }
}
