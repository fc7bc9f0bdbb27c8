/*
 * Extends the duration record with a route string and a gateway string, both null until set;
 * ExtraItem builds on it with one more field.
 */
package com.torbedor.iReader.networkDiagnose.item;

public class RouteItem extends DurationItem {
    private static final long serialVersionUID = 5421606314913410945L;
    private String mRoute;
    private String mGateway;

    public String getRoute() {
        return mRoute;
    }

    public void setRoute(String mRoute) {
        this.mRoute = mRoute;
    }

    public String getGateway() {
        return mGateway;
    }

    public void setGateway(String mGateway) {
        this.mGateway = mGateway;
    }

}
