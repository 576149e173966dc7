package com.al.schoolbus.listener;

/**
 * ConnectivityReceiverListener interface used to listen to network connection.
 */
public interface ConnectivityReceiverListener {
    /**
     * isConnected is true when a connection is available and false when it is lost.
     */
    void onNetworkConnectionChanged(boolean isConnected);
}
