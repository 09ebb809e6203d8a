// Stand-in for a CleverTap SDK exception (obfuscated name c_2 in package a; not served).
package com.clevertap.android.sdk.a;

public class c_2 extends Exception {
}
