/*
 * Serves master-data lookups for skills, cities, industries and qualifications against
 * MastersRepository. Each lookup skips a null or empty query and otherwise makes an asynchronous
 * repository call. On success it passes the original query and the list back to the bound view.
 * Repository errors and exceptions are only logged, so the view gets no callback in those cases.
 * The view is fixed at construction and shared by all four lookups.
 */
package com.galmebex.ui.masters;

import com.google.common.base.Preconditions;
import com.galmebex.core.model.City;
import com.galmebex.core.model.Industry;
import com.galmebex.core.model.Qualifications;
import com.galmebex.core.model.Skill;
import com.galmebex.core.network.repository.MastersRepository;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.util.general.Logger;
import com.galmebex.ui.base.presenter.Presenter;

import java.util.List;

public class MasterPresenter extends Presenter implements MasterContract.Presenter {
    private static final String TAG = MasterPresenter.class.getSimpleName();
    /**
     * The one view that gets all four kinds of results; it is set once in the constructor.
     */
    private MasterContract.View view;

    public MasterPresenter(MasterContract.View view) {
        // A null view fails here with a NullPointerException that carries this message, before the
        // view is bound.
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        // Binds both ways right away, so the view can start lookups as soon as construction
        // returns.
        this.view.setPresenter(this);
    }


    /**
     * Neither lifecycle hook does any work; lookups start only when the view calls a getter.
     */
    @Override
    public void onPresenterStart() {

    }

    @Override
    public void start() {

    }

    @Override
    public void getSkills(final String skill, int index, int size) {
        // A null query or "" makes no request and gives no callback, so the view keeps whatever it
        // showed before.
        if (skill != null && !skill.isEmpty()) {
            MastersRepository.getSkills(skill, new RepositoryCallback<List<Skill>>() {
                @Override
                public void onResponse(List<Skill> response) {
                    // The query is echoed back so the view can tell which search a list belongs to
                    // when answers arrive out of order.
                    view.onSkillFound(skill, response);
                }

                @Override
                public void onError(String error) {
                    // The server error text is logged only and never reaches the view.
                    Logger.e(TAG, error);
                }

                @Override
                public void onException(Throwable exception) {
                    // Logs the same connection message for any exception type, then prints the
                    // actual stack trace.
                    Logger.e(TAG, "Oops! Looks like your internet connection dropped. Please try again.");
                    exception.printStackTrace();
                }
            });
        }
    }

    @Override
    public void getCities(final String skill, int index, int size) {
        // Same empty-query guard as getSkills; results arrive through onCitiesFound.
        if (skill != null && !skill.isEmpty()) {
            MastersRepository.getCities(skill, new RepositoryCallback<List<City>>() {
                @Override
                public void onResponse(List<City> response) {
                    view.onCitiesFound(skill, response);
                }

                @Override
                public void onError(String error) {
                    Logger.e(TAG, error);
                }

                @Override
                public void onException(Throwable exception) {
                    Logger.e(TAG, "Oops! Looks like your internet connection dropped. Please try again.");
                    exception.printStackTrace();
                }
            });
        }
    }

    @Override
    public void getIndustry(final String skill, int index, int size) {
        // Same empty-query guard; results go to onIndustryFound from the repository's industries
        // call.
        if (skill != null && !skill.isEmpty()) {
            MastersRepository.getIndustries(skill, new RepositoryCallback<List<Industry>>() {
                @Override
                public void onResponse(List<Industry> response) {
                    view.onIndustryFound(skill, response);
                }

                @Override
                public void onError(String error) {
                    Logger.e(TAG, error);
                }

                @Override
                public void onException(Throwable exception) {
                    Logger.e(TAG, "Oops! Looks like your internet connection dropped. Please try again.");
                    exception.printStackTrace();
                }
            });
        }
    }

    @Override
    public void getEducations(final String skill, int index, int size) {
        // Same empty-query guard; qualification results go to onEducationFound.
        if (skill != null && !skill.isEmpty()) {
            MastersRepository.getQualifications(skill, new RepositoryCallback<List<Qualifications>>() {
                @Override
                public void onResponse(List<Qualifications> response) {
                    view.onEducationFound(skill, response);
                }

                @Override
                public void onError(String error) {
                    Logger.e(TAG, error);
                }

                @Override
                public void onException(Throwable exception) {
                    Logger.e(TAG, "Oops! Looks like your internet connection dropped. Please try again.");
                    exception.printStackTrace();
                }
            });
        }
    }
}
