/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.torbedor.iReader.app.ui;

class EmptyPlaceholder2
{
}
