/*
 * Reads the active network from ConnectivityManager and answers whether it is connected and
 * whether it is Wi-Fi; both checks go through activeInfo.
 */
package com.daldador.baselibs.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the network connection.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network gives null, which both public checks treat as not
        // connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * Whether any network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Whether the connected network is Wi-Fi.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        // Wi-Fi counts only when it is also connected, so a Wi-Fi network that is still connecting
        // gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
