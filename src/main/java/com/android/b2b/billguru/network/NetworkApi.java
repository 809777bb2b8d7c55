package com.android.b2b.billguru.network;

import android.content.Context;
import android.util.Log;

import com.android.b2b.billguru.models.BaseReponse;
import com.android.b2b.billguru.models.LoginModel;
import com.android.b2b.billguru.models.Operators;
import com.android.b2b.billguru.models.UserData;
import com.android.b2b.billguru.retailer.databse.RoomDb;
import com.android.b2b.billguru.utils.AppExecutor;
import com.android.b2b.billguru.utils.AppPreference;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static wrappers around the Retrofit service. Every call is enqueued, so each method returns
 * before the server answers and the results arrive later through the callbacks.
 */
public class NetworkApi {

    private static final String TAG = "NetworkApi";

    /**
     * Outcome callback shared by all calls. What the string carries depends on the call: a service
     * id, an amount, server remarks, a user role, a status word or a raw JSON body.
     */
    public interface SuccessListener {
        void onSuccess(String message);

        void onError(String error);
    }


    /**
     * The requested "serviceid" is echoed through both paths, so one listener can tell which
     * service an answer belongs to. If the map has no "serviceid", null is passed instead.
     */
    public static void checkServiceAvailebility(Map<String, String> param, final SuccessListener listener) {
        RetrofitClient.getRetroFitService().checkServiceAvailebility(param).enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                // A non-2xx reply gets a fixed message, and its body is never read.
                if (response.isSuccessful()) {
                    String responseStatus = response.body().getResponseStatus();
                    // The server reports outcome in a string status; only "1" is treated as
                    // success.
                    if (responseStatus.equals("1")) {
                        listener.onSuccess(param.get("serviceid"));
                    } else {
                        listener.onError(param.get("serviceid"));
                    }
                } else {
                    listener.onError("Api response issue.");
                }
            }

            @Override
            public void onFailure(Call<BaseReponse> call, Throwable t) {
                listener.onError("Network issue " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * On status "1", passes the Amount of the first Data entry. For example, Data
     * [{"Amount":"10"}] yields "10". Otherwise the server remarks go to onError.
     */
    public static void checkServiceCost(Map<String, String> param, final SuccessListener listener) {
        RetrofitClient.getRetroFitService().checkServiceCost(param).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    JsonObject res = response.body();
                    try {
                        String responseStatus = res.get("ResponseStatus").getAsString();
                        if (responseStatus.equals("1")) {
                            JsonArray dataArray = res.getAsJsonArray("Data");
                            // An empty Data array, a non-object entry or a missing field throws.
                            // The catch below turns that into the generic error.
                            JsonObject dataObject = dataArray.get(0).getAsJsonObject();
                            String amount = dataObject.get("Amount").getAsString();
                            listener.onSuccess(amount);
                        } else {
                            String remarks = res.get("Remarks").getAsString();
                            listener.onError(remarks);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onError("Api response issue.");
                    }
                } else {
                    listener.onError("Api response issue.");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                listener.onError("Network issue " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Server remarks go to the caller on both paths, so the listener can show the server's own
     * wording.
     */
    public static void purchaseService(Map<String, String> param, final SuccessListener listener) {
        RetrofitClient.getRetroFitService().purchaseService(param).enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    BaseReponse res = response.body();
                    try {
                        String responseStatus = res.getResponseStatus();
                        if (responseStatus.equals("1")) {
                            listener.onSuccess(res.getRemarks());
                        } else {
                            listener.onError(res.getRemarks());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onError("Api response issue.");
                    }
                } else {
                    listener.onError("Api response issue.");
                }
            }

            @Override
            public void onFailure(Call<BaseReponse> call, Throwable t) {
                listener.onError("Network issue " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Logs in with the given parameters. Only status "1" with user data present counts as a login.
     * A missing user data block falls back to the server remarks as the error.
     */
    public static void login(Context context, Map<String, String> param, final SuccessListener listener) {
        RetrofitClient.getRetroFitService().getLoginDetails(param).enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                Log.d(TAG, "onResponse: Code " + response.code());
                Log.d(TAG, "onResponse: Message " + response.message());
                Log.d(TAG, "onResponse: response " + response.toString());
                if (response.isSuccessful()) {
                    LoginModel loginModel = response.body();
                    String responseStatus = loginModel.getResponseStatus();
                    if (responseStatus.equals("1")) {
                        UserData userData = loginModel.getUserData();
                        if (userData != null) {
                            Log.d(TAG, "onResponse: userData not null");
                            // The user data is saved before the listener fires, so the screen
                            // opened for the returned role can already read it from preferences.
                            AppPreference.getInstance(context).setUserData(userData);
                            // The role comparison ignores case. Any user type other than
                            // "Retailer" is reported as "Master".
                            if (userData.getUserType().equalsIgnoreCase("Retailer")) {
                                listener.onSuccess("Retailer");
                            } else {
                                listener.onSuccess("Master");
                            }
                        } else {
                            Log.d(TAG, "onResponse: userData null");
                            listener.onError(loginModel.getRemarks());
                        }
                    } else if (responseStatus.equals("2")) {
                        listener.onSuccess("verifyOtp");
                        listener.onError(loginModel.getRemarks());
                    } else {
                        listener.onError(loginModel.getRemarks());
                    }
                } else {
                    listener.onError("Something went wrong. Please try again.");
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                listener.onError("Something went wrong. Please try again.");
            }
        });
    }

    /**
     * Completes a login that needed an OTP. The status, storage and role rules match login().
     */
    public static void verifyOtpAndLogin(Context context, Map<String, String> params, final SuccessListener listener) {
        RetrofitClient.getRetroFitService().verifyOtpAndLogin(params).enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {

                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());

                if (response.isSuccessful()) {
                    LoginModel loginModel = response.body();
                    if (loginModel.getResponseStatus().equals("1")) {
                        UserData userData = loginModel.getUserData();
                        if (userData != null) {
                            AppPreference.getInstance(context).setUserData(userData);
                            if (userData.getUserType().equalsIgnoreCase("Retailer")) {
                                listener.onSuccess("Retailer");
                            } else {
                                listener.onSuccess("Master");
                            }
                        } else {
                            listener.onError(loginModel.getRemarks());
                        }
                    } else {
                        listener.onError(loginModel.getRemarks());
                    }
                } else {
                    listener.onError("Something went wrong. Please try again.");
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                listener.onError("Something went wrong. Please try again.");
            }
        });
    }

    /**
     * Server remarks are passed through on both paths. Transport and HTTP errors share one fixed
     * message.
     */
    public static void resendOtp(Map<String, String> params, final SuccessListener listener) {
        RetrofitClient.getRetroFitService().resendOTP(params).enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    BaseReponse loginModel = response.body();
                    if (loginModel.getResponseStatus().equals("1")) {
                        listener.onSuccess(loginModel.getRemarks());
                    } else {
                        listener.onError(loginModel.getRemarks());
                    }
                } else {
                    listener.onError("Something went wrong. Please try again.");
                }
            }

            @Override
            public void onFailure(Call<BaseReponse> call, Throwable t) {
                listener.onError("Something went wrong. Please try again.");
            }
        });
    }

    /**
     * Refreshes the cached operator table and has no listener. A null body or a null list leaves
     * the cache as it was. A network failure is only printed.
     */
    public static void getOperators(final Context context) {
        RetrofitClient.getRetroFitService().getOperators().enqueue(new Callback<Operators>() {
            @Override
            public void onResponse(Call<Operators> call, Response<Operators> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    final Operators operators = response.body();
                    if (operators != null && operators.getOperators() != null) {
                        // Delete runs before insert so operators the server no longer lists are
                        // dropped. Between the two statements a reader can briefly see an empty
                        // table.
                        AppExecutor.getInstance().getSingleExecutor().execute(() -> {
                            RoomDb.getsInstance(context).roomDao().deleteOperators();
                            RoomDb.getsInstance(context).roomDao().insertOperators(operators.getOperators());
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<Operators> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Passes the whole response body as a JSON string to onSuccess whatever its status. The caller
     * must inspect ResponseStatus itself.
     */
    public static void processRecharge(Context context, Map<String, String> params, final SuccessListener listener) {
        RetrofitClient.getRetroFitService().processRecharge(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    JsonObject response1 = response.body();
                    String responseStatus = response1.get("ResponseStatus").getAsString();
                    String remarks = response1.get("Remarks").getAsString();
                    listener.onSuccess(response1.toString());
                } else {
                    listener.onError("Api response issue.");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                listener.onError("check your internet or restart app " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Reads the wallet balance using the credentials already in preferences. A null context
     * returns at once without calling the listener. The listener may be null and is checked before
     * every call.
     */
    public static void fetchWalletBalance(Context context, final SuccessListener listener) {
        if (context == null) return;
        final AppPreference appPreference = AppPreference.getInstance(context);
        Map<String, String> params = new HashMap<>();
        params.put("UserName", appPreference.getUserName());
        params.put("Password", appPreference.getPassword());
        RetrofitClient.getRetroFitService().getWalletBalance(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    JsonObject response1 = response.body();
                    String responseStatus = response1.get("ResponseStatus").getAsString();
                    String remarks = response1.get("Remarks").getAsString();
                    if (responseStatus.equals("1")) {
                        // Data must be an object with both balance fields, for example
                        // {"MainBalance":"120.50","MainBalancetwo":"0"}. A missing field throws
                        // here.
                        JsonObject data = response1.get("Data").getAsJsonObject();
                        String mainBalance = data.get("MainBalance").getAsString();
                        String mainBalancetwo = data.get("MainBalancetwo").getAsString();
                        // Both balances are stored before the listener is told "success", so a
                        // listener that redraws from preferences shows the new values.
                        appPreference.setBalance(mainBalance);
                        appPreference.setBalanceTwo(mainBalancetwo);
                        if (listener != null) {
                            listener.onSuccess("success");
                        }
                    } else if (listener != null) {
                        listener.onError(remarks);
                    }
                } else if (listener != null) {
                    listener.onError("Api response issue.");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (listener != null) {
                    listener.onError(("error"));
                }
            }
        });
    }

    /**
     * On status "1", hands over Data as a plain string, so Data must be a JSON primitive. A body
     * that fails to parse ends in the catch, and the listener is not called.
     */
    public static void getFlashNews(Context context, Map<String, String> params, final SuccessListener listener) {
        RetrofitClient.getRetroFitService().getFlashNews(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    JsonObject object = response.body();
                    try {
                        String remarks = object.get("Remarks").getAsString();
                        String responseStatus = object.get("ResponseStatus").getAsString();

                        if (responseStatus.equals("1")) {
                            listener.onSuccess(object.get("Data").getAsString());
                        } else {
                            listener.onError(remarks);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    listener.onError("Flash news Api response issue.");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                listener.onError("check your internet or restart app " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * On status "1", hands over the whole body as a JSON string for the caller to parse. A parse
     * failure ends in the catch without a listener call.
     */
    public static void getBanners(Context context, Map<String, String> params, final SuccessListener listener) {
        RetrofitClient.getRetroFitService().getBanners(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    JsonObject object = response.body();
                    try {
                        String remarks = object.get("Remarks").getAsString();
                        String responseStatus = object.get("ResponseStatus").getAsString();

                        if (responseStatus.equals("1")) {
                            listener.onSuccess(object.toString());
                        } else {
                            listener.onError(remarks);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    listener.onError("Flash news Api response issue.");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                listener.onError("check your internet or restart app " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Mirrors purchaseService: a status of "1" sends the remarks to onSuccess, and any other
     * status sends them to onError.
     */
    public static void purchaseProduct( Map<String, String> param, final SuccessListener listener) {
        RetrofitClient.getRetroFitService().purchaseProduct(param).enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {

                    BaseReponse response1 = response.body();
                    if (response1.getResponseStatus().equals("1")) {
                        listener.onSuccess(response1.getRemarks());
                    } else {
                        listener.onError(response1.getRemarks());
                    }

                } else {
                    listener.onError("Api response issue.");
                }
            }

            @Override
            public void onFailure(Call<BaseReponse> call, Throwable t) {
                listener.onError("Network issue " + t.getLocalizedMessage());
            }
        });
    }
}
