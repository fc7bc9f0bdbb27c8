/*
 * Integer codes naming diagnostic types; the values 1 and 3 are not contiguous.
 */
package com.torbedor.iReader.networkDiagnose.item;

public class DiagnoseStatus {
    public static final int TYPE_TRACEROUTE = 1;
    public static final int TYPE_PING = 3;
}
