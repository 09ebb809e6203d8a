/*
 * Fetches referral updates for the signed-in user and one job through ReferralRepository and
 * passes them to the view. The constructor rejects a null view and registers itself with it, so
 * the pair is linked as soon as the presenter is built. A response that has both a link response
 * and its link list sends the links with the status history first and the pagination second; any
 * other response reaches the view not at all. Error messages pass through unchanged, while
 * exceptions become one fixed connection message. Two static helpers build sample pagination and
 * sample updates without the network.
 */
package com.velsalix.ui.referral.updates;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.ReferralRepository;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.referral.updates.model.ApplicationStatus;
import com.velsalix.ui.referral.updates.model.ReferralUpdate;
import com.galmebex.core.model.user_model.User;
import com.galmebex.core.network.model.response.ReferralLinkUpdateResponse;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.util.pagination.Pagination;

import java.util.ArrayList;
import java.util.List;

public class UpdatesReferralsPresenter implements UpdatesReferralsContract.Presenter {

    private UpdatesReferralsContract.View view;

    public UpdatesReferralsPresenter(final UpdatesReferralsContract.View view) {
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadReferrals(int page, int size,long jobId,String jobType) {
        // Needs an active session with a user, whose object id selects the referrals. The
        // repository takes jobId and jobType before page and size, which is the reverse of this
        // method's parameter order.
        ReferralRepository.getUpdatesOnReferrals(SessionManager.getSession().getUser().getObjectId(),
                jobId, jobType, page, size, new RepositoryCallback<ReferralLinkUpdateResponse>() {
                    @Override
                    public void onResponse(ReferralLinkUpdateResponse body) {
                        if ((body.getReferralLinkResponse() != null) && (body.getReferralLinkResponse().getGetReferralLinks() != null)) {
                            // Items are delivered before pagination, so the list already holds
                            // them when the view updates the count.
                            view.onReferralsReceived(body.getReferralLinkResponse().getGetReferralLinks(), body.getStatusHistory());
                            view.onPaginationConfigChanged(body.getReferralLinkResponse().getPaginationObject());
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        view.onError(errorMessage);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        // The throwable is discarded, and the view always receives this same text.
                        view.onException("Oops! Looks like your internet connection dropped. Please try again.");
                    }
                });

    }

    /**
     * Sample pagination whose only set value is a total of 2 elements.
     */
    public static Pagination getDummyPagination() {
        Pagination pagination = new Pagination();
        pagination.setTotalElements(Long.valueOf(2));
        return pagination;
    }

    // Builds sample referral updates covering each referral and application status.
    public static List<ReferralUpdate> getDummyReferralUpdates() {
        List<ReferralUpdate> referrals = new ArrayList<>();

        // Builds ten sample updates; every sample user has object id 1 and a name suffixed with
        // its index.
        for (int i = 0; i < 10; i++) {
            ReferralUpdate referral = new ReferralUpdate();

            User jobPostedBy = new User();
            jobPostedBy.setObjectId(Long.valueOf(1));
            jobPostedBy.setFullName("Jordan Lee Carter" + i);
            referral.setJobPostedBy(jobPostedBy);

            User notifyTo = new User();
            notifyTo.setObjectId(Long.valueOf(1));
            notifyTo.setFullName("Taylor Quinn Brooks" + i);
            referral.setNotifyTo(notifyTo);

            User refOne = new User();
            refOne.setObjectId(Long.valueOf(1));
            refOne.setFullName("Morgan Avery Hale" + i);
            refOne.setImageThumbUrl("https://images.example/profile/5_thumb_1479737183401.JPEG");
            referral.setReferralOne(refOne);

            // Only even indices (0, 2, 4, 6, 8) get a second referrer.
            if ((i % 2) == 0) {
                User refTwo = new User();
                refTwo.setObjectId(Long.valueOf(1));
                refTwo.setFullName("Casey Doyle" + i);
                refTwo.setImageThumbUrl("https://images.example/profile/5_thumb_1479737183401.JPEG");
                referral.setReferralTwo(refTwo);
            }

            // Index 0 is CONNECTED and APPLIED, indices 3 and 5 are CONNECTED and OFFER_MADE, 1
            // and 6 are WAITING, and 2, 4, 7, 8 and 9 are CANT_HELP. appliedOn is the time this
            // method runs.
            if((i == 0) || (i == 3) || (i == 5)){
                referral.setReferralStatus("CONNECTED");
                if(i == 0){
                    ApplicationStatus applicationStatus = new ApplicationStatus();
                    applicationStatus.setCurrentStatus("APPLIED");
                    applicationStatus.setAppliedOn(System.currentTimeMillis());
                    referral.setApplicationStatus(applicationStatus);

                } else {
                    ApplicationStatus applicationStatus = new ApplicationStatus();
                    applicationStatus.setCurrentStatus("OFFER_MADE");
                    applicationStatus.setAppliedOn(System.currentTimeMillis());
                    referral.setApplicationStatus(applicationStatus);
                }
            } else if ((i == 1) || (i == 6)) {
                referral.setReferralStatus("WAITING");
            } else {
                referral.setReferralStatus("CANT_HELP");
            }

            // Indices 0 to 4 share one fixed referral timestamp, and 5 to 9 share another.
            if (i < 5) {
                referral.setReferralMadeOn(1481093986753l);
            } else {
                referral.setReferralMadeOn(1480659447141l);
            }

            referrals.add(referral);
        }

        return referrals;
    }
}
