// Stand-in for Freshchat's FreshchatConfig (Freshchat SDK, not served): keeps the values set on it.
package com.freshchat.consumer.sdk;

public class FreshchatConfig {
    final String appId, appKey;
    boolean cameraCaptureEnabled, gallerySelectionEnabled;

    public FreshchatConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setCameraCaptureEnabled(boolean enabled) {
        cameraCaptureEnabled = enabled;
    }

    public void setGallerySelectionEnabled(boolean enabled) {
        gallerySelectionEnabled = enabled;
    }
}
