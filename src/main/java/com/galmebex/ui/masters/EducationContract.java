/*
 * Contract for education lookups by query and page. Its presenter also declares an industry
 * lookup, and its view takes the callbacks of both BaseView and MasterContract.
 */
package com.galmebex.ui.masters;

import com.galmebex.core.model.Qualifications;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

import java.util.List;

public interface EducationContract {

    interface Presenter extends BasePresenter {
        void getEducations(String query, int index, int size);

        void getIndustry(String query, int index, int size);
    }

    interface View extends BaseView<EducationContract.Presenter>, MasterContract {
        void onEducationFound(String query, List<Qualifications> skills);
    }
}
