// Stand-in for the AMap search SDK (com.amap.api.services), a plain local geocoder that answers without the network: no address is looked up, the "city" is the coordinates as text.
package com.amap.api.services.geocoder;

/** The answer to a forward (address to point) search; this stand-in never makes one. */
public class GeocodeResult {
}
