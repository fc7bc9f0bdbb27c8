/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.torbedor.iReader.fileDownload;

class DownloadPlaceholder
{

}
