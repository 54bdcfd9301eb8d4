// Stand-in for the AMap search SDK (not served): a POI detail result (no search is made).
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
