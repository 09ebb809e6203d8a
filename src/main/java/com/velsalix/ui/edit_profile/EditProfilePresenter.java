/*
 * Backs the edit-profile screen. It loads and updates the signed-in user through the user
 * repository and queues a background job to save basic details. It also runs lookups for skills,
 * industries, qualifications and cities through the masters repository. The user id and names come
 * from the current session. User loading and updating show progress and report errors to the view,
 * while the lookups run without progress, passing results to the view and only logging failures.
 */
package com.velsalix.ui.edit_profile;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.jobs.UpdateBasicDetailsJob;
import com.velsalix.core.network.repository.UserRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.model.City;
import com.galmebex.core.model.Industry;
import com.galmebex.core.model.Qualifications;
import com.galmebex.core.model.Skill;
import com.galmebex.core.model.job.JobRequest;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.network.repository.MastersRepository;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.util.general.Logger;
import com.galmebex.jobs.AppJobManager;

import java.util.ArrayList;
import java.util.List;

public class EditProfilePresenter implements EditProfileContract.Presenter {
    private static final String TAG = EditProfilePresenter.class.getSimpleName();
    private EditProfileContract.View view;

    public EditProfilePresenter(EditProfileContract.View view) {
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void submitBasicDetails(String profilePicturePath, String coverPicturePath, String bio) {
        // The job is queued with the profile picture path, the fixed kind "profile" and the
        // session user's first and last name; it runs later through the job manager.
        AppJobManager.getInstance().getJobManager().addJob(new UpdateBasicDetailsJob(profilePicturePath, "profile", SessionManager.getSession().getUser().getFirstName(), SessionManager.getSession().getUser().getLastName()));
        // The view hears "saved" as soon as the job is queued, before the job has run or could
        // fail.
        view.onDetailsSaved();
    }

    @Override
    public void getUser() {
        view.showProgress();
        // Progress is hidden in each of the three callback branches before the view hears the
        // outcome.
        UserRepository.getUser(SessionManager.getSession().getUser().getObjectId(), new RepositoryCallback<Candidate>() {
            @Override
            public void onResponse(Candidate user) {
                view.hideProgress();
                view.onUserReceived(user);
            }

            @Override
            public void onError(String error) {
                view.hideProgress();
                // Unlike the lookups below, the repository's own error text is passed on
                // unchanged.
                view.onError(error);
            }

            @Override
            public void onException(Throwable t) {
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void getSkills(String query, int limit, int offset) {
        // A null or empty query returns at once with no request and no view callback, so whatever
        // the view last showed stays as it was.
        if (query == null || query.isEmpty()) return;

        // No progress is shown for lookups, and failures are only logged, so on error the view
        // gets no call at all.
        MastersRepository.getSkills(query, new RepositoryCallback<List<Skill>>() {
            @Override
            public void onResponse(List<Skill> skills) {
                view.onSkillFound(skills);
            }

            @Override
            public void onError(String error) {
                Logger.e(TAG, error);
            }

            @Override
            public void onException(Throwable t) {
                Logger.e(TAG, "Oops! Looks like your internet connection dropped. Please try again.");
                t.printStackTrace();
            }
        });
    }

    @Override
    public void getIndustries(String query, int limit, int offset) {
        if (query == null || query.isEmpty()) return;
        // Same guard and error handling as getSkills; results go to onIndustryFound.
        MastersRepository.getIndustries(query, new RepositoryCallback<List<Industry>>() {
            @Override
            public void onResponse(List<Industry> industries) {
                view.onIndustryFound(industries);
            }

            @Override
            public void onError(String error) {
                Logger.e(TAG, error);
            }

            @Override
            public void onException(Throwable t) {
                Logger.e(TAG, "Oops! Looks like your internet connection dropped. Please try again.");
                t.printStackTrace();
            }
        });
    }

    @Override
    public void getAllIndustries() {
        // Takes no query, so it has no empty-input guard and always sends a request.
        MastersRepository.getAllIndustries(new RepositoryCallback<List<Industry>>() {
            @Override
            public void onResponse(List<Industry> industries) {
                view.onAllIndustryFound(industries);
            }

            @Override
            public void onError(String error) {
                Logger.e(TAG, error);
            }

            @Override
            public void onException(Throwable t) {
                Logger.e(TAG, "Oops! Looks like your internet connection dropped. Please try again.");
                t.printStackTrace();
            }
        });
    }

    @Override
    public void getEducations(String query, int limit, int offset) {
        if (query == null || query.isEmpty()) return;
        // Same guard and error handling as getSkills; results go to onEducationFound.
        MastersRepository.getQualifications(query, new RepositoryCallback<List<Qualifications>>() {
            @Override
            public void onResponse(List<Qualifications> qualifications) {
                view.onEducationFound(qualifications);
            }

            @Override
            public void onError(String error) {
                Logger.e(TAG, error);
            }

            @Override
            public void onException(Throwable t) {
                Logger.e(TAG, "Oops! Looks like your internet connection dropped. Please try again.");
                t.printStackTrace();
            }
        });
    }

    @Override
    public void getCities(String query, int limit, int offset) {
        if (query == null || query.isEmpty()) return;
        // Same guard and error handling as getSkills; results go to onCityFound.
        MastersRepository.getCities(query, new RepositoryCallback<List<City>>() {
            @Override
            public void onResponse(List<City> cities) {
                view.onCityFound(cities);
            }

            @Override
            public void onError(String error) {
                Logger.e(TAG, error);
            }

            @Override
            public void onException(Throwable t) {
                Logger.e(TAG, "Oops! Looks like your internet connection dropped. Please try again.");
                t.printStackTrace();
            }
        });
    }

    @Override
    public void updateUser(Candidate user) {
        view.showProgress();
        // Sends the edited user under the session user's id; the view receives the user returned
        // by the repository, not the one passed in.
        UserRepository.updateUser(SessionManager.getSession().getUser().getObjectId(), user, new RepositoryCallback<Candidate>() {
            @Override
            public void onResponse(Candidate user) {
                view.hideProgress();
                view.onUserUpdate(user);
            }

            @Override
            public void onError(String error) {
                view.hideProgress();
                view.onError(error);
            }

            @Override
            public void onException(Throwable t) {
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    /**
     * Returns a fresh JobRequest holding only its default values.
     */
    public JobRequest getDummyJobPost() {
        JobRequest request = new JobRequest();
        return request;
    }

    /**
     * Returns a fixed list of seven skills with ids 1 to 7, built anew on each call.
     */
    public List<Skill> getDummySkils() {
        List<Skill> skills = new ArrayList<>();
        skills.add(new Skill(1, "Java"));
        skills.add(new Skill(2, "Android"));
        skills.add(new Skill(3, "Orlan"));
        skills.add(new Skill(4, "Node"));
        skills.add(new Skill(5, "Sql"));
        skills.add(new Skill(6, "VB"));
        skills.add(new Skill(7, "Javascript"));
        return skills;
    }

    /**
     * Returns a fixed list of seven cities with ids 1 to 7, built anew on each call.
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
