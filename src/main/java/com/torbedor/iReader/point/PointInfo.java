package com.torbedor.iReader.point;

/**
 * A red point's state: type 0 shows it (something new), -1 hides it.
 */
public class PointInfo {
    public int type = -1;
}
