/*
 * Generic callback that hands back a user result of type T.
 */
package com.galmebex.core.chat.helpers;

public interface ChatUserListener <T>{
    void onUserReceived(T users);
}
