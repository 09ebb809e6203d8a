/*
 * Static helpers that fetch profile and network data from the server, either for the user or for
 * one of the user's contacts, and hand the result to a RepositoryCallback. Each method takes the
 * same path. It gets a ProfileAPI from the default RestClient, builds one Call for its endpoint
 * and enqueues it, so the method returns at once and the callback fires later. A 2xx reply passes
 * its body, an untyped HashMap, to onResponse. Any other HTTP status gives onError with a fixed
 * message and no server detail, and a transport or decode failure goes to onException. No state is
 * kept between calls.
 */
package com.velsalix.core.network.repository;

import com.velsalix.core.network.api.ProfileAPI;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.repository.RepositoryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public class ProfileRepository {

    /**
     * Requests the referring section of the user's own network. The body is an untyped map, so
     * callers read entries by key and must handle a null body, which Retrofit gives for an empty
     * 2xx reply such as 204.
     */
    public static void getMyNetworkReferring(
            long userId,
            RepositoryCallback<HashMap> callback) {


        // A new API instance and Call are built on every invocation. A Retrofit Call can be
        // enqueued only once, so a retry of makeIt would need makeIt.clone() rather than a second
        // enqueue.
        Call<HashMap> makeIt = RestClient
                .getDefaultRestClient()
                .create(ProfileAPI.class)
                .getMyNetworkReferring(userId);
        // enqueue runs the request off the calling thread and returns immediately, and exactly one
        // of onResponse or onFailure runs for it.
        makeIt.enqueue(new Callback<HashMap>() {
            @Override
            public void onResponse(Call<HashMap> call, Response<HashMap> response) {
                // isSuccessful is true only for status 200 to 299. A 404 and a 500 both end here
                // with the same message, and the error body is not read.
                if (!response.isSuccessful()){
                    callback.onError("No reffering details found");
                    return;
                }
                // Reached only on a 2xx status, and the body is forwarded unchanged, null
                // included.
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<HashMap> call, Throwable t) {
                // Covers requests that got no HTTP reply at all, such as a timeout or no
                // connectivity, and replies the converter could not decode. The Throwable reaches
                // the caller unchanged.
                callback.onException(t);
            }
        });
    }

    /**
     * Same flow as getMyNetworkReferring, but for the job-seeking section. The ProfileAPI method
     * it calls is named getNetworkJobSeeking, not getMyNetworkSeeking.
     */
    public static void getMyNetworkSeeking(
            long userId,
            RepositoryCallback<HashMap> callback) {


        Call<HashMap> makeIt = RestClient
                .getDefaultRestClient()
                .create(ProfileAPI.class)
                .getNetworkJobSeeking(userId);
        makeIt.enqueue(new Callback<HashMap>() {
            @Override
            public void onResponse(Call<HashMap> call, Response<HashMap> response) {
                if (!response.isSuccessful()){
                    callback.onError("No seeking details found");
                    return;
                }
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<HashMap> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    /**
     * Fetches the hiring section of the user's own network, with the same success, error and
     * failure routing as the other lookups.
     */
    public static void getMyNetworkHiring(
            long userId,
            RepositoryCallback<HashMap> callback) {


        Call<HashMap> makeIt = RestClient
                .getDefaultRestClient()
                .create(ProfileAPI.class)
                .getMyNetworkHiring(userId);
        makeIt.enqueue(new Callback<HashMap>() {
            @Override
            public void onResponse(Call<HashMap> call, Response<HashMap> response) {
                if (!response.isSuccessful()){
                    callback.onError("No hiring details found");
                    return;
                }
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<HashMap> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    /**
     * Requests the user's complete profile through getMyProfileAll. As with the other lookups, the
     * result is a HashMap the caller reads by key.
     */
    public static void getMyProfileAll(
            long userId,
            RepositoryCallback<HashMap> callback) {


        Call<HashMap> makeIt = RestClient
                .getDefaultRestClient()
                .create(ProfileAPI.class)
                .getMyProfileAll(userId);
        makeIt.enqueue(new Callback<HashMap>() {
            @Override
            public void onResponse(Call<HashMap> call, Response<HashMap> response) {
                if (!response.isSuccessful()){
                    callback.onError("No hiring details found");
                    return;
                }
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<HashMap> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    /**
     * Fetches the user's profile through the getMyProfile endpoint. It is separate from
     * getMyProfileAll and returns whatever that endpoint sends.
     */
    public static void getMyProfile(
            long userId,
            RepositoryCallback<HashMap> callback) {


        Call<HashMap> makeIt = RestClient
                .getDefaultRestClient()
                .create(ProfileAPI.class)
                .getMyProfile(userId);
        makeIt.enqueue(new Callback<HashMap>() {
            @Override
            public void onResponse(Call<HashMap> call, Response<HashMap> response) {
                if (!response.isSuccessful()){
                    callback.onError("No profile information found");
                    return;
                }
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<HashMap> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    /**
     * Fetches profile view data for userId. A non-2xx status of any kind reports that no views
     * were found, so the message alone cannot tell an empty result from a server error.
     */
    public static void getMyProfileViews(
            long userId,
            RepositoryCallback<HashMap> callback) {


        Call<HashMap> makeIt = RestClient
                .getDefaultRestClient()
                .create(ProfileAPI.class)
                .getMyProfileViews(userId);
        makeIt.enqueue(new Callback<HashMap>() {
            @Override
            public void onResponse(Call<HashMap> call, Response<HashMap> response) {
                if (!response.isSuccessful()){
                    callback.onError("No profile views found");
                    return;
                }
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<HashMap> call, Throwable t) {
                callback.onException(t);
            }
        });
    }


    /**
     * The contact variants pass userId and then contactId to the API, in that order. Both are
     * long, so swapping the arguments still compiles but asks for different data.
     */
    public static void getContactNetworkReferring(
            long userId,
            long contactId,
            RepositoryCallback<HashMap> callback) {


        Call<HashMap> makeIt = RestClient
                .getDefaultRestClient()
                .create(ProfileAPI.class)
                .getContactNetworkReferring(userId,contactId);
        makeIt.enqueue(new Callback<HashMap>() {
            @Override
            public void onResponse(Call<HashMap> call, Response<HashMap> response) {
                if (!response.isSuccessful()){
                    callback.onError("No reffering details found");
                    return;
                }
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<HashMap> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    /**
     * Contact counterpart of getMyNetworkSeeking. It calls getContactNetworkJobSeeking with the
     * same userId, contactId order.
     */
    public static void getContactNetworkSeeking(
            long userId,long contactId,
            RepositoryCallback<HashMap> callback) {


        Call<HashMap> makeIt = RestClient
                .getDefaultRestClient()
                .create(ProfileAPI.class)
                .getContactNetworkJobSeeking(userId,contactId);
        makeIt.enqueue(new Callback<HashMap>() {
            @Override
            public void onResponse(Call<HashMap> call, Response<HashMap> response) {
                if (!response.isSuccessful()){
                    callback.onError("No seeking details found");
                    return;
                }
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<HashMap> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    /**
     * Contact counterpart of getMyNetworkHiring, with both ids sent in the order userId,
     * contactId.
     */
    public static void getContactNetworkHiring(
            long userId,
            long contactId,
            RepositoryCallback<HashMap> callback) {


        Call<HashMap> makeIt = RestClient
                .getDefaultRestClient()
                .create(ProfileAPI.class)
                .getContactNetworkHiring(userId,contactId);
        makeIt.enqueue(new Callback<HashMap>() {
            @Override
            public void onResponse(Call<HashMap> call, Response<HashMap> response) {
                if (!response.isSuccessful()){
                    callback.onError("No seeking details found");
                    return;
                }
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<HashMap> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    /**
     * Contact counterpart of getMyProfile. The two ids reach the API in the order userId,
     * contactId.
     */
    public static void getContactProfile(
            long userId,
            long contactId,
            RepositoryCallback<HashMap> callback) {


        Call<HashMap> makeIt = RestClient
                .getDefaultRestClient()
                .create(ProfileAPI.class)
                .getContactProfile(userId,contactId);
        makeIt.enqueue(new Callback<HashMap>() {
            @Override
            public void onResponse(Call<HashMap> call, Response<HashMap> response) {
                if (!response.isSuccessful()){
                    callback.onError("No profile information found");
                    return;
                }
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<HashMap> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

}
