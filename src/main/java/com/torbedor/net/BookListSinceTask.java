/*
 * The EventCallback a FileUploader reports its upload events to.
 */
package com.torbedor.net;

public interface BookListSinceTask extends EventCallback {
}
