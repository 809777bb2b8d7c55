/*
 * Builds one Retrofit service on the first get() call and keeps it in a static field, so every
 * RestClient instance returns that same object afterwards. The constructor ignores its context,
 * and getInstance returns the same RestClient. Every request passes through one interceptor that
 * may rewrite its address before OkHttp sends it.
 */
package com.torvavan.webservice;

import android.content.Context;

import com.torvavan.utils.URLs;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every SDK address is absolute (@Url). When the system property sdk.base.url is set, each request
 * goes to that scheme, host and port instead, keeping its path and query.
 */
public class RestClient {

    private static ApiInterface sService;

    public RestClient(Context context) {
    }

    public RestClient getInstance() {
        return this;
    }

    /**
     * Synchronized so that two first callers cannot both see null and build two services.
     */
    public synchronized ApiInterface get() {
        if (sService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(40, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        // Read on every request, so setting or clearing the property affects later
                        // calls without rebuilding the client.
                        String base = System.getProperty("sdk.base.url");
                        HttpUrl to = base == null ? null : HttpUrl.parse(base);
                        // An unset property, or one HttpUrl.parse cannot read and so returns null
                        // for, leaves the request untouched.
                        if (to == null) {
                            return chain.proceed(chain.request());
                        }
                        HttpUrl url = chain.request().url().newBuilder()
                                .scheme(to.scheme()).host(to.host()).port(to.port()).build();
                        return chain.proceed(chain.request().newBuilder().url(url).build());
                    })
                    .build();
            // Retrofit requires a base URL even though each call passes its own absolute @Url.
            sService = new Retrofit.Builder()
                    .baseUrl(URLs.BASE_URL_RECHARGE_MY_WEB)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiInterface.class);
        }
        return sService;
    }
}
