/*
 * Supplies the current network type code.
 */
package com.torbedor.net;

public interface NetTypeSource {
	int getNetType();
}
