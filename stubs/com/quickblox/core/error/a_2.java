// Stand-in for QuickBlox SDK's BaseServiceException (obfuscated com.quickblox.core.error.a_2): no usable session.
package com.quickblox.core.error;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
