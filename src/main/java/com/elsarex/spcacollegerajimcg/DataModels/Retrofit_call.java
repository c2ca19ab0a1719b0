/*
 * Builds a new Retrofit client with a Gson converter on every getApi call and returns its
 * Api_Interface proxy, so nothing is cached between calls.
 */
package com.elsarex.spcacollegerajimcg.DataModels;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Retrofit_call {
    public static Api_Interface getApi() {

        return new Retrofit.Builder()
                .baseUrl("http://college.example/mobile/student/admin/")
                .addConverterFactory(GsonConverterFactory.create())
                       .build()
                 .create(Api_Interface.class);
    }
}
