/*
 * Checks the input helpers with inputs on both sides of each rule: blank and null strings, link
 * parameters holding the text null, malformed emails and links, null and empty lists, and a null
 * Integer with its fallback. It also checks Indian mobile numbers, which are either reduced to ten
 * digits or refused with IllegalArgumentException.
 */
package com.galmebex.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;

public class ValidatorTest {

    @Test
    public void stringsAndLinkParameters() {
        // Surrounding spaces are allowed as long as some non-space character remains; all spaces
        // and null are both invalid.
        assertTrue(Validator.isValidString(" a "));
        assertFalse(Validator.isValidString("   "));
        assertFalse(Validator.isValidString(null));
        assertTrue(Validator.isValidQueryString("42"));
        // A query parameter holding the literal text null counts as invalid, the same as an empty
        // one.
        assertFalse(Validator.isValidQueryString("null"));
        assertFalse(Validator.isValidQueryString(""));
    }

    @Test
    public void emailsUrlsAndLists() {
        assertTrue(Validator.isValidEmailAddress("asha@example.com"));
        assertFalse(Validator.isValidEmailAddress("asha@"));
        assertTrue(Validator.isValidUrl("https://www.linkedin.com/in/asha"));
        assertFalse(Validator.isValidUrl("not a link"));
        // The cast selects the List overload for a null argument.
        assertTrue(Validator.isEmpty((java.util.List<?>) null));
        assertTrue(Validator.isEmpty(Collections.emptyList()));
        assertFalse(Validator.isEmpty(Collections.singletonList(1)));
        // A null Integer yields the given default; a non-null one is returned as it is.
        assertEquals(0, Validator.getIntegerValue(null, 0));
        assertEquals(7, Validator.getIntegerValue(7, 0));
    }

    @Test
    public void indianPhoneNumbersAreNormalisedOrRejected() {
        // The country code, leading zero, spaces, dashes and brackets are all stripped, and each
        // form leaves the same ten digits.
        assertEquals("9876543210", PhoneNumberValidator.extractIndianPhoneNumber("+91 98765-43210"));
        assertEquals("9876543210", PhoneNumberValidator.extractIndianPhoneNumber("09876543210"));
        assertEquals("9876543210", PhoneNumberValidator.extractIndianPhoneNumber("(987) 654 3210"));
        // Each input must throw IllegalArgumentException; the AssertionError is reached only if
        // the call returns normally.
        for (String bad : new String[]{"12345", "5876543210", "+1 415 555 0100", null}) {
            try {
                PhoneNumberValidator.extractIndianPhoneNumber(bad);
                throw new AssertionError("accepted " + bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
