/*
 * Loads one page of referral links for a job on behalf of the signed-in user and passes them to
 * the view. Unlike the chat presenter, it shows no progress indicator, and it delivers the
 * referrals before the pagination config. A response whose referral list is null is dropped
 * without telling the view. Server errors pass through as text, and any exception becomes a fixed
 * connection message.
 */
package com.velsalix.ui.job.outgoing.detail.job_chat_referrals;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.ReferralRepository;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.job.outgoing.detail.job_chat_referrals.model.ReferralsCardData;
import com.galmebex.core.network.model.response.ReferralLinkResponse;
import com.galmebex.core.network.repository.RepositoryCallback;

import java.util.ArrayList;
import java.util.List;

public class JobReferralPresenter implements ReferralsContract.Presenter {
    private static final String TAG = JobReferralPresenter.class.getSimpleName();

    private ReferralsContract.View view;

    public JobReferralPresenter(ReferralsContract.View view) {
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadReferrals(final long jobId, String pageId) {

    }

    @Override
    public void loadReferrals(final long jobId, int offset, int limit) {
        // The requesting user's id is taken from the current session, so a session with a user
        // must exist before referrals are loaded.
        final long authId = SessionManager.getSession().getUser().getObjectId();

        ReferralRepository.getCandidateJobReferralActivity(authId, jobId, offset, limit, new RepositoryCallback<ReferralLinkResponse>() {
            @Override
            public void onResponse(ReferralLinkResponse data) {
                // When the list is null, neither the referrals nor the pagination update reach the
                // view, so its list and paging state stay as they were.
                if (data.getGetReferralLinks() != null) {
                    view.onReferralsReceived(data.getGetReferralLinks());
                    // Here the referrals go to the view before the pagination config, the reverse
                    // of the order the chat presenter uses.
                    view.onPaginationConfigChanged(data.getPaginationObject());
                }
            }

            @Override
            public void onError(String error) {
                view.onError(error);
            }

            @Override
            public void onException(Throwable t) {
                // The throwable is not passed on; every exception reaches the view as the same
                // connection-drop message.
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    private List<ReferralsCardData> getDummyReferrals() {
        List<ReferralsCardData> entries = new ArrayList<>();

        ReferralsCardData entry = new ReferralsCardData();
        entry.setNotifiedToName("Alex");
        entry.setApplicationStatus("CANT_HELP");
        entries.add(entry);
        entry.setCreatedOn(1481093986753L);

        ReferralsCardData entry2 = new ReferralsCardData();
        entry2.setNotifiedToName("Jordan");
        entry2.setFirstReferralName("Casey");
        entry2.setSecondReferralName("Morgan");
        entry2.setApplicationStatus("WAITING");
        entries.add(entry2);
        entry2.setCreatedOn(1480659447141L);


        ReferralsCardData entry3 = new ReferralsCardData();
        entry3.setNotifiedToName("Jordan");
        entry3.setFirstReferralName("Casey");
        entry3.setApplicationStatus("CHAT_ON");
        entries.add(entry3);
        entry3.setCreatedOn(1480659447141L);


        return entries;
    }

}
