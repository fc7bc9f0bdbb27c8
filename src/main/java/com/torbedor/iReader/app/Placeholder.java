/*
 * Declares a package-private class with no members or behavior.
 */
package com.torbedor.iReader.app;

class Placeholder {
}
