// Stand-in for the AMap search SDK (com.amap.api.services), a plain local geocoder that answers without the network: no address is looked up, the "city" is the coordinates as text.
package com.amap.api.services.geocoder;

/** The answer's address; only the city is kept. */
public class RegeocodeAddress {

    private final String city;

    RegeocodeAddress(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
