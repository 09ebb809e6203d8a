/*
 * Contract for city lookups by query and page. Its view takes the callbacks of both BaseView and
 * MasterContract, so it can be driven by either presenter.
 */
package com.galmebex.ui.masters;

import com.galmebex.core.model.City;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

import java.util.List;

public interface LocationContract {

    interface Presenter extends BasePresenter {
        void getCities(String query, int index, int size);

    }

    interface View extends BaseView<LocationContract.Presenter>,MasterContract {

        void onCitiesFound(String query, List<City> skills);

    }
}
