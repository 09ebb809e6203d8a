/*
 * Extends User with one extra CandidateInfo object, read from and written to the JSON key
 * candidateInfo; everything else comes from User.
 */
package com.galmebex.core.model.user_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Candidate extends User implements Serializable {

    @SerializedName("candidateInfo") @Expose private CandidateInfo candidateInfo;

    public CandidateInfo getCandidateInfo() {
        return candidateInfo;
    }

    public void setCandidateInfo(CandidateInfo candidateInfo) {
        this.candidateInfo = candidateInfo;
    }
}
