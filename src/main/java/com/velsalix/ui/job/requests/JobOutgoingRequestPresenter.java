/*
 * Connects the outgoing-jobs screen to the job and chat repositories for the signed-in user, whose
 * id is read from the session on every call. Each call shows progress, starts an asynchronous
 * repository request, and in every callback hides progress before passing a result or error to the
 * View. An empty post list is reported through onError, so the View cannot tell it apart from a
 * failure. changeStatus passes back the status it was asked to set rather than anything from the
 * response.
 */
package com.velsalix.ui.job.requests;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.ChatRepository;
import com.velsalix.core.network.repository.JobRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.model.City;
import com.galmebex.core.model.Skill;
import com.galmebex.core.model.job.JobRequest;
import com.galmebex.core.network.repository.RepositoryCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * This Presenter defines the implementation of calling
 * Job Repositories as per business logic using View to
 * respond back as per action applied like get data from
 * repository, transform it as per view.
 */

public class JobOutgoingRequestPresenter implements JobOutgoingRequestContract.Presenter {

    private static final String TAG = JobOutgoingRequestPresenter.class.getSimpleName();
    //region Variables

    /**
     * The View.It represents a Contract for View of this Presenter.
     */
    private JobOutgoingRequestContract.View view;

    //endregion Variables

    //region Constructor

    /**
     * Instantiate Presenter with a View Contract.
     *
     * @param view the ViewContract
     */
    public JobOutgoingRequestPresenter(JobOutgoingRequestContract.View view) {
        // Fails at once with a NullPointerException carrying this message if no View is given, so
        // the callbacks below never need a null check.
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");

        // this statement is required as it attaches View
        this.view.setPresenter(this);
    }

    //endregion Constructor

    //region Action Methods

    @Override
    public void start() {

    }

    //endregion Action Methods

    //region Presenter Contract

    @Override
    public void getOutgoingRequest() {

        // Requires an active session with a user; the id is read once and captured for the
        // callback.
        final long userId = SessionManager.getSession().getUser().getObjectId();

        view.showProgress();

        JobRepository.getOutgoingJobRequest(userId, new RepositoryCallback<List<JobRequest>>() {
            @Override
            public void onResponse(List<JobRequest> jobRequestList) {
                view.hideProgress();

                // An empty result goes to onError, not onNoJobRequestFound; the fragment shows its
                // empty state either way.
                if (jobRequestList.isEmpty()) {
                    view.onError("No job request found");
                } else {
                    view.onJobPostLoad(jobRequestList);
                }
            }

            @Override
            public void onError(String errorMessage) {
                view.hideProgress();
                view.onError(errorMessage);

            }

            @Override
            public void onException(Throwable exception) {
                view.hideProgress();
                // The underlying exception is dropped and a fixed connectivity message is shown
                // for any thrown failure.
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void changeStatus(Long jobId, final boolean status) {
        view.showProgress();

        JobRepository.changeJobOutgoingJobStatus(SessionManager.getSession()
                .getUser().getObjectId(), jobId, status, new RepositoryCallback<String>() {
            @Override
            public void onResponse(String response) {
                view.hideProgress();
                // Reports the requested status, so the View marks the post with the value it asked
                // for once the server replies with any response.
                view.onJobStatusChanged(status);
            }

            @Override
            public void onError(String errorMessage) {
                view.hideProgress();
                view.onError(errorMessage);
            }

            @Override
            public void onException(Throwable exception) {
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void getActiveChatsApplicationIds(long jobId) {

        view.showProgress();

        ChatRepository.
                getActiveChatsApplicationIds(SessionManager.
                                getSession().getUser().getObjectId(),
                        jobId, new RepositoryCallback<long[]>() {
                            @Override
                            public void onResponse(long[] longs) {
                                view.hideProgress();
                                // The id array is passed on as received; the fragment decides from
                                // its length whether to deactivate.
                                view.fetchedChatAppIds(longs);
                            }

                            @Override
                            public void onError(String errorMessage) {
                                view.hideProgress();
                                view.onError(errorMessage);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                view.hideProgress();
                                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
                            }
                        });
    }

    //endregion Presenter Contract

    //region Other Method

    /**
     * Gets dummy response.
     *
     * @return the dummy response
     */
    public static List<JobOutgoingRequest> getDummyResponse() {
        // Builds a fixed two-item list of JobOutgoingRequest: the first has five skills, five
        // cities and status true, the second has two of each and status false. The skills and
        // cities lists are recreated rather than cleared, so the first item keeps its own lists.
        List<JobOutgoingRequest> list = new ArrayList<>();
        JobOutgoingRequest j = new JobOutgoingRequest();

        List<Skill> skills = new ArrayList<Skill>();
        skills.add(new Skill("Java"));
        skills.add(new Skill("UX Designer"));
        skills.add(new Skill("Product Research"));
        skills.add(new Skill("Node js"));
        skills.add(new Skill("Marketing"));

        List<City> locations = new ArrayList<City>();
        locations.add(new City("Vasind"));
        locations.add(new City("Mumbai"));
        locations.add(new City("Banglore"));
        locations.add(new City("Delhi"));
        locations.add(new City("Vashi"));

        j.setSkills(skills);
        j.setCities(locations);

        JobOutgoingRequest j1 = new JobOutgoingRequest();

        skills = new ArrayList<Skill>();
        skills.add(new Skill("Java"));
        skills.add(new Skill("UX Designer"));

        locations = new ArrayList<City>();
        locations.add(new City("Vasind"));
        locations.add(new City("Mumbai"));

        j1.setSkills(skills);
        j1.setCities(locations);

        j.setStatus(true);
        j1.setStatus(false);

        list.add(j);
        list.add(j1);

        return list;
    }

    //endregion Other Method
}
