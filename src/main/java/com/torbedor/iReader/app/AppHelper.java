/*
 * Declares a public class with no members, so it adds no behavior.
 */
package com.torbedor.iReader.app;

public class AppHelper {

}
