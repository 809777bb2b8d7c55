/*
 * Static wrappers around the master-service Retrofit calls. Each method builds a call from
 * RetrofitClient.getMasterService() with the caller's string map as the request body, enqueues it
 * and returns at once. The callbacks log the HTTP code and message, then treat a reply as success
 * only when it is 2xx and its ResponseStatus equals "1". List fetches hand the whole DropDownData
 * to a ResponseListener. Write operations pass the server's Remarks text to a
 * NetworkApi.SuccessListener. Each branch of a callback calls one listener method, with either
 * server remarks or a fixed message as the error text.
 */
package com.android.b2b.billguru.master.network;

import android.util.Log;

import com.android.b2b.billguru.master.models.AccountTypeEntity;
import com.android.b2b.billguru.master.models.AllotedType;
import com.android.b2b.billguru.master.models.CouponEntity;
import com.android.b2b.billguru.master.models.DropDownData;
import com.android.b2b.billguru.master.models.SchemeEntity;
import com.android.b2b.billguru.master.models.State;
import com.android.b2b.billguru.master.models.UserEntity;
import com.android.b2b.billguru.master.models.WalletTypeEntity;
import com.android.b2b.billguru.models.BaseReponse;
import com.android.b2b.billguru.network.NetworkApi;
import com.android.b2b.billguru.network.RetrofitClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MasterApi {
    /**
     * Log tag for the code and message lines written on every HTTP response.
     */
    private static final String TAG = "MasterApi";

    /**
     * Loads the scheme list. The request is only queued here, and the listener fires later from
     * Retrofit's callback, so the caller must not expect data when this method returns.
     */
    public static void fetchScheme(Map<String, String> data, final ResponseListener listener) {
        // enqueue runs the request asynchronously and reports back through exactly one of
        // onResponse or onFailure.
        RetrofitClient.getMasterService().fetchScheme(data).enqueue(new Callback<DropDownData<SchemeEntity>>() {
            @Override
            public void onResponse(Call<DropDownData<SchemeEntity>> call, Response<DropDownData<SchemeEntity>> response) {
                // Code and message are logged before any branching, so failed HTTP replies still
                // leave a trace in logcat.
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                // isSuccessful is true only for HTTP status 200 to 299. A 404 or 500 skips the
                // body and goes to the fixed message below.
                if (response.isSuccessful()) {
                    DropDownData<SchemeEntity> dataDropDown = response.body();
                    // The server reports its own result in ResponseStatus. "1" means accepted; any
                    // other value means refused, with the reason in Remarks. For example, status
                    // "0" sends that Remarks text to onError.
                    if (dataDropDown.getResponseStatus().equals("1")) {
                        // The whole wrapper is passed on, so the listener reads the list and any
                        // other fields from DropDownData itself.
                        listener.onSuccess(dataDropDown);
                    } else {
                        listener.onError(dataDropDown.getRemarks());
                    }
                } else {
                    // Retrofit gives no parsed body for non-2xx replies, so a fixed user-facing
                    // text is sent instead of server remarks.
                    listener.onError("Something went wrong. Please try again.");
                }
            }

            @Override
            public void onFailure(Call<DropDownData<SchemeEntity>> call, Throwable t) {
                // Reached when no usable HTTP response came back, such as no connectivity or a
                // body that could not be converted. The Throwable is dropped and the same fixed
                // text is shown.
                listener.onError("Something went wrong. Please try again.");
            }
        });
    }
    /**
     * Uses the same success and error rules as fetchScheme, but for the coupon endpoint. The
     * listener receives DropDownData of CouponEntity.
     */
    public static void fetchCoupon(Map<String, String> data, final ResponseListener listener) {
        RetrofitClient.getMasterService().fetchCoupons(data).enqueue(new Callback<DropDownData<CouponEntity>>() {
            @Override
            public void onResponse(Call<DropDownData<CouponEntity>> call, Response<DropDownData<CouponEntity>> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    DropDownData<CouponEntity> dataDropDown = response.body();
                    if (dataDropDown.getResponseStatus().equals("1")) {
                        listener.onSuccess(dataDropDown);
                    } else {
                        listener.onError(dataDropDown.getRemarks());
                    }
                } else {
                    listener.onError("Something went wrong. Please try again.");
                }
            }

            @Override
            public void onFailure(Call<DropDownData<CouponEntity>> call, Throwable t) {
                listener.onError("Something went wrong. Please try again.");
            }
        });
    }
    /**
     * Fetches AllotedType entries from the MD endpoint. fetchAD and fetchRetailer below use the
     * same entity type and the same handling, and differ only in which service method builds the
     * call.
     */
    public static void fetchMD(Map<String, String> data, final ResponseListener listener) {
        RetrofitClient.getMasterService().fetchMD(data).enqueue(new Callback<DropDownData<AllotedType>>() {
            @Override
            public void onResponse(Call<DropDownData<AllotedType>> call, Response<DropDownData<AllotedType>> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    DropDownData<AllotedType> dataDropDown = response.body();
                    if (dataDropDown.getResponseStatus().equals("1")) {
                        listener.onSuccess(dataDropDown);
                    } else {
                        listener.onError(dataDropDown.getRemarks());
                    }
                } else {
                    listener.onError("Something went wrong. Please try again.");
                }
            }
            @Override
            public void onFailure(Call<DropDownData<AllotedType>> call, Throwable t) {
                listener.onError("Something went wrong. Please try again.");
            }
        });
    }
    /**
     * Counterpart of fetchMD for the AD endpoint. Results arrive as DropDownData of AllotedType
     * with the same fixed error texts.
     */
    public static void fetchAD(Map<String, String> data, final ResponseListener listener) {
        RetrofitClient.getMasterService().fetchAD(data).enqueue(new Callback<DropDownData<AllotedType>>() {
            @Override
            public void onResponse(Call<DropDownData<AllotedType>> call, Response<DropDownData<AllotedType>> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    DropDownData<AllotedType> dataDropDown = response.body();
                    if (dataDropDown.getResponseStatus().equals("1")) {
                        listener.onSuccess(dataDropDown);
                    } else {
                        listener.onError(dataDropDown.getRemarks());
                    }
                } else {
                    listener.onError("Something went wrong. Please try again.");
                }
            }
            @Override
            public void onFailure(Call<DropDownData<AllotedType>> call, Throwable t) {
                listener.onError("Something went wrong. Please try again.");
            }
        });
    }
    /**
     * Calls the RT variant of the allotment endpoint and returns the same AllotedType result as
     * fetchMD and fetchAD.
     */
    public static void fetchRetailer(Map<String, String> data, final ResponseListener listener) {
        RetrofitClient.getMasterService().fetchRetailer(data).enqueue(new Callback<DropDownData<AllotedType>>() {
            @Override
            public void onResponse(Call<DropDownData<AllotedType>> call, Response<DropDownData<AllotedType>> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    DropDownData<AllotedType> dataDropDown = response.body();
                    if (dataDropDown.getResponseStatus().equals("1")) {
                        listener.onSuccess(dataDropDown);
                    } else {
                        listener.onError(dataDropDown.getRemarks());
                    }
                } else {
                    listener.onError("Something went wrong. Please try again.");
                }
            }
            @Override
            public void onFailure(Call<DropDownData<AllotedType>> call, Throwable t) {
                listener.onError("Something went wrong. Please try again.");
            }
        });
    }
    /**
     * Loads states. Each State in the result already holds its cities, so this code makes no
     * separate city request.
     */
    public static void fetchStates(Map<String, String> data, final ResponseListener listener) {
        RetrofitClient.getMasterService().fetchStates(data).enqueue(new Callback<DropDownData<State>>() {
            @Override
            public void onResponse(Call<DropDownData<State>> call, Response<DropDownData<State>> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    DropDownData<State> dataDropDown = response.body();
                    if (dataDropDown.getResponseStatus().equals("1")) {
                        listener.onSuccess(dataDropDown);
                    } else {
                        listener.onError(dataDropDown.getRemarks());
                    }
                } else {
                    listener.onError("Something went wrong. Please try again.");
                }
            }
            @Override
            public void onFailure(Call<DropDownData<State>> call, Throwable t) {
                listener.onError("Something went wrong. Please try again.");
            }
        });
    }

    /**
     * Submits a new user. Unlike the fetch methods, success carries no list: the listener gets
     * only the server's Remarks string, on both the success and the refusal branch.
     */
    public static void addUser(Map<String, String> data, final NetworkApi.SuccessListener listener) {
        RetrofitClient.getMasterService().addUser(data).enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    BaseReponse baseReponse = response.body();
                    // Both branches forward Remarks, so the screen can show the server's own
                    // confirmation or refusal text.
                    if (baseReponse.getResponseStatus().equals("1")) {
                        listener.onSuccess(baseReponse.getRemarks());
                    } else {
                        listener.onError(baseReponse.getRemarks());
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
     * Creates a scheme. Its error texts differ from the methods above: an HTTP error yields "Api
     * response issue." and a transport failure yields "Network issue " followed by the exception's
     * localized message.
     */
    public static void addScheme(Map<String, String> data,NetworkApi.SuccessListener listener){
        RetrofitClient.getMasterService().addScheme(data).enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                Log.d(TAG,"onResponse: Code"+response.code());
                Log.d(TAG,"onResponse: Message"+response.message());
                if(response.isSuccessful()){
                    BaseReponse reponse = response.body();
                    if(reponse.getResponseStatus().equals("1")){
                        listener.onSuccess(reponse.getRemarks());
                    }
                    else{
                        listener.onError(reponse.getRemarks());
                    }
                }
                else{
                    listener.onError("Api response issue.");
                }
            }
            @Override
            public void onFailure(Call<BaseReponse> call, Throwable t) {
                // Appending the failure's message lets the listener show why the request failed,
                // unlike the fixed text used by the earlier methods.
                listener.onError("Network issue "+t.getLocalizedMessage());
            }
        });
    }
    /**
     * Sends changes to an existing scheme. Reply handling matches addScheme, including its two
     * error texts.
     */
    public static void updateScheme(Map<String, String> data,NetworkApi.SuccessListener listener){
        RetrofitClient.getMasterService().updateScheme(data).enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                Log.d(TAG,"onResponse: Code"+response.code());
                Log.d(TAG,"onResponse: Message"+response.message());
                if(response.isSuccessful()){
                    BaseReponse reponse = response.body();
                    if(reponse.getResponseStatus().equals("1")){
                        listener.onSuccess(reponse.getRemarks());
                    }
                    else{
                        listener.onError(reponse.getRemarks());
                    }
                }
                else{
                    listener.onError("Api response issue.");
                }
            }
            @Override
            public void onFailure(Call<BaseReponse> call, Throwable t) {
                listener.onError("Network issue "+t.getLocalizedMessage());
            }
        });
    }
    /**
     * Looks up user details and returns DropDownData of UserEntity. Its messages use a third
     * wording: "Api issue. Please retry" for HTTP errors, and "Network issue. " plus the exception
     * message for transport failures.
     */
    public static void fetchUser(Map<String, String> data, final ResponseListener listener) {
        RetrofitClient.getMasterService().fetchUser(data).enqueue(new Callback<DropDownData<UserEntity>>() {
            @Override
            public void onResponse(Call<DropDownData<UserEntity>> call, Response<DropDownData<UserEntity>> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    DropDownData<UserEntity> dropDown = response.body();
                    if (dropDown.getResponseStatus().equals("1")) {
                        listener.onSuccess(dropDown);
                    } else {
                        listener.onError(dropDown.getRemarks());
                    }
                } else {
                    listener.onError("Api issue. Please retry");
                }
            }
            @Override
            public void onFailure(Call<DropDownData<UserEntity>> call, Throwable t) {
                listener.onError("Network issue. "+t.getLocalizedMessage());
            }
        });
    }
    /**
     * The service method behind this is named getAccountType. The result is DropDownData of
     * AccountTypeEntity, with the same messages as fetchUser.
     */
    public static void fetchAccountTypes(Map<String, String> data, final ResponseListener listener) {
        RetrofitClient.getMasterService().getAccountType(data).enqueue(new Callback<DropDownData<AccountTypeEntity>>() {
            @Override
            public void onResponse(Call<DropDownData<AccountTypeEntity>> call, Response<DropDownData<AccountTypeEntity>> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    DropDownData<AccountTypeEntity> dropDown = response.body();
                    if (dropDown.getResponseStatus().equals("1")) {
                        listener.onSuccess(dropDown);
                    } else {
                        listener.onError(dropDown.getRemarks());
                    }
                } else {
                    listener.onError("Api issue. Please retry");
                }
            }
            @Override
            public void onFailure(Call<DropDownData<AccountTypeEntity>> call, Throwable t) {
                listener.onError("Network issue. "+t.getLocalizedMessage());
            }
        });
    }
    /**
     * Loads wallet types. Each WalletTypeEntity reports a missing status as false, so consumers
     * can filter on getStatus without null checks.
     */
    public static void fetchWalletTypes(Map<String, String> data, final ResponseListener listener) {
        RetrofitClient.getMasterService().getWalletType(data).enqueue(new Callback<DropDownData<WalletTypeEntity>>() {
            @Override
            public void onResponse(Call<DropDownData<WalletTypeEntity>> call, Response<DropDownData<WalletTypeEntity>> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    DropDownData<WalletTypeEntity> dropDown = response.body();
                    if (dropDown.getResponseStatus().equals("1")) {
                        listener.onSuccess(dropDown);
                    } else {
                        listener.onError(dropDown.getRemarks());
                    }
                } else {
                    listener.onError("Api issue. Please retry");
                }
            }
            @Override
            public void onFailure(Call<DropDownData<WalletTypeEntity>> call, Throwable t) {
                listener.onError("Network issue. "+t.getLocalizedMessage());
            }
        });
    }
    /**
     * Posts a fund transfer. Both HTTP and network errors give the same fixed "Something went
     * wrong" text, and the Throwable's details are not passed on.
     */
    public static void transferFunds(Map<String, String> data, final NetworkApi.SuccessListener listener) {
        RetrofitClient.getMasterService().transferFunds(data).enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    BaseReponse reponse = response.body();
                    // A status other than "1" means the server did not accept the request, and its
                    // Remarks text goes to onError.
                    if (reponse.getResponseStatus().equals("1")) {
                        listener.onSuccess(reponse.getRemarks());
                    } else {
                        listener.onError(reponse.getRemarks());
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
     * Sends a contact request through joinUsQuery, which targets the RGUSER path rather than
     * UserService. Messages follow the addScheme wording.
     */
    public static void joinUs(Map<String, String> data,NetworkApi.SuccessListener listener){
        RetrofitClient.getMasterService().joinUsQuery(data).enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                Log.d(TAG,"onResponse: Code"+response.code());
                Log.d(TAG,"onResponse: Message"+response.message());
                if(response.isSuccessful()){
                    BaseReponse reponse = response.body();
                    if(reponse.getResponseStatus().equals("1")){
                        listener.onSuccess(reponse.getRemarks());
                    }
                    else{
                        listener.onError(reponse.getRemarks());
                    }
                }
                else{
                    listener.onError("Api response issue.");
                }
            }
            @Override
            public void onFailure(Call<BaseReponse> call, Throwable t) {
                listener.onError("Network issue "+t.getLocalizedMessage());
            }
        });
    }
    /**
     * Requests a password reset, also on the RGUSER path. The server's Remarks are the only detail
     * the listener receives, whether the request succeeds or fails.
     */
    public static void resetPassword(Map<String, String> data,NetworkApi.SuccessListener listener){
        RetrofitClient.getMasterService().resetPassword(data).enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                Log.d(TAG,"onResponse: Code"+response.code());
                Log.d(TAG,"onResponse: Message"+response.message());
                if(response.isSuccessful()){
                    BaseReponse reponse = response.body();
                    if(reponse.getResponseStatus().equals("1")){
                        listener.onSuccess(reponse.getRemarks());
                    }
                    else{
                        listener.onError(reponse.getRemarks());
                    }
                }
                else{
                    listener.onError("Api response issue.");
                }
            }
            @Override
            public void onFailure(Call<BaseReponse> call, Throwable t) {
                listener.onError("Network issue "+t.getLocalizedMessage());
            }
        });
    }
    /**
     * Creates bank details from the fields in the map. The status check and messages are the same
     * as in addScheme.
     */
    public static void addBankDetails(Map<String, String> data,NetworkApi.SuccessListener listener){
        RetrofitClient.getMasterService().addBankDetails(data).enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                Log.d(TAG,"onResponse: Code"+response.code());
                Log.d(TAG,"onResponse: Message"+response.message());
                if(response.isSuccessful()){
                    BaseReponse reponse = response.body();
                    if(reponse.getResponseStatus().equals("1")){
                        listener.onSuccess(reponse.getRemarks());
                    }
                    else{
                        listener.onError(reponse.getRemarks());
                    }
                }
                else{
                    listener.onError("Api response issue.");
                }
            }
            @Override
            public void onFailure(Call<BaseReponse> call, Throwable t) {
                listener.onError("Network issue "+t.getLocalizedMessage());
            }
        });
    }
    /**
     * Updates stored bank details. The status check and messages are the same as in
     * addBankDetails.
     */
    public static void updateBankDetails(Map<String, String> data,NetworkApi.SuccessListener listener){
        RetrofitClient.getMasterService().updateBankDetails(data).enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                Log.d(TAG,"onResponse: Code"+response.code());
                Log.d(TAG,"onResponse: Message"+response.message());
                if(response.isSuccessful()){
                    BaseReponse reponse = response.body();
                    if(reponse.getResponseStatus().equals("1")){
                        listener.onSuccess(reponse.getRemarks());
                    }
                    else{
                        listener.onError(reponse.getRemarks());
                    }
                }
                else{
                    listener.onError("Api response issue.");
                }
            }
            @Override
            public void onFailure(Call<BaseReponse> call, Throwable t) {
                listener.onError("Network issue "+t.getLocalizedMessage());
            }
        });
    }
    /**
     * Callback for the list fetches. The methods above declare it as a raw type, so onSuccess gets
     * the parsed DropDownData without a compile-time check of its entity type. The caller must
     * know which entity its request returns and cast to it.
     */
    public interface ResponseListener<T extends DropDownData> {
        void onSuccess(T dataDropDown);
        /**
         * The text may be the server's Remarks or a locally fixed message, depending on which
         * branch failed.
         */
        void onError(String remarks);
    }
}
