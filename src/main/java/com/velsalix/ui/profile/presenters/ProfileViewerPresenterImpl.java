/*
 * Loads the list of people who viewed a profile and passes each result to the view set by init,
 * which must run before either fetch because every callback uses that field. The first page comes
 * from ProfileRepository as a map that ViewersPOJO parses. Later pages come from AsyncTaskPost as
 * raw JSON, which is parsed here into ViewerPOJO items plus a next-page token. Failures reach the
 * view as a null result, or as an empty list with a null token, instead of being thrown.
 */
package com.velsalix.ui.profile.presenters;

import android.content.Context;

import com.velsalix.core.network.repository.ProfileRepository;
import com.velsalix.ui.profile.models.ViewerPOJO;
import com.velsalix.ui.profile.models.ViewersPOJO;
import com.velsalix.ui.profile.utils.AsyncTaskPost;
import com.velsalix.ui.profile.views.ProfileViewerView;
import com.galmebex.core.network.repository.RepositoryCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileViewerPresenterImpl implements ProfileViewerPresenter {
    String url_my_profile_viewers = "https://api.social.example/webservices_app/dev/my_profile_viewers.json";
    String url_more_viewers = "https://api.social.example/webservices_app/dev/more_viewers.json";
    /**
     * Receives all results; it stays null until init runs.
     */
    private ProfileViewerView view;

    @Override
    public void init(ProfileViewerView view) {
        this.view = view;
    }

    @Override
    public void getViewersList(Context context, long pageSize) {
        ProfileRepository.getMyProfileViews(pageSize, new RepositoryCallback<HashMap>() {
            @Override
            public void onResponse(HashMap map) {
                try {
                    // Wraps the response map in a JSONObject so that ViewersPOJO.fromJson can
                    // parse it; a parse failure goes to the catch, and the view gets null.
                    ViewersPOJO pojo = new ViewersPOJO().fromJson(new JSONObject(map));
                    view.loadViewers(pojo);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadViewers(null);
                }
            }

            @Override
            public void onError(String error) {
                view.loadViewers(null);
            }

            @Override
            public void onException(Throwable exception) {
                view.loadViewers(null);
            }
        });

    }

    @Override
    public void getMoreViewers(Context context, long user_id, String paginationID) {
        try {
            // The query is built by plain concatenation: user 42 with token abc appends
            // ?userId=42&pageNumber=abc to the more-viewers address.
            new AsyncTaskPost(context, "", new AsyncTaskPost.PostDataDownloadListener() {
                @Override
                public void dataDownloadedSuccessfully(String data) {
                    try {
                        JSONObject mainJSON = new JSONObject(data);
                        ArrayList<ViewerPOJO> followList = new ArrayList<>();
                        // A response without a viewers key is treated as an empty page, not as an
                        // error.
                        JSONArray resultsJA = mainJSON.has("viewers") ? mainJSON.getJSONArray("viewers") : new JSONArray();
                        for (int i = 0; i < resultsJA.length(); i++) {
                            JSONObject userJO = resultsJA.getJSONObject(i);
                            ViewerPOJO pojo = new ViewerPOJO();
                            pojo.fromJson(userJO);
                            // Entries that fail isValidPOJO are dropped, so the list can be
                            // shorter than the array.
                            if (pojo.isValidPOJO()) {
                                followList.add(pojo);
                            }
                        }
                        // A missing pagination_id yields a null token, the same value that every
                        // failure path sends.
                        String nextPageID = mainJSON.has("pagination_id") ? mainJSON.getString("pagination_id") : null;
                        view.loadMoreViewers(followList, nextPageID);
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.loadMoreViewers(new ArrayList<ViewerPOJO>(), null);
                    }
                }

                @Override
                public void dataDownloadFailed() {
                    view.loadMoreViewers(new ArrayList<ViewerPOJO>(), null);
                }
            }).execute(url_more_viewers + "?userId=" + user_id + "&pageNumber=" + paginationID);
        } catch (Exception e) {
            e.printStackTrace();
            view.loadMoreViewers(new ArrayList<ViewerPOJO>(), null);
        }


    }


}
