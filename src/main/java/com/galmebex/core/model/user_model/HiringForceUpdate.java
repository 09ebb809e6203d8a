/*
 * Mirrors CandidateForceUpdate field for field (title, message, three button labels and a version
 * code, all strings) as a separate type, so Configuration can hold the hiring and jobs prompts
 * independently.
 */
package com.galmebex.core.model.user_model;

public class HiringForceUpdate {
private String TITLE;
private String MESSAGE;
private String BTN_YES;
private String BTN_NO;
/**
 * Starts as an empty string rather than null, so getBTN_LATER returns a non-null value until
 * something sets it to null.
 */
private String BTN_LATER = "";
private String VERSION_CODE;

public String getVERSION_CODE() {
        return VERSION_CODE;
        }

public void setVERSION_CODE(String VERSION_CODE) {
        this.VERSION_CODE = VERSION_CODE;
        }

public String getMESSAGE() {
        return MESSAGE;
        }

public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
        }

public String getTITLE() {
        return TITLE;
        }

public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
        }

public String getBTN_YES() {
        return BTN_YES;
        }

public void setBTN_YES(String BTN_YES) {
        this.BTN_YES = BTN_YES;
        }

public String getBTN_NO() {
        return BTN_NO;
        }

public void setBTN_NO(String BTN_NO) {
        this.BTN_NO = BTN_NO;
        }

public String getBTN_LATER() {
        return BTN_LATER;
        }

public void setBTN_LATER(String BTN_LATER) {
        this.BTN_LATER = BTN_LATER;
        }
        }
