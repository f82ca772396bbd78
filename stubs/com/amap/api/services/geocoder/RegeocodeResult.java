// Stand-in for the AMap search SDK (com.amap.api.services), a plain local geocoder that answers without the network: no address is looked up, the "city" is the coordinates as text.
package com.amap.api.services.geocoder;

/** The answer to a RegeocodeQuery. */
public class RegeocodeResult {

    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
