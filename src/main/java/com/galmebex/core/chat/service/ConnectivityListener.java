/*
 * Callback told whether the device is now connected.
 */
package com.galmebex.core.chat.service;

public interface ConnectivityListener {
    public void onConnectionChange(boolean connected);
}
