/*
 * Fills an application status widget from a list of status history entries and builds lookup keys
 * from referral chains. create walks the history in list order. It writes a formatted date beside
 * each recognised stage and takes the last entry with a positive creation time as the current
 * status. getStatusKey picks the id of the deepest recipient that is set.
 */
package com.galmebex.core.util.ui;

import com.galmebex.core.model.job.ApplicationStatusHistory;
import com.galmebex.core.model.user_model.ReferralLink;
import com.galmebex.ui.jobs.FormattedStrings;
import com.galmebex.ui.widget.application_status.ApplicationStatusView;
import com.galmebex.ui.widget.application_status.ApplicationStatusView.Status;

import java.util.List;

public class ApplicationStatusBuilder {

    public static ApplicationStatusView create(ApplicationStatusView applicationStatusView, List<ApplicationStatusHistory> applicationStatusHistories) {
        Status status;
        ApplicationStatusView view = applicationStatusView;
        // A null view, a null list or an empty list leaves the view untouched, and the same
        // reference is returned in every case.
        if (applicationStatusView != null && applicationStatusHistories != null && applicationStatusHistories.size() > 0) {

            String statusKey = "";
            // A recycled view clears the dates of an earlier application first.
            applicationStatusView.setTxtAppliedExtra(null);
            applicationStatusView.setTxtInterviewingExtra(null);
            applicationStatusView.setTxtOfferMadeExtra(null);
            applicationStatusView.setTxtHiredExtra(null);
            for (ApplicationStatusHistory applicationStatusHistory : applicationStatusHistories) {
                if (applicationStatusHistory.getCreatedAt() > 0) {
                    // Later entries win. For APPLIED at 100 followed by INTERVIEWING at 200, the
                    // key ends as INTERVIEWING. Entries whose time is zero or negative never
                    // change the key.
                    statusKey = applicationStatusHistory.getApplicationStatus();
                }
                Status currentStatus = ApplicationStatusView.resolveStatus(applicationStatusHistory.getApplicationStatus());

                // A later entry for the same stage overwrites that stage's date. Statuses outside
                // these four cases set no date.
                switch (currentStatus) {
                    case APPLIED:
                        applicationStatusView.setTxtAppliedExtra(FormattedStrings.getFormattedPostedOnDate((applicationStatusHistory.getCreatedAt())));
                        break;
                    case INTERVIEWING:
                        applicationStatusView.setTxtInterviewingExtra(FormattedStrings.getFormattedPostedOnDate((applicationStatusHistory.getCreatedAt())));
                        break;
                    case OFFER_MADE:
                        applicationStatusView.setTxtOfferMadeExtra(FormattedStrings.getFormattedPostedOnDate((applicationStatusHistory.getCreatedAt())));
                        break;
                    case HIRED:
                        applicationStatusView.setTxtHiredExtra(FormattedStrings.getFormattedPostedOnDate((applicationStatusHistory.getCreatedAt())));
                }

            }

            // If no entry had a positive time, the empty key is what gets resolved here.
            status = ApplicationStatusView.resolveStatus(statusKey);

            applicationStatusView.setStatus(status);
        }
        return view;
    }


    /**
     * Get status key for hash map: the object id of the last set recipient in the chain
     * notified to, first referred to, second referred to.
     */
    public static String getStatusKey(ReferralLink referralLink) {
        String statusKey = "";
        if (referralLink.getNotifiedTo() != null) {
            // The chain only deepens while each link is set. With notified 5, first referred 9 and
            // no second, the key is "9". A null notified-to gives an empty string even if later
            // links are set.
            statusKey = "" + referralLink.getNotifiedTo().getObjectId();
            if (referralLink.getFirstReferredTo() != null) {
                statusKey = "" + referralLink.getFirstReferredTo().getObjectId();
                if (referralLink.getSecondReferredTo() != null) {
                    statusKey = "" + referralLink.getSecondReferredTo().getObjectId();
                }
            }
        }
        return statusKey;
    }
}
