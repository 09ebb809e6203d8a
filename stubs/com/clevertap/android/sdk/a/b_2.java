// Stand-in for a CleverTap SDK exception (obfuscated name b_2 in package a; not served).
package com.clevertap.android.sdk.a;

public class b_2 extends Exception {
}
