package com.galmebex.core.util;

import android.util.Patterns;
import android.widget.EditText;

import java.util.List;

/**
 * Checks of form fields and of values read from the server or from links.
 */
public class Validator {

    /**
     * Not null and not blank.
     */
    public static boolean isValidString(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /**
     * A link parameter that carries a value: not blank and not the text "null".
     */
    public static boolean isValidQueryString(String value) {
        return isValidString(value) && !value.trim().equalsIgnoreCase("null");
    }

    public static boolean isValidEmailAddress(String email) {
        return isValidString(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isValidUrl(String url) {
        return isValidString(url) && Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(EditText editText) {
        return !isValidString(editText.getText().toString());
    }

    /**
     * Whether the field holds a whole number below limit, e.g. months of experience below 12.
     */
    public static boolean isLessThan(EditText editText, int limit) {
        Integer value = getIntegerValue(editText);
        return value != null && value < limit;
    }

    /**
     * The field as a whole number, or null when it is empty or not a number.
     */
    public static Integer getIntegerValue(EditText editText) {
        try {
            return Integer.valueOf(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static int getIntegerValue(Integer value, int defaultValue) {
        return value != null ? value : defaultValue;
    }
}
