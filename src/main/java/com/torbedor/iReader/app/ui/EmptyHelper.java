/*
 * Declares a package-private class with only a no-argument constructor.
 */
package com.torbedor.iReader.app.ui;

class EmptyHelper {
    EmptyHelper() {
    }
}
