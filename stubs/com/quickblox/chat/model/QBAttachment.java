// Stand-in for QuickBlox SDK's QBAttachment: a file a message refers to by id.
package com.quickblox.chat.model;

public class QBAttachment {
    private final String type;
    private String id;

    public QBAttachment(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
