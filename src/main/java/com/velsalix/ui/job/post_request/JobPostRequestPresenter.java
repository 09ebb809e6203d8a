/*
 * Serves the form and summary views. postJob and updateJob send the form with the session user's
 * ID through JobRepository. Each shows progress first, then hides it in every callback before
 * reporting the job, the error text, or a fixed connection message. getSkills and getCities query
 * MastersRepository only for non-empty text and return results paired with the original query;
 * their failures are only logged. The constructor rejects a null view and registers itself through
 * setPresenter.
 */
package com.velsalix.ui.job.post_request;

import com.google.common.base.Preconditions;
import com.velsalix.core.entities.job_request.JobPostForm;
import com.velsalix.core.network.repository.JobRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.model.City;
import com.galmebex.core.model.Skill;
import com.galmebex.core.model.job.JobRequest;
import com.galmebex.core.network.repository.MastersRepository;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.util.general.Logger;

import java.util.ArrayList;
import java.util.List;

public class JobPostRequestPresenter implements JobPostRequestContract.Presenter {

    private static final String TAG = JobPostRequestPresenter.class.getSimpleName();

    private JobPostRequestContract.View view;

    public JobPostRequestPresenter(JobPostRequestContract.View view) {
        this.view = Preconditions.checkNotNull(view,"ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void postJob(JobPostForm jobRequestForm) {
        // The user ID is read before showProgress, so a failure while reading the session leaves
        // no progress shown.
        long userId =  SessionManager.getSession().getUser().getObjectId();
        view.showProgress();
        JobRepository.postJobRequest(userId, jobRequestForm, new RepositoryCallback<JobRequest>() {
            @Override
            public void onResponse(JobRequest jobRequest) {
                view.hideProgress();
                view.onJobPosted(jobRequest);
            }

            @Override
            public void onError(String errorMessage) {
                view.hideProgress();
                view.onError(errorMessage);
            }

            @Override
            public void onException(Throwable throwable) {
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void updateJob(long jobId, JobPostForm jobRequestForm) {
        long userId =  SessionManager.getSession().getUser().getObjectId();
        view.showProgress();
        // This path is the same as postJob except that jobId is sent and success goes to
        // onJobPostUpdated.
        JobRepository.updateJobPost(userId, jobId, jobRequestForm, new RepositoryCallback<JobRequest>() {
            @Override
            public void onResponse(JobRequest jobRequest) {
                view.hideProgress();
                view.onJobPostUpdated(jobRequest);
            }

            @Override
            public void onError(String errorMessage) {
                view.hideProgress();
                view.onError(errorMessage);
            }

            @Override
            public void onException(Throwable throwable) {
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });    }

    @Override
    public void getSkills(final String skill, int page, int size) {
        // Null or empty text sends no request and never calls the view, so getSkills("", 0, 20)
        // does nothing. page and size are not passed on.
        if (skill != null && !skill.isEmpty()) {
            MastersRepository.getSkills(skill, new RepositoryCallback<List<Skill>>() {
                @Override
                public void onResponse(List<Skill> skillList) {
                    // The skill text that started the request is returned with the list, so a late
                    // response still carries the query it belongs to.
                    view.onSkillFound(skill, skillList);
                }

                @Override
                public void onError(String errorMessage) {
                    // Lookup failures are only logged; the view gets no callback and shows no
                    // suggestions.
                    Logger.e(TAG, errorMessage);
                }

                @Override
                public void onException(Throwable throwable) {
                    Logger.e(TAG,
                                 "Oops! Looks like your internet connection dropped. Please try again.");
                    throwable.printStackTrace();
                }

            });
        }

    }

    @Override
    public void getCities(String city, int page, int size) {

        // The same empty-text guard applies as for skills, and page and size are likewise ignored.
        if (city != null && !city.isEmpty()) {
            MastersRepository.getCities(city, new RepositoryCallback<List<City>>() {
                @Override
                public void onResponse(final List<City> cityList) {
                    view.onCitiesFound(city, cityList);
                }

                @Override
                public void onError(String errorMessage) {
                    Logger.e(TAG, errorMessage);
                }

                @Override
                public void onException(Throwable throwable) {
                    Logger.e(TAG,
                                 "Oops! Looks like your internet connection dropped. Please try again.");
                    throwable.printStackTrace();
                }
            });
        }

    }

    /**
     * Returns a JobRequest built by the no-argument constructor with no fields set here.
     */
    public JobRequest getDummyJobPost() {
        JobRequest dummyPost = new JobRequest();

        return dummyPost;
    }

    /**
     * Seven fixed skills with IDs 1 to 7, built in memory without a network call.
     */
    public List<Skill> getDummySkils() {
        List<Skill> skills = new ArrayList<>();
        skills.add(new Skill(1, "Java"));
        skills.add(new Skill(2, "Android"));
        skills.add(new Skill(3, "Robin"));
        skills.add(new Skill(4, "Node"));
        skills.add(new Skill(5, "Sql"));
        skills.add(new Skill(6, "VB"));
        skills.add(new Skill(7, "Javascript"));
        return skills;
    }

    /**
     * Seven fixed cities with IDs 1 to 7, built in memory without a network call.
     */
    public List<City> getDummyCities() {
        List<City> cities = new ArrayList<>();
        cities.add(new City(1, "Mumbai"));
        cities.add(new City(2, "Vasind"));
        cities.add(new City(3, "Shahapur"));
        cities.add(new City(4, "Thane"));
        cities.add(new City(5, "Kalyan"));
        cities.add(new City(6, "Asangaon"));
        cities.add(new City(7, "Vashi"));
        return cities;
    }
}
