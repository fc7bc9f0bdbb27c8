package com.torbedor.iReader.read.ui;

/**
 * Splits a view into a grid of equal zones and tells which zone a touch falls in. Zones are
 * numbered row by row from the top left: Nine_Five is the centre of the nine-zone grid.
 */
public class TouchRegion {

    public enum ZoneGrid {
        Nine(3);

        final int side;

        ZoneGrid(int side) {
            this.side = side;
        }
    }

    public enum HitZone {
        Nine_One, Nine_Two, Nine_Three, Nine_Four, Nine_Five, Nine_Six, Nine_Seven, Nine_Eight, Nine_Nine
    }

    public static HitZone locate(ZoneGrid grid, int width, int height, int x, int y) {
        int col = width <= 0 ? 0 : Math.min(grid.side - 1, Math.max(0, x * grid.side / width));
        int row = height <= 0 ? 0 : Math.min(grid.side - 1, Math.max(0, y * grid.side / height));
        return HitZone.values()[row * grid.side + col];
    }
}
