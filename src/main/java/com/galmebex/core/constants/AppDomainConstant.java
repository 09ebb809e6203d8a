/*
 * Keeps the app store listing link as one shared string constant.
 */
package com.galmebex.core.constants;

public class AppDomainConstant {

  public static final String VELSALIX_HR_APP_PLAY_STORE_URL =
      "https://play.google.com/store/apps/details?id=com.google.android.talk&hl=en";
}
