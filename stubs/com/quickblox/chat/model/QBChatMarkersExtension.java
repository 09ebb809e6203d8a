// Stand-in for QuickBlox SDK's QBChatMarkersExtension: chat markers (urn:xmpp:chat-markers:0).
package com.quickblox.chat.model;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class QBChatMarkersExtension implements ExtensionElement {
    public static final String NAMESPACE = "urn:xmpp:chat-markers:0";
    private final ChatMarker marker;
    private final String id;

    public QBChatMarkersExtension(ChatMarker marker, String id) {
        this.marker = marker;
        this.id = id;
    }

    public ChatMarker getMarker() {
        return marker;
    }

    @Override
    public String getElementName() {
        return marker.name();
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public XmlStringBuilder toXML() {
        return new XmlStringBuilder(this).optAttribute("id", id).closeEmptyElement();
    }

    public enum ChatMarker {
        markable, received, displayed
    }
}
