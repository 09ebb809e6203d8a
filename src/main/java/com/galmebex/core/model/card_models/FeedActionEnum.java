/*
 * Fixed set of seven action constants for feed cards, from REMIND_LATER to MANAGER_JOB_ACCEPT.
 */
package com.galmebex.core.model.card_models;

public enum FeedActionEnum {
    REMIND_LATER,
    CANT_HELP,
    REFERRED,
    APPROVED,
    DECLINED,
    CANDIDATE_JOB_APPLY,
    MANAGER_JOB_ACCEPT
}
