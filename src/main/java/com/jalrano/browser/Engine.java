/*
 * Retrofit service whose one GET call fetches a text file as a String.
 */
package com.jalrano.browser;

import retrofit2.Call;
import retrofit2.http.GET;

public interface Engine {
    @GET("example-user/example-repo/master/switch45.txt")
    Call<String> getSwitch();
}
