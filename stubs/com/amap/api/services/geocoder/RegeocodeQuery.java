// Stand-in for the AMap search SDK (com.amap.api.services), a plain local geocoder that answers without the network: no address is looked up, the "city" is the coordinates as text.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** A reverse-geocoding question: a point, a search radius in metres and the coordinate type. */
public class RegeocodeQuery {

    private final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
