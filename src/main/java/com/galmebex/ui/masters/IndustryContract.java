/*
 * Contract for industry lookups by query and page. Its view takes the callbacks of both BaseView
 * and MasterContract, so it can be driven by either presenter.
 */
package com.galmebex.ui.masters;

import com.galmebex.core.model.Industry;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

import java.util.List;

public interface IndustryContract {

    interface Presenter extends BasePresenter {
        void getIndustry(String query, int index, int size);

    }

    interface View extends BaseView<IndustryContract.Presenter>,MasterContract {
        void onIndustryFound(String query, List<Industry> skills);

    }
}
