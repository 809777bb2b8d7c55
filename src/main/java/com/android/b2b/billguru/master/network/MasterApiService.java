/*
 * Retrofit endpoint declarations for the master features. Each method sends a POST to a path
 * relative to the Retrofit base URL, with the string map as the request body, and declares the
 * type the reply is converted into. Retrofit builds the calls without sending them; a request goes
 * out only when it is enqueued or executed, and MasterApi uses enqueue. List endpoints reply with
 * DropDownData of an entity, write endpoints with BaseReponse, and reports with their own response
 * types.
 */
package com.android.b2b.billguru.master.network;

import com.android.b2b.billguru.master.models.AccountTypeEntity;
import com.android.b2b.billguru.master.models.AllotedType;
import com.android.b2b.billguru.master.models.BankDetailsResponse;
import com.android.b2b.billguru.master.models.CouponEntity;
import com.android.b2b.billguru.master.models.DropDownData;
import com.android.b2b.billguru.master.models.FundAcceptResponse;
import com.android.b2b.billguru.master.models.SchemeEntity;
import com.android.b2b.billguru.master.models.State;
import com.android.b2b.billguru.master.models.UserEntity;
import com.android.b2b.billguru.master.models.ViewSchemeResponse;
import com.android.b2b.billguru.master.models.WalletStatementResponse;
import com.android.b2b.billguru.master.models.WalletTypeEntity;
import com.android.b2b.billguru.models.BaseReponse;
import com.android.b2b.billguru.models.ViewUserResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MasterApiService {
    /**
     * The next six endpoints return DropDownData wrappers, and MasterApi treats ResponseStatus "1"
     * as success for each of them.
     */
    @POST("UserService/GetUserSchemes")
    Call<DropDownData<SchemeEntity>> fetchScheme(@Body Map<String, String> data);

    @POST("UserService/GetUserCoupon")
    Call<DropDownData<CouponEntity>> fetchCoupons(@Body Map<String, String> data);

    /**
     * These three paths differ only in their final letters and share the AllotedType entity.
     */
    @POST("UserService/GetUseralotschmMD")
    Call<DropDownData<AllotedType>> fetchMD(@Body Map<String, String> data);

    @POST("UserService/GetUseralotschmAD")
    Call<DropDownData<AllotedType>> fetchAD(@Body Map<String, String> data);

    @POST("UserService/GetUseralotschmRT")
    Call<DropDownData<AllotedType>> fetchRetailer(@Body Map<String, String> data);

    @POST("UserService/GetStatesList")
    Call<DropDownData<State>> fetchStates(@Body Map<String, String> data);

    /**
     * addUser through updateUser return only BaseReponse: a status and Remarks text, with no data
     * payload.
     */
    @POST("UserService/AddNewUser")
    Call<BaseReponse> addUser(@Body Map<String, String> data);

    @POST("UserService/GetCreateNewScheme")
    Call<BaseReponse> addScheme(@Body Map<String, String> data);

    @POST("UserService/GetUserSchemesUpdate")
    Call<BaseReponse> updateScheme(@Body Map<String, String> data);

    @POST("UserService/GetUpdatesUser")
    Call<BaseReponse> updateUser(@Body Map<String, String> data);

    @POST("UserService/GetFunduserdetails")
    Call<DropDownData<UserEntity>> fetchUser(@Body Map<String, String> data);

    /**
     * MasterApi calls these two as getAccountType and getWalletType from fetchAccountTypes and
     * fetchWalletTypes.
     */
    @POST("UserService/GetFundacounttypes")
    Call<DropDownData<AccountTypeEntity>> getAccountType(@Body Map<String, String> data);

    @POST("UserService/GetFundwlttypes")
    Call<DropDownData<WalletTypeEntity>> getWalletType(@Body Map<String, String> data);


    @POST("UserService/GetFundAmountDrCr")
    Call<BaseReponse> transferFunds(@Body Map<String, String> data);

    /**
     * These two use the RGUSER prefix instead of UserService, so they resolve to a different path
     * segment under the same base URL.
     */
    @POST("RGUSER/GetContactUs")
    Call<BaseReponse> joinUsQuery(@Body Map<String, String> data);

    @POST("RGUSER/GetForgotPassword")
    Call<BaseReponse> resetPassword(@Body Map<String, String> data);

    @POST("UserService/GetBankCreate")
    Call<BaseReponse> addBankDetails(@Body Map<String, String> data);

    @POST("UserService/GetBankupdate")
    Call<BaseReponse> updateBankDetails(@Body Map<String, String> data);

    /**
     * The two statement calls share WalletStatementResponse and differ only in the last letter of
     * their paths.
     */
    @POST("UserService/GetBillWalletReportU")
    Call<WalletStatementResponse> getUtilityWalletStatement(@Body Map<String, String> data);

    @POST("UserService/GetBillWalletReportP")
    Call<WalletStatementResponse> getPrimaryWalletStatement(@Body Map<String, String> data);

    @POST("UserService/GetViewChildByName")
    Call<ViewUserResponse> getUsers(@Body Map<String, String> data);

    @POST("UserService/Getviewscheme")
    Call<ViewSchemeResponse> viewScheme(@Body Map<String, String> data);

    @POST("UserService/GetBankshow")
    Call<BankDetailsResponse> viewBankDetails(@Body Map<String, String> data);


    /**
     * Returns a plain BaseReponse, while the two history calls below return FundAcceptResponse.
     */
    @POST("UserService/GetMakePaymentBOthRequestS")
    Call<BaseReponse> approveOrRejectFundRequest(@Body Map<String, String> data);

    @POST("UserService/GetPayRequestBothReportSAR")
    Call<FundAcceptResponse> fecthFundAcceptHistory(@Body Map<String, String> data);

    @POST("UserService/GetPayRequestBothReportS")
    Call<FundAcceptResponse> fecthFundAcceptList(@Body Map<String, String> data);

}
