/*
 * Stand-in for AMap's RegeocodeResult (com.amap.api.services.geocoder). The app only names it in a
 * listener it never uses; the stand-in GeocodeSearch does no reverse geocoding.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
