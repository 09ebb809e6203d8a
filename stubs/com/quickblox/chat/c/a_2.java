// Stand-in for QuickBlox SDK's QBChatException (obfuscated com.quickblox.chat.c.a_2).
package com.quickblox.chat.c;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
