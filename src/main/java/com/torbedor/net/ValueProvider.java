/*
 * Supplies a single int value on request, with no arguments.
 */
package com.torbedor.net;

public interface ValueProvider {
	int getValue();
}
