/*
 * Declares one constant, _all, whose value is 0.
 */
package com.velsalix;

public class BR {
    public static final int _all = 0;
}
