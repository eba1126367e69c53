/*
 * Reports whether the device has an active network that is connected, using the Context given at
 * construction.
 */
package com.torrilia.bangkokdmkairportguide;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionCheck {

    private Context context;

    public ConnectionCheck(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline, and a network that exists but is
        // still connecting also gives false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
