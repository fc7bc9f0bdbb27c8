/*
 * An HttpEventListener under the name some callers implement.
 */
package com.torbedor.net;

public interface InventoryListener extends HttpEventListener {
}
