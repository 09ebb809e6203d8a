/*
 * Serializable holder of the signed-in candidate and a validity flag, which SessionManager stores
 * and reloads under KEY; a new instance starts invalid, with no user.
 */
package com.velsalix.core.session;

import com.galmebex.core.model.user_model.Candidate;

import java.io.Serializable;

public class Session implements Serializable{

    public static final String KEY = "session";

    private boolean isValid;

    private Candidate user;

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }

    public Candidate getUser() {
        return user;
    }

    public void setUser(Candidate user) {
        this.user = user;
    }
}
