/*
 * Groups contact operations that work in three ways. Asynchronous Retrofit calls report through
 * callbacks, one blocking upload returns a list or throws, and lookups in the local contact
 * database make no network call. The list queries for all, job-related and blocked contacts take a
 * RepositoryCancellableCallback. After enqueueing, each hands its Call to onRequestEnque, and once
 * that Call is cancelled, successful results and failures arriving later are dropped.
 * Suggested-contact queries, block and unblock, and the share-message fetch use a plain
 * RepositoryCallback.
 */
package com.velsalix.core.network.repository;

import android.content.Context;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.velsalix.App;
import com.velsalix.core.database.helpers.ContactDatabaseHelper;
import com.velsalix.core.network.api.ContactAPI;
import com.velsalix.core.network.api.JobAPI;
import com.galmebex.core.contact_sync.model.Contact;
import com.galmebex.core.contact_sync.model.PhoneContactResponse;
import com.galmebex.core.model.OutsideMsg;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.model.request.ContactForm;
import com.galmebex.core.network.model.response.ContactAdded;
import com.galmebex.core.network.model.response.JobReferralContactResponse;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.network.repository.RepositoryCancellableCallback;
import com.galmebex.core.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactRepository {

    private static final String TAG = ContactRepository.class.getSimpleName();

    /**
     * Uses JobAPI rather than ContactAPI and hands on only the message string from the OutsideMsg
     * body. On an error status, the HTTP reason phrase from response.message() goes to onError
     * instead of a fixed text.
     */
    public static void getOutsideShareMsg(long userId, long candidateJobId, final RepositoryCallback<String> cb){
        JobAPI api = RestClient.getDefaultRestClient().create(JobAPI.class);
        Call<OutsideMsg> request = api.getOutsideShareMsg(userId, candidateJobId);
        request.enqueue(new Callback<OutsideMsg>() {
            @Override
            public void onResponse(Call<OutsideMsg>call, Response<OutsideMsg> response) {
                if (response.isSuccessful()) {
                    cb.onResponse(response.body().getMsg());
                }
                else {
                    cb.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<OutsideMsg> call, Throwable t) {
                cb.onException(t);
            }
        });
    }

    /**
     * This is a blocking call: execute() runs the upload on the current thread, so it must not be
     * called on Android's main thread, where network access raises NetworkOnMainThreadException.
     * Network errors also come out of execute() as IOException.
     */
    public static List<ContactAdded> saveContacts(long userId, List<Contact> contacts)throws IOException {
        // A null list fails here with NullPointerException, and an empty one fails on the next
        // line with IllegalArgumentException, both before any request is made.
        Preconditions.checkNotNull(contacts);
        Preconditions.checkArgument(contacts.size() > 0, " not contacts");

        List<ContactForm> forms = new ArrayList<>();
        // Builds one ContactForm per contact, copying name and phone in list order; duplicates are
        // sent as they are.
        for (Contact c : contacts) {
            forms.add(new ContactForm(c.getName(), c.getPhone()));
        }

        // the response body is not used; an empty list is returned. A refused upload throws.
        Response<String> response = RestClient.getDefaultRestClient()
                .create(ContactAPI.class)
                .saveContacts(userId, forms)
                .execute();
        if (!response.isSuccessful()) {
            // A non-2xx reply becomes an IOException carrying the status and reason, for example
            // "sync-contacts: 500 Internal Server Error".
            throw new IOException("sync-contacts: " + response.code() + " " + response.message());
        }
        List<ContactAdded> contactAddeds = new ArrayList<>();
        if (contactAddeds == null) {
            contactAddeds = new ArrayList<>();
        }
        // The saved-contacts flag is set only after a 2xx reply, because both failure paths throw
        // before reaching this line.
        Utils.setSavedContact(App.getInstance().getApplicationContext(), true);
        return contactAddeds;
    }

    /**
     * pageNumber, pageSize and nameQuery are forwarded unchanged, and the server does the paging
     * and filtering.
     */
    public static void getContacts(long userId, int pageNumber, int pageSize, final String nameQuery, final RepositoryCancellableCallback<PhoneContactResponse> cb){
        ContactAPI api = RestClient.getDefaultRestClient().create(ContactAPI.class);
        final Call<PhoneContactResponse> request = api.getContacts(userId, pageNumber, pageSize, nameQuery);
        request.enqueue(new Callback<PhoneContactResponse>() {
            @Override
            public void onResponse(Call<PhoneContactResponse>call, Response<PhoneContactResponse> response) {
                if (response.isSuccessful()) {
                    // A successful response that arrives after cancel() is dropped, and so is the
                    // IOException through which Retrofit reports the cancellation to onFailure.
                    if(!request.isCanceled()) {
                        cb.onResponse(response.body());
                    }
                }
                else {
                    cb.onError("No contacts found");
                }
            }

            @Override
            public void onFailure(Call<PhoneContactResponse> call, Throwable t) {
                if (!request.isCanceled()) {
                    cb.onException(t);
                }
            }
        });

        // Hands the live Call to the caller only after enqueue; cancelling it later makes the
        // isCanceled() checks above discard whatever arrives.
        cb.onRequestEnque(request);
    }

    /**
     * Same cancellable pattern as getContacts, but scoped to one job post through the candidate
     * endpoint.
     */
    public static void getContactsForCandidateJob(long userId, long jobPostId, int pageNumber, int pageSize, final String nameQuery, final RepositoryCancellableCallback<JobReferralContactResponse> cb){

        ContactAPI api = RestClient.getDefaultRestClient().create(ContactAPI.class);
        // Logs every request parameter at verbose level, the search text included, before the call
        // is built.
        Log.v("Robin", "Robin userid0["+userId+"]jobpostid["+jobPostId+"]pagenumber["+pageNumber+"]pagesize["+pageSize+"]search["+nameQuery+"]");
        final Call<JobReferralContactResponse> request =  api.getContactsForCandidateJob(userId, jobPostId, pageNumber, pageSize, nameQuery);
        request.enqueue(new Callback<JobReferralContactResponse>() {
            @Override
            public void onResponse(Call<JobReferralContactResponse>call, Response<JobReferralContactResponse> response) {
                if (response.isSuccessful()) {
                    if(!request.isCanceled()) {
                        cb.onResponse(response.body());
                    }
                }
                else {
                    cb.onError("No contacts found");
                }
            }

            @Override
            public void onFailure(Call<JobReferralContactResponse> call, Throwable t) {
                if (!request.isCanceled()) {
                    cb.onException(t);
                }
            }
        });

        cb.onRequestEnque(request);
    }

    /**
     * Manager-side twin of getContactsForCandidateJob; only the API endpoint and the logged text
     * differ.
     */
    public static void getContactsForManagerJob(long userId, long jobPostId, int pageNumber, int pageSize, final String nameQuery, final RepositoryCancellableCallback<JobReferralContactResponse> cb){

        ContactAPI api = RestClient.getDefaultRestClient().create(ContactAPI.class);
        Log.v("Robin", "Robin userid["+userId+"]jobpostid["+jobPostId+"]pagenumber["+pageNumber+"]pagesize["+pageSize+"]search["+nameQuery+"]");
        final Call<JobReferralContactResponse> request =  api.getContactsForManagerJob(userId, jobPostId, pageNumber, pageSize, nameQuery);
        request.enqueue(new Callback<JobReferralContactResponse>() {
            @Override
            public void onResponse(Call<JobReferralContactResponse>call, Response<JobReferralContactResponse> response) {
                if (response.isSuccessful()) {
                    if(!request.isCanceled()) {
                        cb.onResponse(response.body());
                    }
                }
                else {
                    cb.onError("No contacts found");
                }
            }

            @Override
            public void onFailure(Call<JobReferralContactResponse> call, Throwable t) {
                if (!request.isCanceled()) {
                    cb.onException(t);
                }
            }
        });

        cb.onRequestEnque(request);
    }


    /**
     * Lists blocked contacts with the same paging, search and cancellation handling as
     * getContacts.
     */
    public static void getBlockedContacts(long userId, int pageNumber, int pageSize, final String nameQuery,  final RepositoryCancellableCallback<PhoneContactResponse> cb){
        ContactAPI api = RestClient.getDefaultRestClient().create(ContactAPI.class);
        final Call<PhoneContactResponse> request = api.getBlockedContacts(userId, pageNumber, pageSize, nameQuery);
        request.enqueue(new Callback<PhoneContactResponse>() {
            @Override
            public void onResponse(Call<PhoneContactResponse>call, Response<PhoneContactResponse> response) {
                if (response.isSuccessful()) {
                    if(!request.isCanceled()) {
                        cb.onResponse(response.body());
                    }
                }
                else {
                    cb.onError("No contacts found");
                }
            }

            @Override
            public void onFailure(Call<PhoneContactResponse> call, Throwable t) {
                if (!request.isCanceled()) {
                    cb.onException(t);
                }
            }
        });

        cb.onRequestEnque(request);
    }

    public static void getSuggestedContactsForCandidateJob(Long userId, long jobPostId, int pageNumber, int pageSize,  final RepositoryCallback<PhoneContactResponse> cb){
        ContactAPI api = RestClient.getDefaultRestClient().create(ContactAPI.class);
        // The API takes jobPostId before userId, the reverse of this method's parameter order, so
        // keep that order when editing.
        final Call<PhoneContactResponse> request = api.getSuggestedContactsForCandidateJob(jobPostId, userId, pageNumber, pageSize);
        request.enqueue(new Callback<PhoneContactResponse>() {
            @Override
            public void onResponse(Call<PhoneContactResponse>call, Response<PhoneContactResponse> response) {
                if (response.isSuccessful()) {
                    if(!request.isCanceled()) {
                        cb.onResponse(response.body());
                    }
                }
                else {
                    cb.onError("No contacts found");
                }
            }

            @Override
            public void onFailure(Call<PhoneContactResponse> call, Throwable t) {
                cb.onException(t);
            }
        });
    }

    /**
     * Manager-side twin of the candidate suggestion query, with the same swapped argument order in
     * its API call.
     */
    public static void getSuggestedContactsForManagerJob(Long userId, long jobPostId, int pageNumber, int pageSize,  final RepositoryCallback<PhoneContactResponse> cb){
        ContactAPI api = RestClient.getDefaultRestClient().create(ContactAPI.class);
        final Call<PhoneContactResponse> request = api.getSuggestedContactsForManagerJob(jobPostId, userId, pageNumber, pageSize);
        request.enqueue(new Callback<PhoneContactResponse>() {
            @Override
            public void onResponse(Call<PhoneContactResponse>call, Response<PhoneContactResponse> response) {
                if (response.isSuccessful()) {
                    if(!request.isCanceled()) {
                        cb.onResponse(response.body());
                    }
                }
                else {
                    cb.onError("No contacts found");
                }
            }

            @Override
            public void onFailure(Call<PhoneContactResponse> call, Throwable t) {
                cb.onException(t);
            }
        });
    }

    /**
     * Sends the whole list of ids in one request; the server's reply is passed on as an untyped
     * map.
     */
    public static void blockContacts(Long userId, List<Long> contactIds, final RepositoryCallback<HashMap<String,Object>> cb){

        ContactAPI api = RestClient.getDefaultRestClient().create(ContactAPI.class);

        final Call<HashMap<String,Object>> request = api.blockContacts(userId, contactIds);
        request.enqueue(new Callback<HashMap<String,Object>>() {
            @Override
            public void onResponse(Call<HashMap<String,Object>>call, Response<HashMap<String,Object>> response) {
                if (response.isSuccessful()) {
                    cb.onResponse(response.body());
                }
                else {
                    cb.onError("Failed to block contacts");
                }
            }

            @Override
            public void onFailure(Call<HashMap<String,Object>> call, Throwable t) {
                cb.onException(t);
            }
        });

    }

    /**
     * Reverse of blockContacts, with the same request shape and reply handling.
     */
    public static void unBlockContacts(Long userId, List<Long> contactIds, final RepositoryCallback<HashMap<String,Object>> cb){

        ContactAPI api = RestClient.getDefaultRestClient().create(ContactAPI.class);

        final Call<HashMap<String,Object>> request = api.unblockContacts(userId, contactIds);
        request.enqueue(new Callback<HashMap<String,Object>>() {
            @Override
            public void onResponse(Call<HashMap<String,Object>>call, Response<HashMap<String,Object>> response) {
                if (response.isSuccessful()) {
                    cb.onResponse(response.body());
                }
                else {
                    cb.onError("Failed to un block contacts");
                }
            }

            @Override
            public void onFailure(Call<HashMap<String,Object>> call, Throwable t) {
                cb.onException(t);
            }
        });
    }



    /**
     * Local database lookup only; whatever ContactDatabaseHelper.getContactByPhone returns for the
     * phones is passed straight back.
     */
    public static List<Contact> loadLocalContacts(Context context, List<String> phones){
        return ContactDatabaseHelper.getContactByPhone(context, phones);
    }

    /**
     * Wraps the single phone in a one-element list for the helper. A null or empty result gives
     * false, and one or more matches give true.
     */
    public static boolean isContact(Context context, String phone){
        List<String> search = new ArrayList<>();
        search.add(phone);
        List<Contact> contacts = ContactDatabaseHelper.getContactByPhone(context, search);
        return contacts != null && contacts.size() > 0;
    }
}
