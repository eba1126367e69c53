/*
 * Points the inherited web view at a Google Maps airport search, centred on the last known fix if
 * there is one.
 */
package com.torrilia.bangkokdmkairportguide.activity;

import com.torrilia.bangkokdmkairportguide.utils.fetchLocation.MapUtility;

public class AirportMapActivity extends GoogleSearchActivity {

    @Override
    protected String getUrl() {
        String url = "https://www.google.com/maps/search/airports/";
        double[] latLong = new MapUtility().getCurrentLatLong(this);
        // E.g. a fix at 13.75, 100.5 gives .../airports/@13.75,100.5,10z; with no fix the bare
        // search URL is used.
        return latLong == null ? url : url + "@" + latLong[0] + "," + latLong[1] + ",10z";
    }
}
