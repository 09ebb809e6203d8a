// Stand-in for QuickBlox SDK's session (QBAuth's base service): e() is the token, f() its expiry.
package com.quickblox.auth.session;

import java.util.Date;

public class QBSession {
    private final String token;
    private final Date expiration;
    private Integer userId;

    public QBSession(String token, Date expiration) {
        this.token = token;
        this.expiration = expiration;
    }

    public String e() {
        return token;
    }

    public Date f() {
        return expiration;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
