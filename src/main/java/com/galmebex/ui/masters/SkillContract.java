/*
 * Contract for skill lookups by query and page. Unlike the other lookup contracts, its view does
 * not extend MasterContract.
 */
package com.galmebex.ui.masters;

import com.galmebex.core.model.Skill;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

import java.util.List;

public interface SkillContract {

    interface Presenter extends BasePresenter {
        void getSkills(String query, int index, int size);

    }

    interface View extends BaseView<SkillContract.Presenter> {
        void onSkillFound(String query, List<Skill> skills);

    }
}
