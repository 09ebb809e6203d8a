package com.galmebex.core.util;

/**
 * Indian mobile numbers as the server keeps them: 10 digits, first digit 6 to 9, no country code.
 */
public class PhoneNumberValidator {

    /**
     * Drops spaces, dashes, brackets, a leading +91/91 or 0, e.g. "+91 98765-43210" gives
     * "9876543210". Throws IllegalArgumentException when no such number is left.
     */
    public static String extractIndianPhoneNumber(String phone) {
        if (phone == null) {
            throw new IllegalArgumentException("no phone number");
        }
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.length() == 12 && digits.startsWith("91")) {
            digits = digits.substring(2);
        } else if (digits.length() == 11 && digits.startsWith("0")) {
            digits = digits.substring(1);
        }
        if (!digits.matches("[6-9][0-9]{9}")) {
            throw new IllegalArgumentException("not an Indian mobile number: " + phone);
        }
        return digits;
    }
}
