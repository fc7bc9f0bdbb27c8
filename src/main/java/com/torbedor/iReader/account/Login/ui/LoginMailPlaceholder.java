/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.torbedor.iReader.account.Login.ui;

class LoginMailPlaceholder {
}
