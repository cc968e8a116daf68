package com.org.smtlabs.ghost.prank.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps one cached result for "is there a network". It is recomputed only by refresh(), which
 * getInstance() also calls.
 */
public final class ConnectionMonitor {

    private Context context;

    // If the device is connected through mobile
    private boolean mobileConnected;

    // If the device is connected through wifi
    private boolean wifiConnected;

    // Singleton instance
    private static ConnectionMonitor instance;

    /**
     * Instantiates an instance of {@linkplain ConnectionMonitor}.
     *
     * @param context
     *            context used to query connectivity
     */
    private ConnectionMonitor(Context context) {
        this.context = context;
    }

    /**
     * To retrieve the instance of the {@linkplain ConnectionMonitor} singleton.
     *
     * @param context
     *            context used to query connectivity
     *
     * @return {@linkplain ConnectionMonitor}
     */
    public static ConnectionMonitor getInstance(Context context) {
        // Only the context from the first call is kept. Contexts passed on later calls are used
        // for nothing but the refresh.
        if (instance == null) {
            instance = new ConnectionMonitor(context);
        }
        // The state is refreshed on every lookup, so getInstance(c).isConnected(true) queries the
        // network twice.
        instance.refresh();
        return instance;
    }

    /**
     * Refreshes the state of network connections.
     */
    public void refresh() {
        // initialize as not connected
        mobileConnected = false;
        // Both flags start false so a missing active network reads as not connected.
        wifiConnected = false;
        // refresh mobile and wifi states
        updateMobileState();
        // Wifi is checked last. Each update clears the other flag, so at most one flag ends up
        // true.
        updateWifiState();
    }

    /**
     * Updates the mobile connectivity state.
     */
    private void updateMobileState() {
        // get a reference to the ConnectivityManager
        ConnectivityManager cmgr = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // get active network info, for mobile connections
        NetworkInfo info = cmgr.getActiveNetworkInfo();
        // check for null network info
        if (info != null) {
            // determine if we are connected
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile counts as connected by network type alone, with no check of the detailed
                // state.
                mobileConnected = true;
                wifiConnected = false;
            }
        }
    }

    /**
     * Updates the wifi connectivity state.
     */
    private void updateWifiState() {
        // get a reference to the ConnectivityManager
        ConnectivityManager cmgr = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // get active network info, for wireless connections
        NetworkInfo info = cmgr.getActiveNetworkInfo();
        // check for null network info
        if (info != null) {
            // determine if we are connected
            if (info.getType() == ConnectivityManager.TYPE_WIFI
                    && info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                // Wifi also has to be in the CONNECTED detailed state, not just be the active
                // type.
                wifiConnected = true;
                mobileConnected = false;
            }
        }
    }

    /**
     * Checks if all the Internet connectivity is available.
     *
     * @param refresh
     *            true for refreshing the state of network connection before status is returned.
     * @return true if connected to internet, false otherwise
     */
    public boolean isConnected(boolean refresh) {
        // With refresh false this returns whatever the last refresh left, which may be stale.
        if (refresh) {
            refresh();
        }
        return wifiConnected || mobileConnected;
    }

}
