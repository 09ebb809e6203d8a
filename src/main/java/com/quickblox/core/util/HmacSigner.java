/*
 * Signs data with HMAC-SHA1 and returns the 20-byte digest as 40 lowercase hex characters; key and
 * data become bytes in the platform default charset.
 */
package com.quickblox.core.util;

import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {

    private static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";

    public static String signHmacSha1(String data, String key) throws SignatureException {
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), HMAC_SHA1_ALGORITHM);
            Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
            mac.init(signingKey);

            byte[] rawHmac = mac.doFinal(data.getBytes());

            StringBuilder sb = new StringBuilder(rawHmac.length * 2);
            for (byte b : rawHmac) {
                // Masking makes the byte unsigned, and a one-digit result gets a leading zero,
                // e.g. 10 becomes "0a" and -1 becomes "ff".
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
        }
    }
}
