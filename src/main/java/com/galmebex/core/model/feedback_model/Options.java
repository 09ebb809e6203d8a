package com.galmebex.core.model.feedback_model;

import java.io.Serializable;

/**
 * The answers of a chat feedback: a comment and "FOUND" | "NOT_FOUND".
 */
public class Options implements Serializable {

    private String comment;
    private String option1;

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }
}
