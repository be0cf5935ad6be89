// Stand-in for the AMap search SDK's GeocodeResult: only named by listeners; the stand-in does
// reverse geocoding only, so no forward result is ever delivered.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
