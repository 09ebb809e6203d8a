/*
 * Declares the job post form contract. The presenter posts or updates a job from a JobPostForm and
 * looks up skills and cities by query text, with page and size. The view receives each lookup
 * result with its query, plus the posted or updated JobRequest.
 */
package com.velsalix.ui.job.post_request;

import com.velsalix.core.entities.job_request.JobPostForm;
import com.galmebex.core.model.City;
import com.galmebex.core.model.Skill;
import com.galmebex.core.model.job.JobRequest;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

import java.util.List;

public interface JobPostRequestContract {

    interface View extends BaseView<Presenter>{

        /**
         * The query comes back with the results, so the view can tell which input they answer.
         */
        void onSkillFound(String query, List<Skill> skills);

        void onCitiesFound(String query, List<City> cities);

        void onJobPosted(JobRequest jobRequest);

        void onJobPostUpdated(JobRequest jobRequest);
    }

    interface Presenter extends BasePresenter{

        void postJob(JobPostForm jobRequestForm);

        /**
         * jobId names the existing post being replaced by the form's contents.
         */
        void updateJob(long jobId, JobPostForm jobRequestForm);

        void getSkills(String skill, int page, int size);

        void getCities(String query, int page, int size);
    }
}
