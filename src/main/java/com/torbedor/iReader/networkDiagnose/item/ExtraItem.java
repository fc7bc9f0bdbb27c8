/*
 * Adds a free-form extra string to a RouteItem, keeping its route, gateway and duration.
 */
package com.torbedor.iReader.networkDiagnose.item;

public class ExtraItem extends RouteItem {

    private static final long serialVersionUID = -594392571377366968L;
    private String mExtra;

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        this.mExtra = extra;
    }

}
