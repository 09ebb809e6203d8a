/*
 * SplashScreenActivity.show fires this callback once, on its timer thread.
 */
package com.galmebex.ui.splashscreen;

public interface SplashScreenDurationListener {
    void onComplete();
}
