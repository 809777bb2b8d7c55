/*
 * Retrofit calls for the SDK server, each given a full address through @Url. Two of them, a
 * form-encoded POST and a query-string GET, have their bodies parsed into a JsonObject by the Gson
 * converter; the third, a form POST, returns the raw ResponseBody unparsed.
 */
package com.torvavan.webservice;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiInterface {

    @FormUrlEncoded
    @POST
    Call<JsonObject> callAPIS(@Url String url, @FieldMap Map<String, String> fields);

    @GET
    Call<JsonObject> callSimpleAPISGET(@Url String url, @QueryMap Map<String, String> query);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> callUPIAddPaymentAPIS(@Url String url, @FieldMap Map<String, String> fields);
}
