/*
 * Wraps each MastersAPI lookup in a static method that runs asynchronously on the shared default
 * Retrofit client and reports back through a RepositoryCallback. Each method creates the API
 * proxy, enqueues the request, and maps the outcomes the same way. A 2xx response passes its body
 * on, any other HTTP status becomes a fixed error message, and a transport or parsing failure is
 * handed over as the throwable. On Android, Retrofit delivers these callbacks on the main thread
 * by default.
 */
package com.galmebex.core.network.repository;

import com.galmebex.core.model.City;
import com.galmebex.core.model.Industry;
import com.galmebex.core.model.Qualifications;
import com.galmebex.core.model.Skill;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.api.MastersAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class MastersRepository {



    /**
     * Loads skills matching the given name.
     */
    public static void getSkills(String prefix, RepositoryCallback<List<Skill>> cb) {
        // The default client is built on first use, so the first lookup also sets up Retrofit and
        // Gson.
        RestClient.getDefaultRestClient().create(MastersAPI.class).getSkill(prefix).enqueue(new Callback<List<Skill>>() {
            @Override
            public void onResponse(Call<List<Skill>> call, Response<List<Skill>> response) {
                if(response.isSuccessful()){
                    // A successful response can still carry a null body. For example, a 200 with
                    // an empty body becomes null through the null-on-empty converter, so callers
                    // must handle null.
                    cb.onResponse(response.body());
                }else{
                    // Any non-2xx status, such as 404 or 500, ends here with this fixed text, and
                    // the server's error body is not read.
                    cb.onError("No skills found");
                }
            }

            @Override
            public void onFailure(Call<List<Skill>> call, Throwable t) {
                // Reached on network errors, on cancellation, or when Gson cannot parse the body.
                // Per request only one of the three callback methods runs.
                cb.onException(t);
            }
        });
    }


    /**
     * Loads cities matching the given name.
     */
    public static void getCities(String prefix, RepositoryCallback<List<City>> cb) {
        // Same flow as getSkills, sending the prefix as the name parameter of the cities search.
        RestClient.getDefaultRestClient().create(MastersAPI.class).getCity(prefix).enqueue(new Callback<List<City>>() {
            @Override
            public void onResponse(Call<List<City>> call, Response<List<City>> response) {
                if(response.isSuccessful()){
                    cb.onResponse(response.body());
                }else{
                    cb.onError("No cities found");
                }
            }

            @Override
            public void onFailure(Call<List<City>> call, Throwable t) {
                cb.onException(t);
            }
        });

    }

    public static void getIndustries(String prefix, RepositoryCallback<List<Industry>> cb) {
        // Same flow again, with the prefix sent as the name filter of the industries search.
        RestClient.getDefaultRestClient().create(MastersAPI.class).getIndustry(prefix).enqueue(new Callback<List<Industry>>() {
            @Override
            public void onResponse(Call<List<Industry>> call, Response<List<Industry>> response) {
                if(response.isSuccessful()){
                    cb.onResponse(response.body());
                }else{
                    cb.onError("No industries found");
                }
            }

            @Override
            public void onFailure(Call<List<Industry>> call, Throwable t) {
                cb.onException(t);
            }
        });
    }


    public static void getAllIndustries(RepositoryCallback<List<Industry>> cb) {
        // Takes no filter and asks for the full industry list. Its error text matches
        // getIndustries, so the message alone does not tell the two calls apart.
        RestClient.getDefaultRestClient().create(MastersAPI.class).getAllIndustries().enqueue(new Callback<List<Industry>>() {
            @Override
            public void onResponse(Call<List<Industry>> call, Response<List<Industry>> response) {
                if(response.isSuccessful()){
                    cb.onResponse(response.body());
                }else{
                    cb.onError("No industries found");
                }
            }

            @Override
            public void onFailure(Call<List<Industry>> call, Throwable t) {
                cb.onException(t);
            }
        });
    }

    public static void getQualifications(String prefix, RepositoryCallback<List<Qualifications>> cb) {
        // Same three-way mapping for qualifications, with its own fixed error string for non-2xx
        // statuses.
        RestClient.getDefaultRestClient().create(MastersAPI.class).getQualification(prefix).enqueue(new Callback<List<Qualifications>>() {
            @Override
            public void onResponse(Call<List<Qualifications>> call, Response<List<Qualifications>> response) {
                if(response.isSuccessful()){
                    cb.onResponse(response.body());
                }else{
                    cb.onError("No qualications found");
                }
            }

            @Override
            public void onFailure(Call<List<Qualifications>> call, Throwable t) {
                cb.onException(t);
            }
        });
    }


}
