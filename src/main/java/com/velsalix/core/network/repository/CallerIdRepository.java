/*
 * Looks up caller-ID data for a phone number. The queried number and the signed-in user's own
 * number, taken from the session, are both normalised with PhoneNumberValidator. They are then
 * sent with the type to CallerIdAPI asynchronously, and the outcome reaches the callback through
 * onResponse, onError or onException.
 */
package com.velsalix.core.network.repository;

import com.velsalix.core.network.api.CallerIdAPI;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.model.user_model.CallerByPhone;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.util.PhoneNumberValidator;
import com.galmebex.core.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallerIdRepository {

    private static final String TAG = CallerIdRepository.class.getSimpleName();

    public static void getCallerIdInfo(String phone, int type, final RepositoryCallback<CallerByPhone> cb) {

        try {

            // This runs first and has no local guard, so a session without a user, or a throw
            // while normalising the own number, stops the lookup before any request and lands in
            // the outer catch.
            String ownPhone = PhoneNumberValidator.extractIndianPhoneNumber(SessionManager.getSession().getUser().getPhone());
            try {
                phone = PhoneNumberValidator.extractIndianPhoneNumber(phone);
            } catch (IllegalArgumentException m) {
                // the number is sent as given when it can't be normalised
            }

            final String phoneToSend = phone;
            CallerIdAPI api = RestClient.getDefaultRestClient().create(CallerIdAPI.class);
            Call<CallerByPhone> request = api.getCallerIdInfo(phoneToSend, ownPhone, type);

            request.enqueue(new Callback<CallerByPhone>() {
                @Override
                public void onResponse(Call<CallerByPhone> call, Response<CallerByPhone> response) {
                    if (response.isSuccessful()) {
                        cb.onResponse(response.body());
                    } else {
                        cb.onError("Failed to get user");
                    }
                }

                @Override
                public void onFailure(Call<CallerByPhone> call, Throwable t) {
                    cb.onException(t);
                }
            });
        }catch(Exception e){
            // Anything thrown before enqueue is logged and then reported through onException
            // synchronously, on the calling thread, not from a network callback.
            Utils.getErrors(e);
            cb.onException(e);
        }
    }
}
