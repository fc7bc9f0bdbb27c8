/*
 * Empty package-private class that declares no fields or methods.
 */
package com.torbedor.iReader.ui.window;

class WindowPlaceholder {

}
