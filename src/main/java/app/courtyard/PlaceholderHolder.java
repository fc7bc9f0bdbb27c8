/*
 * Empty public class with no fields, methods or state.
 */
package app.courtyard;

public class PlaceholderHolder {
}
