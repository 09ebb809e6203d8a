package com.velsalix.repository.api;

import com.galmebex.core.model.City;
import com.galmebex.core.model.Industry;
import com.galmebex.core.model.Qualifications;
import com.galmebex.core.model.Skill;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

/**
 * API Interface to requests to server for getting suggestions/data values
 * of various parameters in entity. Suggestions are provided with a query param and
 * corresponding list of suggestions for value matching string in query param is sent
 * in response.
 * For certain suggestion APIs there are two versions -
 * 1 - GET to get list of suggestions from server
 * 2 - POST to add/insert a value meta data to server
 */
public interface SugesstionsAPI {
    /**
     * This API is used for getting list of cities from server.
     *
     * @param query query string
     * @return cities that matched query string
     */
    @GET("/api/v1/cities")
    Call<List<City>> getCity(@Query("name") String query);

    /**
     * This API is used for getting list of qualifications from server.
     *
     * @param query query string
     * @return list of qualifications that matched query string
     */
    @GET("/api/v1/qualifications")
    Call<List<Qualifications>> getQualifications(@Query("name") String query);

    /**
     * This API is used for adding qualification to server.
     *
     * @param query query string
     * @return added qualification
     */
    @POST("/api/v1/qualifications")
    Call<Qualifications> addQualifications(@Query("name") String query);

    /**
     * This API is used to get list of skills from server.
     *
     * @param query query string
     * @return list of skills that matched query string
     */
    @GET("/api/v1/skills")
    Call<List<Skill>> getSkill(@Query("name") String query);

    /**
     * This API is used to add skill to server.
     *
     * @param query query string
     * @return added skill
     */
    @POST("/api/v1/skills")
    Call<Skill> addSkill(@Query("name") String query);

    /**
     * This API is used to get list of industries from server.
     *
     * @param query query string
     * @return list of industries that matched query string
     */
    @GET("/api/v1/industries")
    Call<List<Industry>> getIndustries(@Query("name") String query);

    /**
     * This API is used to add industry to server.
     *
     * @param query query string
     * @return added industry
     */
    @POST("/api/v1/industries")
    Call<Industry> addIndustries(@Query("name") String query);
}
