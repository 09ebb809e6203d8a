/*
 * Converts the app's candidate, manager and job-application models into chat SDK objects (QBUser,
 * CurrentChat), stores chat metadata as string message properties, and checks chat data for the
 * fields it needs. The chat login and password are derived from the phone number plus a role
 * letter, so the same person gets the same credentials every time.
 */
package com.galmebex.core.chat.utils;

import com.galmebex.core.chat.ChatMetaData;
import com.galmebex.core.chat.helpers.ChatHelper;
import com.galmebex.core.chat.model.ChatDialog;
import com.galmebex.core.chat.model.CurrentChat;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.model.job.JobRequestApplication;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.model.user_model.Manager;
import com.galmebex.ui.widget.application_status.ApplicationStatusView;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.users.model.QBUser;

public class ChatUtil {
    public static final String DEFAULT_NAME = "User";
    public final static String USER_PREFIX = "u";
    public final static String CANDIDATE_PREFIX = "c";
    public final static String MANAGER_PREFIX = "m";
    public final static String SPECIAL_POST_PASSWORD_CHARACTER = "abc";

    /**
     * The id is set only when the stored chat id is positive; otherwise it stays unset. The name
     * is kept only when its trimmed length is over 3 characters: "Al" becomes DEFAULT_NAME, while
     * "Anna" is kept.
     */
    public static QBUser getChatUser(Candidate candidate) {
        QBUser user = new QBUser();
        user.setPhone(candidate.getPhone());
        if (candidate.getCandidateChatId() != null && candidate.getCandidateChatId() > 0) {
            user.setId(candidate.getCandidateChatId());
        }
        if (candidate.getFullName() != null && !candidate.getFullName().isEmpty() && candidate.getFullName().trim().length() > 3) {
            user.setFullName(candidate.getFullName());
        } else {
            user.setFullName(ChatUtil.DEFAULT_NAME);
        }
        // Same letter as CANDIDATE_PREFIX; the login is the phone number with this letter in
        // front, e.g. "c12345678".
        user.setLogin("c" + candidate.getPhone());
        user.setPassword(generatePassword("c", candidate.getPhone()));
        return user;
    }

    /**
     * Same rules as the candidate version, except the role letter is "m".
     */
    public static QBUser getChatUser(Manager manager) {

        QBUser user = new QBUser();
        user.setPhone(manager.getPhone());
        if (manager.getManagerChatId() != null && manager.getManagerChatId() > 0) {
            user.setId(manager.getManagerChatId());
        }
        if (manager.getFullName() != null && !manager.getFullName().isEmpty() && manager.getFullName().trim().length() > 3) {
            user.setFullName(manager.getFullName());
        } else {
            user.setFullName(ChatUtil.DEFAULT_NAME);
        }
        user.setLogin("m" + manager.getPhone());
        user.setPassword(generatePassword("m", manager.getPhone()));
        return user;
    }

    /**
     * Uses at most the first 5 characters of the phone, so phone "12345678" with prefix "c" gives
     * "c12345" followed by the suffix constant, and a short phone such as "123" is used whole. The
     * phone must not be null.
     */
    public static String generatePassword(String prefix, String phone) {
        String result = prefix + phone.substring(0, Math.min(phone.length(), 5)) + SPECIAL_POST_PASSWORD_CHARACTER;
        return result;
    }

    /**
     * True only for a non-null, non-empty id; whitespace alone still counts as valid.
     */
    public static boolean isValidChatDialogId(String chatDialogId) {
        return !(chatDialogId == null || chatDialogId.isEmpty());
    }

    /**
     * Changes the given message in place and returns that same object. Each value is turned into a
     * string by concatenation, so a null field is stored as the text "null".
     */
    public static QBChatMessage addMessageProperties(QBChatMessage message, ChatMetaData metaData) {
        message.setProperty("JOB_APPLICATION_ID", metaData.getJobApplicationId() + "");
        message.setProperty("JOB_ID", metaData.getJobId() + "");
        message.setProperty("JOB_TYPE", metaData.getJobType() + "");
        message.setProperty("SENDER_NAME", metaData.getSenderName() + "");
        message.setProperty("SOURCE", metaData.getSource() + "");
        return message;
    }


    /**
     * The dialog id fills both jid and dialogId. The current user's id is read from ChatHelper's
     * QBUser, so that user must already be set.
     */
    public static CurrentChat fromJobRequestApplication(JobRequestApplication jobRequestApplication) {
        CurrentChat currentChat = new CurrentChat();
        ChatDialog chatDialog = new ChatDialog();
        chatDialog.setJid(jobRequestApplication.getChatDialogId());
        chatDialog.setDialogId(jobRequestApplication.getChatDialogId());
        currentChat.setJobId(jobRequestApplication.getJobRequest().getObjectId());
        currentChat.setChatDialog(chatDialog);
        currentChat.setCurrentUser(ChatHelper.getInstance().getQBUser().getId());
        currentChat.setStatus(ApplicationStatusView.Status.INTERVIEWING);
        currentChat.setJobTitle(jobRequestApplication.getJobRequest().getJobTitle());
        currentChat.setJobApplicationId(jobRequestApplication.getObjectId());
        // Replaces the INTERVIEWING status set a few lines above, so the application's own status
        // is the one that stays.
        currentChat.setStatus(ApplicationStatusView.resolveStatus(jobRequestApplication.getJobApplicationStatus()));
        currentChat.setJobPostType("CANDIDATE_POST");
        currentChat.setChatClosed(jobRequestApplication.getChatClosed());
        return currentChat;
    }

    /**
     * Mirrors fromJobRequestApplication for a manager's job post, with the post type
     * "MANAGER_POST".
     */
    public static CurrentChat fromJobPostApplication(JobPostApplication jobPostApplication) {
        CurrentChat currentChat = new CurrentChat();
        ChatDialog chatDialog = new ChatDialog();
        chatDialog.setJid(jobPostApplication.getChatDialogId());
        chatDialog.setDialogId(jobPostApplication.getChatDialogId());
        currentChat.setJobId(jobPostApplication.getJobPost().getObjectId());
        currentChat.setChatDialog(chatDialog);
        currentChat.setCurrentUser(ChatHelper.getInstance().getQBUser().getId());
        currentChat.setStatus(ApplicationStatusView.Status.INTERVIEWING);
        currentChat.setJobTitle(jobPostApplication.getJobPost().getJobTitle());
        currentChat.setJobApplicationId(jobPostApplication.getObjectId());
        currentChat.setStatus(ApplicationStatusView.resolveStatus(jobPostApplication.getJobApplicationStatus()));
        currentChat.setJobPostType("MANAGER_POST");
        currentChat.setChatClosed(jobPostApplication.getChatClosed());
        return currentChat;
    }

    /**
     * The null checks come before the comparisons and isEmpty calls that use them, so the || chain
     * stops before any null is dereferenced. The chat is valid only with a positive opponent, job
     * id and application id and a non-empty post type.
     */
    public static boolean isValid(CurrentChat currentChat) {
        if (currentChat == null ||
                currentChat.getOpponent() == null ||
                currentChat.getOpponent() <= 0 ||
                currentChat.getJobPostType() == null
                || currentChat.getJobId() <= 0
                || currentChat.getJobApplicationId() <= 0
                || currentChat.getJobPostType().isEmpty()
                ) {
            return false;

        }

        return true;
    }

    /**
     * Requires a non-empty job type and a positive application id; the other metadata fields are
     * not checked.
     */
    public static boolean isValid(ChatMetaData metaData) {
        if (metaData == null ||
                metaData.getJobType() == null ||
                metaData.getJobApplicationId() <= 0 ||
                metaData.getJobType().isEmpty()
                ) {
            return false;

        }
        return true;
    }

    /**
     * A null or non-positive opponent id is rejected.
     */
    public static boolean isValidChatId(Integer opponent) {
        return opponent != null && opponent > 0;
    }
}
