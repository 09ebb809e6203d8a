package com.galmebex.core.model.feedback_model;

import java.io.Serializable;

/**
 * Feedback on a closed job chat, sent as the JSON body of POST /feedback: the feedback type
 * (ChatFeedbackType), the job application it refers to and the options the user chose.
 */
public class ChatFeedback implements Serializable {

    private String type;
    private String referenceId;
    private Options options;

    public void setType(String type) {
        this.type = type;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setOptions(Options options) {
        this.options = options;
    }
}
