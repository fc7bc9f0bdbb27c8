/*
 * Where a create dialog was opened from; the callers pass none.
 */
package com.torbedor.iReader.online.ui.booklist;

class BookListSource {
}
