/*
 * Loads the profile network lists and premium status for a user or a contact, and turns each reply
 * into models for the ProfileNetworkView set by init. First pages go through ProfileRepository and
 * the premium check through AVNRepository, each with a RepositoryCallback; for the lists, the
 * HashMap reply is wrapped in a JSONObject and parsed by NetworkPOJO.fromJson. Further pages go
 * through AsyncTaskPost with a URL built from the user id and page id, and the raw response is
 * parsed into a contact list plus a next pagination id. Download, error and parse failures end in
 * the same view method as success: null for single results, and an empty list plus a null id for
 * pages. The view is the only shared state, so init must run before any request.
 */
package com.velsalix.ui.profile.presenters;

import android.content.Context;

import com.velsalix.core.network.repository.AVNRepository;
import com.velsalix.core.network.repository.ProfileRepository;
import com.velsalix.ui.profile.models.BaseContactPOJO;
import com.velsalix.ui.profile.models.NetworkPOJO;
import com.velsalix.ui.profile.utils.AsyncTaskPost;
import com.velsalix.ui.profile.utils.FuncUtils;
import com.velsalix.ui.profile.views.ProfileNetworkView;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.repository.RepositoryCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileNetworkPresenterImpl implements ProfileNetworkPresenter {
    /**
     * Set by init; every callback writes through it, so a request made before init fails when its
     * answer arrives.
     */
    private ProfileNetworkView view;
    String url_hiring_details = "https://api.profile-service.example/webservices/sample/profile_network_hiring.json";
    String url_referring_details = "https://api.profile-service.example/webservices/sample/profile_network_referring.json";
    String url_seeking_jobs_details = RestClient.ROOT + "/api/v1/%d%n/users/looking-for-job";
    String url_more_hiring_contacts = "https://api.profile-service.example/webservices/sample/more_hiring_contacts.json";
    String url_more_referring_contacts = "https://api.profile-service.example/webservices/sample/more_referring_contacts.json";
    String url_more_seeking_jobs_contacts = "https://api.profile-service.example/webservices/sample/more_seeking_jobs_contacts.json";

    @Override
    public void init(ProfileNetworkView view) {
        this.view = view;
    }

    @Override
    public void isPremium(String userID) {
        // Long.parseLong throws NumberFormatException for a null or non-numeric userID, e.g.
        // "abc", before any request is made, and that exception reaches the caller. The view gets
        // the Candidate on success and null for both an error message and an exception, so null
        // covers every non-success outcome.
        AVNRepository.isPremiumUser(Long.parseLong(userID), new RepositoryCallback<Candidate>() {
            @Override
            public void onResponse(Candidate response) {
                view.isPremiumUser(response);
            }

            @Override
            public void onError(String message) {
                view.isPremiumUser(null);
            }

            @Override
            public void onException(Throwable t) {
                view.isPremiumUser(null);
            }
        });
    }

    @Override
    public void getAllDetails(Context context, String userID) {
        // The repository's HashMap reply is wrapped in a JSONObject and parsed by
        // NetworkPOJO.fromJson; a conversion failure, an error message and an exception all reach
        // loadAllView as null.
        ProfileRepository.getMyProfileAll(Long.parseLong(userID), new RepositoryCallback<HashMap>() {
            @Override
            public void onResponse(HashMap response) {
                try {
                    NetworkPOJO networkPOJO = new NetworkPOJO().fromJson(new JSONObject(response));
                    view.loadAllView(networkPOJO);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadAllView(null);
                }
            }

            @Override
            public void onError(String message) {
                view.loadAllView(null);
            }

            @Override
            public void onException(Throwable t) {
                view.loadAllView(null);
            }
        });
    }

    @Override
    public void getHiringDetails(Context context, String userID) {
        // Same conversion as getAllDetails, reported through loadHiringView.
        ProfileRepository.getMyNetworkHiring(Long.parseLong(userID), new RepositoryCallback<HashMap>() {
            @Override
            public void onResponse(HashMap response) {
                try {
                    NetworkPOJO networkPOJO = new NetworkPOJO().fromJson(new JSONObject(response));
                    view.loadHiringView(networkPOJO);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadHiringView(null);
                }
            }

            @Override
            public void onError(String message) {
                view.loadHiringView(null);
            }

            @Override
            public void onException(Throwable t) {
                view.loadHiringView(null);
            }
        });
    }

    @Override
    public void getReferringDetails(Context context, String userID) {
        // Same conversion, reported through loadReferringView; getContactReferringDetails reports
        // through this same method, so the view receives the user's and a contact's referring
        // lists alike.
        ProfileRepository.getMyNetworkReferring(Long.parseLong(userID), new RepositoryCallback<HashMap>() {
            @Override
            public void onResponse(HashMap response) {
                try {
                    NetworkPOJO networkPOJO = new NetworkPOJO().fromJson(new JSONObject(response));
                    view.loadReferringView(networkPOJO);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadReferringView(null);
                }
            }

            @Override
            public void onError(String message) {
                view.loadReferringView(null);
            }

            @Override
            public void onException(Throwable t) {
                view.loadReferringView(null);
            }
        });
    }

    @Override
    public void getSeekingJobsDetails(Context context, String userID) {
        // Same conversion, reported through loadSeekingJobsView, which
        // getContactSeekingJobsDetails also feeds.
        ProfileRepository.getMyNetworkSeeking(Long.parseLong(userID), new RepositoryCallback<HashMap>() {
            @Override
            public void onResponse(HashMap response) {
                try {
                    NetworkPOJO networkPOJO = new NetworkPOJO().fromJson(new JSONObject(response));
                    view.loadSeekingJobsView(networkPOJO);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadSeekingJobsView(null);
                }
            }

            @Override
            public void onError(String message) {
                view.loadSeekingJobsView(null);
            }

            @Override
            public void onException(Throwable t) {
                view.loadSeekingJobsView(null);
            }
        });
    }

    @Override
    public void getContactReferringDetails(Context context, long candidateID, long userID) {
        // candidateID and userID are already longs, so unlike the String-taking methods no parsing
        // can fail before the repository call.
        ProfileRepository.getContactNetworkReferring(candidateID, userID, new RepositoryCallback<HashMap>() {
            @Override
            public void onResponse(HashMap response) {
                try {
                    NetworkPOJO networkPOJO = new NetworkPOJO().fromJson(new JSONObject(response));
                    view.loadReferringView(networkPOJO);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadReferringView(null);
                }
            }

            @Override
            public void onError(String message) {
                view.loadReferringView(null);
            }

            @Override
            public void onException(Throwable t) {
                view.loadReferringView(null);
            }
        });
    }

    @Override
    public void getContactSeekingJobsDetails(Context context, long candidateID, long userID) {
        // Mirrors getContactReferringDetails for the seeking-jobs list; every non-success outcome
        // becomes loadSeekingJobsView(null).
        ProfileRepository.getContactNetworkSeeking(candidateID, userID, new RepositoryCallback<HashMap>() {
            @Override
            public void onResponse(HashMap response) {
                try {
                    NetworkPOJO networkPOJO = new NetworkPOJO().fromJson(new JSONObject(response));
                    view.loadSeekingJobsView(networkPOJO);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadSeekingJobsView(null);
                }
            }

            @Override
            public void onError(String message) {
                view.loadSeekingJobsView(null);
            }

            @Override
            public void onException(Throwable t) {
                view.loadSeekingJobsView(null);
            }
        });
    }

    /**
     * Builds the URL inline: userID "42" and pageID "2" give ROOT +
     * "/api/v1/candidates/42/my-profile-all?pageNumber=2&pageSize=" + PAGE_DEFAULT_SIZE. Unlike
     * the other paging methods there is no outer try, so an exception while creating or starting
     * the task reaches the caller instead of the view.
     */
    @Override
    public void getMoreAllContacts(Context context, String userID, String pageID) {
        // The All list pages from itself, as the referring and seeking lists do.
        new AsyncTaskPost(context, "", new AsyncTaskPost.PostDataDownloadListener() {
            @Override
            public void dataDownloadedSuccessfully(String response) {
                try {
                    // A page reply is parsed as a whole NetworkPOJO, and its contacts and
                    // pagination id are forwarded; any failure gives an empty list with a null id,
                    // and nothing is printed.
                    NetworkPOJO page = new NetworkPOJO().fromJson(new JSONObject(response));
                    view.loadMoreAllContacts(page.getContacts(), page.getPagination_id());
                } catch (Exception e) {
                    view.loadMoreAllContacts(new ArrayList<BaseContactPOJO>(), null);
                }
            }

            @Override
            public void dataDownloadFailed() {
                view.loadMoreAllContacts(new ArrayList<BaseContactPOJO>(), null);
            }
        }).execute(RestClient.ROOT + "/api/v1/candidates/" + userID + "/my-profile-all?pageNumber=" + pageID
                + "&pageSize=" + FuncUtils.PAGE_DEFAULT_SIZE);
    }

    /**
     * Sends userId and pageNumber as query parameters on the fixed url_more_hiring_contacts
     * address, e.g. "?userId=42&pageNumber=2", with no page size.
     */
    @Override
    public void getMoreHiringContacts(Context context, String userID, String pageID) {
        try {
            AsyncTaskPost asyncTaskPost = new AsyncTaskPost(context, "", new AsyncTaskPost.PostDataDownloadListener() {
                @Override
                public void dataDownloadedSuccessfully(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        ArrayList<BaseContactPOJO> baseContactPOJOList = new ArrayList<>();
                        JSONArray jsonArrayContacts;
                        // A reply without contactsHiring is treated as an empty page rather than
                        // an error, so the view still gets a list, possibly with a pagination id.
                        if (jsonObject.has("contactsHiring")) {
                            jsonArrayContacts = jsonObject.getJSONArray("contactsHiring");
                        } else {
                            jsonArrayContacts = new JSONArray();
                        }
                        for (int i = 0; i < jsonArrayContacts.length(); i++) {
                            BaseContactPOJO baseContactPOJO = new BaseContactPOJO();
                            // getJSONObject throws if an element is not an object, which sends the
                            // whole page to the catch block rather than skipping that entry.
                            baseContactPOJO.fromJson(jsonArrayContacts.getJSONObject(i));
                            // Only entries passing isValidPOJO are kept, so the list can be
                            // shorter than the array: three entries with one invalid yield two
                            // contacts.
                            if (baseContactPOJO.isValidPOJO()) {
                                baseContactPOJOList.add(baseContactPOJO);
                            }
                        }
                        // Stays null when the key is absent; getString returns a numeric id as
                        // text, so 3 becomes "3". Example:
                        // {"contactsHiring":[a,b],"pagination_id":"5"} with b invalid gives [a]
                        // and "5".
                        String nextPaginationID = null;
                        if (jsonObject.has("pagination_id")) {
                            nextPaginationID = jsonObject.getString("pagination_id");
                        }
                        view.loadMoreHiringContacts(baseContactPOJOList, nextPaginationID);
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.loadMoreHiringContacts(new ArrayList<BaseContactPOJO>(), null);
                    }
                }

                @Override
                public void dataDownloadFailed() {
                    view.loadMoreHiringContacts(new ArrayList<BaseContactPOJO>(), null);
                }
            });
            asyncTaskPost.execute(url_more_hiring_contacts + "?userId=" + userID + "&pageNumber=" + pageID);
        } catch (Exception e) {
            e.printStackTrace();
            view.loadMoreHiringContacts(new ArrayList<BaseContactPOJO>(), null);
        }
    }

    @Override
    public void getMoreReferringContacts(Context context, String userID, String pageID) {
        // This local URL shadows the field of the same name and is what gets requested: userID
        // "42" and pageID "1" give ROOT +
        // "/api/v1/candidates/42/users/referring?pageNumber=1&pageSize=" + PAGE_DEFAULT_SIZE.
        String url_referring_details = RestClient.ROOT + "/api/v1/candidates/" + userID
                + "/users/referring?pageNumber=" + pageID + "&pageSize=" + FuncUtils.PAGE_DEFAULT_SIZE;
        try {
            AsyncTaskPost asyncTaskPost = new AsyncTaskPost(context, "", new AsyncTaskPost.PostDataDownloadListener() {
                @Override
                public void dataDownloadedSuccessfully(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        ArrayList<BaseContactPOJO> baseContactPOJOList = new ArrayList<>();
                        JSONArray jsonArrayContacts;
                        // Same parsing as the hiring page but reading contactsReferring; a missing
                        // key gives an empty list.
                        if (jsonObject.has("contactsReferring")) {
                            jsonArrayContacts = jsonObject.getJSONArray("contactsReferring");
                        } else {
                            jsonArrayContacts = new JSONArray();
                        }
                        for (int i = 0; i < jsonArrayContacts.length(); i++) {
                            BaseContactPOJO baseContactPOJO = new BaseContactPOJO();
                            baseContactPOJO.fromJson(jsonArrayContacts.getJSONObject(i));
                            if (baseContactPOJO.isValidPOJO()) {
                                baseContactPOJOList.add(baseContactPOJO);
                            }
                        }
                        String nextPaginationID = null;
                        if (jsonObject.has("pagination_id")) {
                            nextPaginationID = jsonObject.getString("pagination_id");
                        }
                        view.loadMoreReferringContacts(baseContactPOJOList, nextPaginationID);
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.loadMoreReferringContacts(new ArrayList<BaseContactPOJO>(), null);
                    }
                }

                @Override
                public void dataDownloadFailed() {
                    view.loadMoreReferringContacts(new ArrayList<BaseContactPOJO>(), null);
                }
            });
            asyncTaskPost.execute(url_referring_details);
        } catch (Exception e) {
            e.printStackTrace();
            view.loadMoreReferringContacts(new ArrayList<BaseContactPOJO>(), null);
        }
    }

    @Override
    public void getMoreSeekingJobsContacts(Context context, String userID, String pageID) {
        // Shadows the field url_seeking_jobs_details; only this local value is requested, with the
        // looking-for-job path and the same pageNumber and pageSize parameters.
        String url_seeking_jobs_details = RestClient.ROOT + "/api/v1/candidates/" + userID
                + "/users/looking-for-job?pageNumber=" + pageID + "&pageSize=" + FuncUtils.PAGE_DEFAULT_SIZE;
        try {
            AsyncTaskPost asyncTaskPost = new AsyncTaskPost(context, "", new AsyncTaskPost.PostDataDownloadListener() {
                @Override
                public void dataDownloadedSuccessfully(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        ArrayList<BaseContactPOJO> baseContactPOJOList = new ArrayList<>();
                        JSONArray jsonArrayContacts;
                        // Reads contactsSeekingJobs with the same validity filter and
                        // pagination_id handling as the other paging parsers.
                        if (jsonObject.has("contactsSeekingJobs")) {
                            jsonArrayContacts = jsonObject.getJSONArray("contactsSeekingJobs");
                        } else {
                            jsonArrayContacts = new JSONArray();
                        }
                        for (int i = 0; i < jsonArrayContacts.length(); i++) {
                            BaseContactPOJO baseContactPOJO = new BaseContactPOJO();
                            baseContactPOJO.fromJson(jsonArrayContacts.getJSONObject(i));
                            if (baseContactPOJO.isValidPOJO()) {
                                baseContactPOJOList.add(baseContactPOJO);
                            }
                        }
                        String nextPaginationID = null;
                        if (jsonObject.has("pagination_id")) {
                            nextPaginationID = jsonObject.getString("pagination_id");
                        }
                        view.loadMoreSeekingJobsContacts(baseContactPOJOList, nextPaginationID);
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.loadMoreSeekingJobsContacts(new ArrayList<BaseContactPOJO>(), null);
                    }
                }

                @Override
                public void dataDownloadFailed() {
                    // Every failure path, whether download, parse or task start, reports an empty
                    // list with a null pagination id.
                    view.loadMoreSeekingJobsContacts(new ArrayList<BaseContactPOJO>(), null);
                }
            });
            asyncTaskPost.execute(url_seeking_jobs_details);
        } catch (Exception e) {
            e.printStackTrace();
            view.loadMoreSeekingJobsContacts(new ArrayList<BaseContactPOJO>(), null);
        }
    }
}
