/*
 * Stages of a job application, APPLIED through HIRED, which Gson reads by constant name in the
 * status-updated cards.
 */
package com.galmebex.core.model.card_models;

public enum JobApplicationStatus {
    APPLIED,
    INTERVIEWING,
    OFFER_MADE,
    HIRED
}
