/*
 * Defines both sides of the other-profile screen. The presenter loads a profile and records a
 * visit; the view receives the profile, a not-found signal or a tracking confirmation.
 * OthersProfilePresenter and OtherProfileFormFragment implement them.
 */
package com.velsalix.ui.profile.others_profile;

import com.velsalix.core.network.model.response.ContactProfileResponse;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

/**
 * Model View Presenter interfaces
 */
public interface OthersProfileContract {

    interface Presenter extends BasePresenter {
        void getContactProfile(long userId);

        void trackView(long userId);

        void onError(String message);
    }

    interface View extends BaseView<OthersProfileContract.Presenter> {
        void onContactProfileReceived(ContactProfileResponse contactProfileResponse);

        void onNoContactProfileFound();
        void onTrackView();

        @Override
        void onError(String message);

    }
}
