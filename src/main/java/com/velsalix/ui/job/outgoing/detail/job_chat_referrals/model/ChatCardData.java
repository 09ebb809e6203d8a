package com.velsalix.ui.job.outgoing.detail.job_chat_referrals.model;

/**
 * One card of a job's chats list, as JobRequestChatRepsonse holds them. Nothing reads its fields:
 * the chats tab shows JobRequestApplication items (JobChatPresenter).
 */
public class ChatCardData {
}
