/*
 * Loads either the user's own profile or a contact's profile through ProfileRepository and passes
 * a ProfilePOJO to the ProfileView set by init. Both methods wrap the repository's HashMap reply
 * in a JSONObject and build the model with ProfilePOJO.fromJson. They report null on an error
 * message, a thrown exception or a conversion failure, so loadBasicProfile receives one call per
 * request outcome.
 */
package com.velsalix.ui.profile.presenters;

import android.content.Context;

import com.velsalix.core.network.repository.ProfileRepository;
import com.velsalix.ui.profile.models.ProfilePOJO;
import com.velsalix.ui.profile.views.ProfileView;
import com.galmebex.core.network.repository.RepositoryCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class ProfilePresenterImpl implements ProfilePresenter {
    /**
     * Set by init and read inside every repository callback, so init must come first.
     */
    private ProfileView view;
    String url_my_profile = "https://api.profile-service.example/webservices/sample/my_profile_data.json";
    String url_contact_profile = "https://api.profile-service.example/webservices/sample/contact_profile_data.json";

    @Override
    public void init(ProfileView view) {
        this.view = view;
    }

    @Override
    public void getProfileInfo(Context context, long userId) {
        ProfileRepository.getMyProfile(userId, new RepositoryCallback<HashMap>() {
            @Override
            public void onResponse(HashMap response) {
                try {
                    // new JSONObject(response) copies the map's entries; anything that throws here
                    // or in fromJson is reported as null, the same as a server error.
                    ProfilePOJO profilePOJO = new ProfilePOJO().fromJson(new JSONObject(response));
                    view.loadBasicProfile(profilePOJO);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadBasicProfile(null);
                }
            }

            @Override
            public void onError(String message) {
                view.loadBasicProfile(null);
            }

            @Override
            public void onException(Throwable t) {
                view.loadBasicProfile(null);
            }
        });
    }

    @Override
    public void getContactProfileInfo(Context context, long candidateId, long contactId) {
        // Same flow as getProfileInfo but keyed by both ids; it reports through the same
        // loadBasicProfile method, so the call alone does not tell the view which of the two
        // requests answered.
        ProfileRepository.getContactProfile(candidateId, contactId, new RepositoryCallback<HashMap>() {
            @Override
            public void onResponse(HashMap response) {
                try {
                    ProfilePOJO profilePOJO = new ProfilePOJO().fromJson(new JSONObject(response));
                    view.loadBasicProfile(profilePOJO);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadBasicProfile(null);
                }
            }

            @Override
            public void onError(String message) {
                view.loadBasicProfile(null);
            }

            @Override
            public void onException(Throwable t) {
                view.loadBasicProfile(null);
            }
        });
    }
}
