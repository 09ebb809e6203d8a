/*
 * Callback to run once the chat service has started.
 */
package com.galmebex.core.chat.service;

public interface ChatServiceStartListener {
    public void onChatServiceStarted();
}
