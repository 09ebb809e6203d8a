// Stand-in for QuickBlox SDK's QBChat (obfuscated com.quickblox.chat.f_2): a chat with its message listeners.
package com.quickblox.chat;

import com.quickblox.chat.d.g;
import com.quickblox.chat.model.QBChatMessage;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.SmackException;

public abstract class BaseChat {
    protected final BaseChatManager manager;
    private final Set<g> listeners = new CopyOnWriteArraySet<>();

    BaseChat(BaseChatManager manager) {
        this.manager = manager;
    }

    public void addMessageListener(g listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(g listener) {
        listeners.remove(listener);
    }

    public void sendMessage(QBChatMessage message) throws SmackException.NotConnectedException {
        manager.sendChatMessage(message, this);
    }

    /** Hands a received message to the listeners on the main looper. */
    @SuppressWarnings("unchecked")
    void deliver(final QBChatMessage message) {
        ChatHandlers.mainHandler.post(() -> {
            for (g listener : listeners) {
                listener.processMessage(this, message);
            }
        });
    }
}
