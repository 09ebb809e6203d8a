/*
 * Declares the Retrofit GET endpoints for lookup lists of cities, qualifications, industries and
 * skills. Every search sends its argument as the name query parameter, and the all-industries call
 * takes none. The paths start with a slash, so they resolve from the host root of the base URL.
 */
package com.galmebex.core.network.api;

import com.galmebex.core.model.City;
import com.galmebex.core.model.Industry;
import com.galmebex.core.model.Qualifications;
import com.galmebex.core.model.Skill;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface MastersAPI {

    @GET("/api/v1/cities")
    Call<List<City>> getCity(@Query("name")String city);

    @GET("/api/v1/qualifications")
    Call<List<Qualifications>> getQualification(@Query("name")String qualification);

    @GET("/api/v1/industries")
    Call<List<Industry>> getIndustry(@Query("name")String skill);

    @GET("/api/v1/get-all-industries")
    Call<List<Industry>> getAllIndustries();

    @GET("/api/v1/skills")
    Call<List<Skill>> getSkill(@Query("name")String skill);

}
