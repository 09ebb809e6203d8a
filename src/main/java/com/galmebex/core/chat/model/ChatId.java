/*
 * Serializable pairing of an integer id with a flag for whether that id has been synced to the
 * server, both set in the constructor and changeable through setters.
 */
package com.galmebex.core.chat.model;

import java.io.Serializable;

public class ChatId implements Serializable {

    /**
     * The only constructor always overwrites this false initializer, so passing null leaves the
     * flag null.
     */
    Boolean syncOnServer = false;

    Integer id;

    public ChatId(Integer id, Boolean syncOnServer) {
        this.id = id;
        this.syncOnServer = syncOnServer;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getSyncOnServer() {
        return syncOnServer;
    }

    public void setSyncOnServer(Boolean syncOnServer) {
        this.syncOnServer = syncOnServer;
    }
}
