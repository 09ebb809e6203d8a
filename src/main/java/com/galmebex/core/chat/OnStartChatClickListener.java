package com.galmebex.core.chat;

/**
 * Told when the user taps "chat" on an item of a list.
 */
public interface OnStartChatClickListener<T> {
    void onStartChatClick(T data);
}
