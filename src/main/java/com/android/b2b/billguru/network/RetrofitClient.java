/*
 * Lazily creates and caches one implementation each of RetrofitApiService and MasterApiService,
 * both aimed at the same base URL with Gson conversion. Each getter uses double-checked locking on
 * its own lock. getClient builds a fresh OkHttpClient and Retrofit for every service it creates.
 */
package com.android.b2b.billguru.network;

import com.android.b2b.billguru.master.network.MasterApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * The api.base.url system property overrides the default. Retrofit's baseUrl throws if the
     * value does not end with a slash.
     */
    private static final String BASE_URL = System.getProperty("api.base.url", "https://api-host.example/api/");
    public static final String DOMAIN = "https://api-host.example/";

    /**
     * volatile ensures that threads skipping the synchronized block see a fully built instance.
     */
    private static volatile RetrofitApiService sRetailerInstance = null;
    private static volatile MasterApiService sMasterInstance = null;

    private static final Object LOCK_1 = new Object();
    /**
     * Separate locks let the two services initialize without blocking each other.
     */
    private static final Object LOCK_2 = new Object();

    public static RetrofitApiService getRetroFitService() {
        if (sRetailerInstance == null) {
            synchronized (LOCK_1) {
                if (sRetailerInstance == null) {
                    sRetailerInstance = getClient().create(RetrofitApiService.class);
                }
            }
        }
        return sRetailerInstance;
    }

    public static MasterApiService getMasterService() {
        if (sMasterInstance == null) {
            synchronized (LOCK_2) {
                if (sMasterInstance == null) {
                    sMasterInstance = getClient().create(MasterApiService.class);
                }
            }
        }
        return sMasterInstance;
    }

    private static Retrofit getClient() {
        // Connect waits up to 1 minute, reads up to 40 seconds and writes up to 15 seconds. A
        // timeout fails the Call with an IOException.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
