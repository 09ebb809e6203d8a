/*
 * Builds a repeatable device id from hash codes of the Android id, device name and serial. The
 * Android id hash fills the UUID's upper 64 bits. The lower 64 bits come from the device name hash
 * shifted into the high 32 bits, ORed with the serial hash.
 */
package com.quickblox.core.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdGenerator {


    public static String generateDeviceId(Context context) {
        String androidId = "";
        String serial = "";
        String deviceId = "";

        // Appending to strings turns a null platform value into the text "null". A failure leaves
        // the remaining strings as they were, so the hashing below still has strings to work on.
        try
        {
            serial += Build.SERIAL;
            deviceId += Build.DEVICE;
            androidId += Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e)
        {
            DebugLog.debug(!TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "Error generating device id");
        }
        long androidIdBits = androidId.hashCode();
        long deviceIdBits = deviceId.hashCode();
        long serialBits = serial.hashCode();
        long deviceIdHigh32Bits = deviceIdBits;
        deviceIdHigh32Bits <<= 32;
        long serialWith64Bits = deviceIdHigh32Bits | serialBits;

        UUID uuid = new UUID(androidIdBits, serialWith64Bits);

        DebugLog.debug("DEVICE_ID = " + uuid);

        return uuid.toString();
    }

}
