/*
 * Maps TouchRegion.HitZone ordinals to switch case numbers: Nine_Five gives 1 and every other zone
 * gives 0. A missing Nine_Five constant is caught, which leaves all entries at 0.
 */
package com.torbedor.iReader.read.ui;

class ScreenOrientationSwitchMap

{

    static final int[] $SwitchMap$com$torbedor$iReader$read$ui$TouchRegion$HitZone = new int[TouchRegion.HitZone.values().length];

    static

    {

        try

        {
            $SwitchMap$com$torbedor$iReader$read$ui$TouchRegion$HitZone[TouchRegion.HitZone.Nine_Five.ordinal()] = 1;

        } catch (NoSuchFieldError ignored) {

        }

    }

}
