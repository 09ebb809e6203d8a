/*
 * Defines the view–presenter pair for the rewards history screen. The presenter's loadHistory
 * requests one page, and the view receives either a page of results or a no-history signal.
 */
package com.velsalix.ui.rewards.history;

import com.velsalix.ui.rewards.model.HistoryResponse;
import com.galmebex.core.util.pagination.PageableBaseView;
import com.galmebex.ui.base.presenter.BasePresenter;

public class HistoryContract {

    public interface View extends PageableBaseView<Presenter> {

        void onHistoryReceived(final HistoryResponse response);

        void onNoHistoryFound();
    }

    public interface Presenter extends BasePresenter {

        void loadHistory(int page, int maxRecords);
    }
}
