/*
 * String constants naming the feedback types for managers and candidates, with a hire outcome and
 * a did-not-find outcome for each side.
 */
package com.galmebex.ui.chat;

public class ChatFeedbackType {
    public static final String MANAGER_HIRES = "MANAGER_HIRES";
    public static final String CANDIDATE_HIRED = "CANDIDATE_HIRED";
    public static final String MANAGER_NOT_FOUND_WHAT_LOOKING_FOR = "MANAGER_NOT_FOUND_WHAT_LOOKING_FOR";
    public static final String CANDIDATE_NOT_FOUND_WHAT_LOOKING_FOR = "CANDIDATE_NOT_FOUND_WHAT_LOOKING_FOR";
}
