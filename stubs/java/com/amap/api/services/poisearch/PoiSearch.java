// Stand-in for the AMap search SDK (not served): POI search, of which the app names only the query and listener types.
package com.amap.api.services.poisearch;

public class PoiSearch {

    public static class Query {
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int errorCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int errorCode);
    }
}
