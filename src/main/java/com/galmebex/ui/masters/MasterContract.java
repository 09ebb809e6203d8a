/*
 * Shared contract for master-data lookups. One presenter serves skills, cities, industries and
 * qualifications by query and page, and the view receives each list together with the query that
 * produced it. MasterPresenter implements the presenter side.
 */
package com.galmebex.ui.masters;

import com.galmebex.core.model.City;
import com.galmebex.core.model.Industry;
import com.galmebex.core.model.Qualifications;
import com.galmebex.core.model.Skill;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseViewBasic;

import java.util.List;

public interface MasterContract {

    interface Presenter extends BasePresenter {
        void getSkills(String query, int index, int size);

        void getCities(String query, int index, int size);

        void getIndustry(String query, int index, int size);

        void getEducations(String query, int index, int size);

    }

    interface View extends BaseViewBasic {
        /**
         * MasterPresenter's constructor calls this with itself, so the view never needs to build
         * its own presenter.
         */
        void setPresenter(MasterContract.Presenter presenter);

        void onSkillFound(String query, List<Skill> skills);

        void onCitiesFound(String query, List<City> skills);

        void onIndustryFound(String query, List<Industry> skills);

        void onEducationFound(String query, List<Qualifications> skills);

    }
}
