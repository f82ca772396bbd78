// Stand-in for the AMap search SDK (com.amap.api.services), a plain local geocoder that answers without the network: no address is looked up, the "city" is the coordinates as text.
package com.amap.api.services.core;

/** A latitude/longitude pair. */
public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
