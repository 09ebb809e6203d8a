/*
 * Fetches profile, skill and location data over HTTP through AsyncTaskPost and hands the parsed
 * JSON to the ProfileEditView stored by init. Each request builds a task with a listener and
 * starts it with a fixed URL. It turns each failure path into one fallback view call: a failed
 * download, an unparseable response, or an exception while creating or starting the task. The
 * fallback is null for the profile and an empty JSONArray for the lists. The view field is the
 * only shared state, so init must be called before any request, or the callbacks will dereference
 * null.
 */
package com.velsalix.ui.profile.presenters;

import android.content.Context;

import com.velsalix.ui.profile.utils.AsyncTaskPost;
import com.velsalix.ui.profile.utils.FuncUtils;
import com.velsalix.ui.profile.views.ProfileEditView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileEditPresenterImpl implements ProfileEditPresenter {
    /**
     * Target of every callback; null until init runs.
     */
    private ProfileEditView view;
    String url_to_download_profile = "https://api.profile-service.example/webservices/sample/my_profile_data.json";
    String url_to_download_skills = "https://api.profile-service.example/webservices/sample/skills.json";
    String url_to_download_locations = "https://api.profile-service.example/webservices/sample/state_city.json";

    @Override
    public void init(ProfileEditView view) {
        this.view = view;
    }

    @Override
    public void getProfileInfo(Context context, String userId) {
        // The outer catch covers exceptions thrown while creating or starting the task, which
        // never reach the listener, so the view still hears back with null.
        try {
            AsyncTaskPost asyncTaskPost = new AsyncTaskPost(context, "", new AsyncTaskPost.PostDataDownloadListener() {
                @Override
                public void dataDownloadedSuccessfully(String response) {
                    try {
                        // A response that is not a JSON object, such as a bare array, throws here
                        // and falls through to loadMyProfile(null), the same signal as a failed
                        // download.
                        JSONObject jsonObject = new JSONObject(response);
                        view.loadMyProfile(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.loadMyProfile(null);
                    }
                }

                @Override
                public void dataDownloadFailed() {
                    view.loadMyProfile(null);
                }
            });
            asyncTaskPost.execute(url_to_download_profile);
        } catch (Exception e) {
            e.printStackTrace();
            view.loadMyProfile(null);
        }
    }

    @Override
    public void getSkills(Context context) {
        try {
            AsyncTaskPost asyncTaskPost = new AsyncTaskPost(context, "", new AsyncTaskPost.PostDataDownloadListener() {
                @Override
                public void dataDownloadedSuccessfully(String response) {
                    try {
                        // Parsing needs a top-level array: "[]" yields an empty list, while an
                        // object like {"skills":[]} throws and also ends as an empty list, so the
                        // view cannot tell an empty result from a failure.
                        JSONArray jsonArray = new JSONArray(response);
                        view.loadSkills(jsonArray);
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.loadSkills(new JSONArray());
                    }
                }

                @Override
                public void dataDownloadFailed() {
                    view.loadSkills(new JSONArray());
                }
            });
            asyncTaskPost.execute(url_to_download_skills);
        } catch (Exception e) {
            e.printStackTrace();
            view.loadSkills(new JSONArray());
        }
    }

    @Override
    public void getLocations(Context context) {
        try {
            AsyncTaskPost asyncTaskPost = new AsyncTaskPost(context, "", new AsyncTaskPost.PostDataDownloadListener() {
                @Override
                public void dataDownloadedSuccessfully(String response) {
                    try {
                        // Same contract as skills: any parse error or failed download reaches
                        // loadLocations as an empty JSONArray, never null.
                        JSONArray jsonArray = new JSONArray(response);
                        view.loadLocations(jsonArray);
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.loadLocations(new JSONArray());
                    }
                }

                @Override
                public void dataDownloadFailed() {
                    view.loadLocations(new JSONArray());
                }
            });
            asyncTaskPost.execute(url_to_download_locations);
        } catch (Exception e) {
            e.printStackTrace();
            view.loadLocations(new JSONArray());
        }
    }

    @Override
    public void updateProfileInfo(Context context, JSONObject jsonObject) {
        try {
            // Requests the same profile URL as getProfileInfo and reloads the view through
            // loadMyProfile with the parsed reply; failures report null exactly as in
            // getProfileInfo.
            AsyncTaskPost asyncTaskPost = new AsyncTaskPost(context, "",
                    new AsyncTaskPost.PostDataDownloadListener() {
                        @Override
                        public void dataDownloadedSuccessfully(String response) {
                            try {
                                //TODO: Add API for updating Profile
                                FuncUtils.showToast(context, "Update Profile API yet to be integrated!");
                                // This local jsonObject shadows the method parameter inside the
                                // listener; the value passed to the view is the parsed response.
                                JSONObject jsonObject = new JSONObject(response);
                                view.loadMyProfile(jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.loadMyProfile(null);
                            }
                        }

                        @Override
                        public void dataDownloadFailed() {
                            view.loadMyProfile(null);
                        }
                    });
            asyncTaskPost.execute(url_to_download_profile);
        } catch (Exception e) {
            e.printStackTrace();
            view.loadMyProfile(null);
        }
    }
}
