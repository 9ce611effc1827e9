/*
 * Declares the remote endpoints as a Retrofit service whose paths resolve against the client's
 * base URL; each method returns an unexecuted Call that the caller must execute or enqueue.
 */
package com.miroren.worldcuprussia2018.api;

import com.miroren.worldcuprussia2018.model.City;
import com.miroren.worldcuprussia2018.model.MatchesResponse;
import com.miroren.worldcuprussia2018.model.Stadium;
import com.miroren.worldcuprussia2018.model.TeamResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RetrofitApiInterface {

    /**
     * A POST with no body: all four values travel as URL query parameters, so a null one is simply
     * left out of the URL.
     */
    @POST("fixture.php")
    Call<MatchesResponse> getMatches(@Query("token") String token,
                                     @Query("identifier") String identifier,
                                     @Query("type") String type,
                                     @Query("passvalue") String passvalue);

    @GET("team.json")
    Call<TeamResponse> getTeams();

    @GET("stadium.json")
    Call<ArrayList<Stadium>> getStadium();

    @GET("live.json")
    Call<ResponseBody> getLive();

    @GET("hostcities.json")
    Call<ArrayList<City>> getCities();

}
