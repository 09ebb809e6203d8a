// Stand-in for QuickBlox SDK's QBChatMessageExtension: a message's properties and attachments,
// sent as <extraParams xmlns="jabber:client">.
package com.quickblox.chat.model;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QBChatMessageExtension implements ExtensionElement {
    public static final String ELEMENT = "extraParams";
    public static final String NAMESPACE = "jabber:client";
    private final Map<String, String> properties = new ConcurrentHashMap<>();
    private final List<QBAttachment> attachments = new ArrayList<>();

    public Map<String, String> getProperties() {
        return properties;
    }

    public List<QBAttachment> getAttachments() {
        return attachments;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this).rightAngleBracket();
        for (Map.Entry<String, String> property : properties.entrySet()) {
            xml.element(property.getKey(), property.getValue());
        }
        for (QBAttachment attachment : attachments) {
            xml.halfOpenElement("attachment").optAttribute("id", attachment.getId())
                    .optAttribute("type", attachment.getType()).closeEmptyElement();
        }
        return xml.closeElement(this);
    }
}
