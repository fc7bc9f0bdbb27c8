/*
 * An empty package-private class that holds no state and defines no behavior.
 */
package com.torbedor.iReader.online.ui.booklist;

class EmptyBookListHelper {
}
