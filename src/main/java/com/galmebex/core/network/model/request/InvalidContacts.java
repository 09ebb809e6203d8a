/*
 * Mutable holder for a count of valid entries, a count of invalid entries, and the invalid numbers
 * themselves. The numbers are kept in insertion order with duplicates dropped. The constructor and
 * setter store the set reference as given, so later changes the caller makes to that set show
 * through here.
 */
package com.galmebex.core.network.model.request;

import java.util.LinkedHashSet;

public class InvalidContacts {

    private int validCounts;
    /**
     * Nothing ties this count to the size of invalidNumbers, so callers must keep the two
     * consistent.
     */
    private int invalidCounts;
    private LinkedHashSet<String> invalidNumbers;

    public InvalidContacts(int validCounts, int invalidCounts, LinkedHashSet<String> invalidNumbers) {
        this.validCounts = validCounts;
        this.invalidCounts = invalidCounts;
        this.invalidNumbers = invalidNumbers;
    }

    public int getValidCounts() {
        return validCounts;
    }

    public void setValidCounts(int validCounts) {
        this.validCounts = validCounts;
    }

    public int getInvalidCounts() {
        return invalidCounts;
    }

    public void setInvalidCounts(int invalidCounts) {
        this.invalidCounts = invalidCounts;
    }

    public LinkedHashSet<String> getInvalidNumbers() {
        return invalidNumbers;
    }

    public void setInvalidNumbers(LinkedHashSet<String> invalidNumbers) {
        this.invalidNumbers = invalidNumbers;
    }
}
