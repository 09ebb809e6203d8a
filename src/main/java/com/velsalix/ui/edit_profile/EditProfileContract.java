/*
 * Pairs the edit-profile screen with its presenter: the presenter loads and saves the signed-in
 * user and looks up skills, industries, qualifications and cities, and the view receives each
 * result through its matching callback.
 */
package com.velsalix.ui.edit_profile;

import com.galmebex.core.model.City;
import com.galmebex.core.model.Industry;
import com.galmebex.core.model.Qualifications;
import com.galmebex.core.model.Skill;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

import java.util.List;

public interface EditProfileContract {

    interface View extends BaseView<Presenter> {
        void onDetailsSaved();

        void onUserReceived(Candidate user);

        void onSkillFound(List<Skill> skills);

        void onIndustryFound(List<Industry> skills);

        void onAllIndustryFound(List<Industry> skills);

        void onEducationFound(List<Qualifications> qualifications);

        void onCityFound(List<City> cities);

        /**
         * Redeclared from BaseView; the presenter passes server error text through it.
         */
        @Override
        void onError(String error);

        void onUserUpdate(Candidate user);
    }

    interface Presenter extends BasePresenter {
        void submitBasicDetails(String profilePicturePath, String coverPicturePath, String bio);

        void getUser();

        /**
         * Each lookup answers asynchronously through its View callback, such as onSkillFound for
         * getSkills.
         */
        void getSkills(String query, int limit, int offset);

        void getIndustries(String query, int limit, int offset);

        void getAllIndustries();

        void getEducations(String query, int limit, int offset);

        void getCities(String query, int limit, int offset);

        void updateUser(Candidate user);

        void onError(String error);
    }
}
