package com.torbedor.iReader.read.Core.Class;

import android.graphics.PointF;

/**
 * Two screen points, such as the start and end of a text selection.
 */
public class TwoPointF {
    public PointF mPoint1;
    public PointF mPoint2;
}
