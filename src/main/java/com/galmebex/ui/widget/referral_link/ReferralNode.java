/*
 * Holds one step of a referral chain: either a person (name, avatar URL, user id, HR flag) or a
 * status marker, tagged with a NodeType that picks the slot a view draws it in. Status nodes carry
 * a Status, and getStatus(String) maps status strings onto that enum. ReferralUpdateView later
 * writes color, drawable and display name into status nodes when it renders them, so these fields
 * start empty and are filled by the view, not by callers.
 */
package com.galmebex.ui.widget.referral_link;

public class ReferralNode {
    public static final String YOU = "You";
    public static final String FRIEND = "Friend";
    /**
     * name starts as FRIEND, but every constructor that takes a name overwrites it, even with
     * null; only the (NodeType, Status) constructor keeps the default.
     */
    String name = FRIEND, thumbURL, type;
    /**
     * color and drawable stay 0 until set; for STATUS nodes the update view fills both in while
     * rendering.
     */
    int color;
    NodeType nodeType;
    Status status;
    int drawable;
    /**
     * Boxed, so it can be null; nodes made by the two shorter constructors have no user id.
     */
    Long userId;
    boolean isHRUser;

    public ReferralNode(String name, String thumbURL) {
        this.name = name;
        this.thumbURL = thumbURL;
    }

    public ReferralNode(String name, String thumbURL, NodeType nodeType) {
        this.name = name;
        this.thumbURL = thumbURL;
        this.nodeType = nodeType;
    }

    public ReferralNode(String name, String thumbURL, Long userId, NodeType nodeType) {
        this.name = name;
        this.thumbURL = thumbURL;
        this.nodeType = nodeType;
        this.userId = userId;
    }
    public ReferralNode(String name, String thumbURL,Long userId, NodeType nodeType, boolean isHRUser) {
        this.name = name;
        this.thumbURL = thumbURL;
        this.nodeType = nodeType;
        this.userId = userId;
        this.isHRUser = isHRUser;
    }

    /**
     * Builds a status marker with no avatar or user id; its name stays FRIEND until the view
     * replaces it with the status label.
     */
    public ReferralNode(NodeType nodeType, Status status) {
        this.nodeType = nodeType;
        this.status = status;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Several strings collapse onto one Status, for example APPLIED, INTERVIEWING or OFFER_MADE
     * give CONNECTED and DECLINED gives CANT_HELP. Any unrecognised string falls back to WAITING.
     * Since equals is called on the argument, a null string throws NullPointerException.
     */
    public static Status getStatus(String statusStr) {
        if (statusStr.equals("CANT_HELP") || statusStr.equals("DECLINED")) {
            return Status.CANT_HELP;
        } else if (statusStr.equals("WAITING")) {
            return Status.WAITING;
        } else if (statusStr.equals("CONNECTED") || statusStr.equals("APPLIED") || statusStr.equals("INTERVIEWING") ||
                statusStr.equals("OFFER_MADE")) {
            return Status.CONNECTED;
        } else if (statusStr.equals("HIRED")) {
            return Status.HIRED;
        } else if (statusStr.equals("CHAT_ON")) {
            return Status.CHAT_ON;
        } else {
            return Status.WAITING;
        }
    }

    public enum Status {
        CANT_HELP, WAITING, CONNECTED, HIRED, CHAT_ON
    }

    /**
     * FIRST, SECOND, THIRD and FINAL name person slots in the update view; STATUS marks the single
     * status marker node.
     */
    public enum NodeType {
        FIRST, SECOND, THIRD, FINAL, STATUS
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbURL() {
        return thumbURL;
    }

    public void setThumbURL(String thumbURL) {
        this.thumbURL = thumbURL;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public NodeType getNodeType() {
        return nodeType;
    }

    public void setNodeType(NodeType nodeType) {
        this.nodeType = nodeType;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public boolean isHRUser() {
        return isHRUser;
    }

    /**
     * The parameter name differs from the field, so the field is assigned without this.
     */
    public void setHRUser(boolean HRUser) {
        isHRUser = HRUser;
    }

    @Override
    public String toString() {
        return "ReferralNode{" +
                "name='" + name + '\'' +
                ", thumbURL='" + thumbURL + '\'' +
                ", type='" + type + '\'' +
                ", color=" + color +
                ", nodeType=" + nodeType +
                ", status=" + status +
                ", drawable=" + drawable +
                ", userId=" + userId +
                ", isHRUser=" + isHRUser +
                '}';
    }
}
