/*
 * Fills a ReferralUpdateView with the chain of users in a ReferralLink and, optionally, a trailing
 * status node. create() resets the view and appends up to four user nodes in order: the notifier
 * (only when opened from a notification), the notified user, the first referral and the second
 * referral, marking as FINAL whichever of the last three ends the chain. The job status of the
 * last user added decides the tail: DECLINED flags the view as declined and suppresses the status
 * node; any other non-empty status is appended only when ignoreStatus is true.
 */
package com.galmebex.core.util.ui;

import com.galmebex.core.model.user_model.ReferralLink;
import com.galmebex.core.model.user_model.UserNode;
import com.galmebex.ui.widget.referral_link.ReferralNode;
import com.galmebex.ui.widget.referral_link.ReferralUpdateView;

public class ReferralLinkBuilder {

    public static ReferralUpdateView create(ReferralLink mReferralLink, ReferralUpdateView referralUpdateView, boolean isFromNotificationClick, boolean ignoreStatus) {
        // Overwritten by each node added, so it ends as the job status of the last user in the
        // chain; if no node is added it stays empty and no status node is appended.
        String status = "";

        referralUpdateView.reset();

        //Friend-0
        if ((mReferralLink.getNotifiedBy() != null) && isFromNotificationClick) {

            referralUpdateView
                    .addNode(getDisplayName(mReferralLink.getNotifiedBy()), mReferralLink.getNotifiedBy().getImageThumbUrl(), mReferralLink.getNotifiedBy().getObjectId());
            status = mReferralLink.getNotifiedBy().getJobStatus();
        }

        //UserNode-1
        if (mReferralLink.getNotifiedTo() != null) {

            // The notified user is FINAL only when no first referral follows it.
            if (mReferralLink.getFirstReferredTo() != null) {
                referralUpdateView.addNode(getDisplayName(mReferralLink.getNotifiedTo()), mReferralLink.getNotifiedTo().getImageThumbUrl(), mReferralLink.getNotifiedTo().getObjectId());
            } else {
                referralUpdateView.addNode(getDisplayName(mReferralLink.getNotifiedTo()), mReferralLink.getNotifiedTo().getImageThumbUrl(), mReferralLink.getNotifiedTo().getObjectId(), ReferralNode.NodeType.FINAL);
            }
            status = mReferralLink.getNotifiedTo().getJobStatus();
        }

        //UserNode-2
        if (mReferralLink.getFirstReferredTo() != null) {

            // Same rule one level down: FINAL only when no second referral follows.
            if (mReferralLink.getSecondReferredTo() != null) {
                referralUpdateView.addNode(getDisplayName(mReferralLink.getFirstReferredTo()), mReferralLink.getFirstReferredTo().getImageThumbUrl(), mReferralLink.getFirstReferredTo().getObjectId());
            } else {
                referralUpdateView.addNode(getDisplayName(mReferralLink.getFirstReferredTo()), mReferralLink.getFirstReferredTo().getImageThumbUrl(), mReferralLink.getFirstReferredTo().getObjectId(), ReferralNode.NodeType.FINAL);
            }
            status = mReferralLink.getFirstReferredTo().getJobStatus();
        }

        //UserNode-3
        if (mReferralLink.getSecondReferredTo() != null) {
            referralUpdateView.addNode(getDisplayName(mReferralLink.getSecondReferredTo()), mReferralLink.getSecondReferredTo().getImageThumbUrl(), mReferralLink.getSecondReferredTo().getObjectId(), ReferralNode.NodeType.FINAL);
            status = mReferralLink.getSecondReferredTo().getJobStatus();
        }

        // Example: notifiedTo has some status and firstReferredTo has DECLINED, so status ends as
        // DECLINED, the view is flagged and no status node is added even when ignoreStatus was
        // passed as true.
        if ("DECLINED".equals(status)) {
            ignoreStatus = false;
            referralUpdateView.setDeclineRequest(true);
        }

        // Added straight to the view's node list after all user nodes, built from the raw status
        // string through ReferralNode.getStatus.
        if ((status != null && !status.isEmpty()) && ignoreStatus) {
            referralUpdateView.getReferralNodeList().add(new ReferralNode(ReferralNode.NodeType.STATUS, ReferralNode.getStatus(status)));
        }

        return referralUpdateView;
    }

    public void reset() {

    }

    /**
     * Returns "You" when the node is the current user, otherwise the first name; a null user gives
     * an empty string.
     */
    public static String getDisplayName(UserNode user) {

        if (user != null) {
            return (user.getCurrentUser()) ? "You" : user.getFirstName();
        } else {
            return "";
        }
    }

}
