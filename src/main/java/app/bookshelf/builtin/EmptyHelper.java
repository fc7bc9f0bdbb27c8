/*
 * Declares a package-private class with no members and no behavior.
 */
package app.bookshelf.builtin;

class EmptyHelper {
}
