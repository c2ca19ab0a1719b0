/*
 * Declares the single Retrofit GET call, which sends a type, an id and a firebase string as query
 * parameters to register.php.
 */
package com.elsarex.spcacollegerajimcg.DataModels;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Api_Interface {

    @GET("register.php")
    Call<DataModelArray> register(@Query("type")String type,@Query("id")String id,@Query("firebase")String firebase);
}
