// Stand-in for the Baidu map SDK's GeoCodeResult (address to point). The stand-in geocoder never
// sends one: callers only ask for reverse geocoding.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
