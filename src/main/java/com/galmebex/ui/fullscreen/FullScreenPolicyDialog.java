package com.galmebex.ui.fullscreen;

/**
 * The full-screen dialog for the privacy and terms pages (arguments "url" and "name").
 */
public class FullScreenPolicyDialog extends FullScreenDialog {

    public static final String TAG = "FullScreenPolicyDialog";
}
