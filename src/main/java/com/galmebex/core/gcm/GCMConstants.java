/*
 * Holds one public string constant, GCM_ID_SYNC, shared through static access.
 */
package com.galmebex.core.gcm;

public class GCMConstants {
    public static final String GCM_ID_SYNC = "GCM_TOKEN_SYNC_ON_SERVER";
}
