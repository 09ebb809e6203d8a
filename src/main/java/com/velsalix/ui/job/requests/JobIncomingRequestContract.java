/*
 * Pairs the incoming-requests screen with its presenter. The presenter loads a page by number and
 * size, and the view receives either that page's requests or a no-results signal.
 */
package com.velsalix.ui.job.requests;

import com.galmebex.core.model.job.IncomingJobRequest;
import com.galmebex.core.util.pagination.PageableBaseView;
import com.galmebex.ui.base.presenter.BasePresenter;

import java.util.List;

public class JobIncomingRequestContract {

    interface View extends PageableBaseView<Presenter> {

        /**
         * Called with the received incoming requests.
         */
        void onJobRequestsReceived(List<IncomingJobRequest> requests);

        void onNoJobRequestFound();

    }

    interface Presenter extends BasePresenter {

        void getIncomingRequest(int pageNumber, final int pageSize);

    }
}
