/*
 * Holds three strings for AWS access, an access key, a secret key and a domain, as plain fields
 * with getters and setters and no checks; each stays null until its setter runs.
 */
package com.galmebex.core.model.user_model;

public class AwsConf {
    private String ACCESS_KEY;
    private String SECRET_KEY;
    private String AWS_DOMAIN;

    public String getACCESS_KEY() {
        return ACCESS_KEY;
    }

    public void setACCESS_KEY(String ACCESS_KEY) {
        this.ACCESS_KEY = ACCESS_KEY;
    }

    public String getSECRET_KEY() {
        return SECRET_KEY;
    }

    public void setSECRET_KEY(String SECRET_KEY) {
        this.SECRET_KEY = SECRET_KEY;
    }

    public String getAWS_DOMAIN() {
        return AWS_DOMAIN;
    }

    public void setAWS_DOMAIN(String AWS_DOMAIN) {
        this.AWS_DOMAIN = AWS_DOMAIN;
    }
}
