/*
 * Declares the backend endpoints the app calls through Retrofit. They cover login and OTP,
 * dashboard data, disputes, commissions, the DMRService4 and DMT7service transfer flows, recharge
 * and bill payment, the UTI paths, wallet loading, Tatkal products and service purchases.
 * RetrofitClient builds the implementation with Retrofit.create and resolves every relative path
 * here against one base URL. Each method either sends its map as a JSON body (@Body, serialized by
 * the Gson converter) or as form fields (@FormUrlEncoded with @FieldMap). Results parse into a
 * typed model or a raw Gson JsonObject, and nothing is sent until the caller executes or enqueues
 * the returned Call.
 */
package com.android.b2b.billguru.network;

import com.android.b2b.billguru.models.BankListResponse;
import com.android.b2b.billguru.models.BaseReponse;
import com.android.b2b.billguru.models.BillParamResponse;
import com.android.b2b.billguru.models.BuyProductReportResponse;
import com.android.b2b.billguru.models.DMT4Beneficiary;
import com.android.b2b.billguru.models.DMT4History;
import com.android.b2b.billguru.models.DthPlanReponse;
import com.android.b2b.billguru.models.ElectricityHistoryResponse;
import com.android.b2b.billguru.models.FundRequestHistoryResponse;
import com.android.b2b.billguru.models.LoginModel;
import com.android.b2b.billguru.models.Operators;
import com.android.b2b.billguru.models.ProductResponse;
import com.android.b2b.billguru.models.RechargeTransactionData;
import com.android.b2b.billguru.models.RetailerDashResponse;
import com.android.b2b.billguru.models.TransactionHistoryResponse;
import com.android.b2b.billguru.models.UTIPanCardHistoryResponse;
import com.android.b2b.billguru.models.UserProfileRespopnse;
import com.android.b2b.billguru.retailer.models.ChargesHistoryResponse;
import com.android.b2b.billguru.retailer.models.CommissionEarnedResponse;
import com.android.b2b.billguru.retailer.models.ComplaintHistoryResponse;
import com.android.b2b.billguru.retailer.models.MyCommissionResponse;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RetrofitApiService {

    /*---------------------------------------------------------------------
    --------------------------- Related to Login ------------------------
    ----------------------------------------------------------------------*/
    @POST("RGUSER/GetLoginDetails")
    Call<LoginModel> getLoginDetails(@Body Map<String, String> requestData);

    /**
     * Returns the same LoginModel type as getLoginDetails, so one parser covers both login stages.
     * Keys in requestData become top-level JSON string properties, and a null map makes Retrofit
     * throw IllegalArgumentException before any request is sent.
     */
    @POST("RGUSER/GetLoginOTPVerify")
    Call<LoginModel> verifyOtpAndLogin(@Body Map<String, String> requestData);

    /**
     * Parsed as BaseReponse rather than LoginModel, so this call yields no LoginModel data.
     */
    @POST("RGUSER/GetLoginReSendOTP")
    Call<BaseReponse> resendOTP(@Body Map<String, String> requestData);
    /*---------------------------------------------------------------------
    ----------------------------------------------------------------------*/


    /*---------------------------------------------------------------------
    ------------------------ Related to Dashboard -----------------------
    ----------------------------------------------------------------------*/
    @POST("UserService/GetUserProfileDetails")
    Call<UserProfileRespopnse> getUserProfile(@Body Map<String, String> requestData);

    /**
     * Both profile and dashboard send the same kind of string map as a JSON body. Only the path
     * and the target model differ.
     */
    @POST("UserService/GetUserDashboard")
    Call<RetailerDashResponse> getRetailerDashboard(@Body Map<String, String> requestData);

    /**
     * Left as JsonObject, so Gson builds a generic tree and no model class checks its shape.
     * Callers must look members up by name and cope with missing or differently typed values
     * themselves.
     */
    @POST("UserService/GetUserNews")
    Call<JsonObject> getFlashNews(@Body Map<String, String> requestData);

    /**
     * Posted under RGUSER while its neighbours use UserService. Both are relative paths, so they
     * resolve under the same base URL.
     */
    @POST("RGUSER/GetLogourl")
    Call<JsonObject> getBanners(@Body Map<String, String> requestData);

    /**
     * Posts to GetcommissionEarnU and parses the reply as ChargesHistoryResponse.
     * getCommissionEarnedList below uses a different path, GetCommissionEarnReport, and a
     * different model.
     */
    @POST("UserService/GetcommissionEarnU")
    Call<ChargesHistoryResponse> getChargesHistoryList(@Body Map<String, String> requestData);
    /*---------------------------------------------------------------------
    ----------------------------------------------------------------------*/


    /*---------------------------------------------------------------------
    ------------------------ Related to Dispute ------------------------
    ----------------------------------------------------------------------*/
    @POST("RGUSER/GetDisputeRaised")
    Call<JsonObject> submitDispute(@Body Map<String,String> requestData);

    /**
     * The list parses into ComplaintHistoryResponse, while submitDispute above leaves its reply as
     * a raw JsonObject.
     */
    @POST("RGUSER/GetDisputeTransaction")
    Call<ComplaintHistoryResponse> getComplaintList(@Body Map<String, String> requestData);
    /*---------------------------------------------------------------------
    ----------------------------------------------------------------------*/


    /*---------------------------------------------------------------------
    ----------------------------- Related to ChangePassword-----------------------
    ----------------------------------------------------------------------*/
    @POST("RGUSER/GetChangePassword")
    Call<JsonObject> changePassword(@Body Map<String, String> requestData);
    /*---------------------------------------------------------------------
    ----------------------------------------------------------------------*/


    /*---------------------------------------------------------------------
    -------------------------------- Related to Commission -----------------------
    ----------------------------------------------------------------------*/
    @POST("UserService/GetCommissionReport")
    Call<MyCommissionResponse> getMyCommissionList(@Body Map<String, String> requestData);
    /*---------------------------------------------------------------------
    ----------------------------------------------------------------------*/


    /*---------------------------------------------------------------------
    -------------------------------- Related to Commission EARNED -----------------------
    ----------------------------------------------------------------------*/
    @POST("UserService/GetCommissionEarnReport")
    Call<CommissionEarnedResponse> getCommissionEarnedList(@Body Map<String, String> requestData);
    /*---------------------------------------------------------------------
    ----------------------------------------------------------------------*/


    /*---------------------------------------------------------------------
    --------------------- Related to Money Transfer DMT :- 4  -------------------
    ----------------------------------------------------------------------*/
    @FormUrlEncoded
    @POST("DMRService4/sendervalidate")
    Call<JsonObject> validateSender(@FieldMap Map<String, String> map);

    /**
     * Like validateSender above, this and the other form-encoded methods send each map entry as a
     * name=value field in an application/x-www-form-urlencoded body. Retrofit throws
     * IllegalArgumentException for a null map, a null key or a null value.
     */
    @FormUrlEncoded
    @POST("DMRService4/SenderValidateVerify")
    Call<JsonObject> verifyOtpDMT(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("DMRService4/recipientregistration")
    Call<JsonObject> addBeneficiary(@FieldMap Map<String, String> map);

    /**
     * Verification, transfer and the two removal calls parse into BaseReponse. The sender and
     * registration calls stay as JsonObject.
     */
    @FormUrlEncoded
    @POST("DMRService4/recipientverification")
    Call<BaseReponse> validateBeneficiary(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("DMRService4/moneytransfer")
    Call<BaseReponse> moneyTransfer(@FieldMap Map<String, String> map);

    /**
     * Posts to senderregistration. The server path, not the method name, decides which operation
     * runs.
     */
    @FormUrlEncoded
    @POST("DMRService4/senderregistration")
    Call<JsonObject> resendOtpRegistration(@FieldMap Map<String, String> map);

    /**
     * Hits the same sendervalidate path as validateSender and differs only in parsing the reply
     * into DMT4Beneficiary. The same kind of request can therefore be read either as a raw tree or
     * as this typed model.
     */
    @FormUrlEncoded
    @POST("DMRService4/sendervalidate")
    Call<DMT4Beneficiary> fetchBeneficiaryList(@FieldMap Map<String, String> map);

    /**
     * Paired with confirmOtpTodeleteBeneficiary below, which posts to recipientremoveconfirm. Both
     * parse into BaseReponse.
     */
    @FormUrlEncoded
    @POST("DMRService4/recipientremove")
    Call<BaseReponse> deleteBeneficiary(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("DMRService4/recipientremoveconfirm")
    Call<BaseReponse> confirmOtpTodeleteBeneficiary(@FieldMap Map<String, String> map);

    /**
     * The history reply parses into DMT4History. fetchDmt7History below reuses that model, so
     * editing its fields changes how both methods parse.
     */
    @FormUrlEncoded
    @POST("DMRService4/GetDMT4history")
    Call<DMT4History> fetchDMT4History(@FieldMap Map<String, String> map);
    /*---------------------------------------------------------------------
    -------------------- Related to Money Transfer  -------------------
    ----------------------------------------------------------------------*/

    @FormUrlEncoded
    @POST("DMT7service/GetSenderregistration")
    Call<JsonObject> registerNewUser(@FieldMap Map<String, String> map);

    /**
     * Posts to GetBeneList and returns a raw JsonObject. This differs from the DMRService4
     * beneficiary fetch, which is typed.
     */
    @FormUrlEncoded
    @POST("DMT7service/GetBeneList")
    Call<JsonObject> validateSenderDMT7(@FieldMap Map<String, String> map);

    /**
     * Paired with veriryTodeleteDmt7Beneficiary further down, which posts to
     * GetRecipientDeleteVerify and parses into BaseReponse.
     */
    @FormUrlEncoded
    @POST("DMT7service/GetRecipientDelete")
    Call<JsonObject> deleteDmt7Beneficiary(@FieldMap Map<String, String> map);

    /**
     * Posts to GetRecipientVerify. The registration call just below, GetRecipientregistration,
     * stays as a raw JsonObject.
     */
    @FormUrlEncoded
    @POST("DMT7service/GetRecipientVerify")
    Call<BaseReponse> dmt7VerifyOTPAddBeneficiary(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("DMT7service/GetRecipientregistration")
    Call<JsonObject> dmt7AddBeneficiary(@FieldMap Map<String, String> map);

    /**
     * Validation, resend and payment under DMT7service all parse into BaseReponse.
     */
    @FormUrlEncoded
    @POST("DMT7service/GetRecipientValidate")
    Call<BaseReponse> dmt7validateBeneficiary(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("DMT7service/GetReSendOtp")
    Call<BaseReponse> dmt7ResendOtp(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("DMT7service/GetPayment")
    Call<BaseReponse> dmt7MoneyTransfer(@FieldMap Map<String, String> map);

    /**
     * Parses into DMT4History, the same model used by the DMRService4 history call.
     */
    @FormUrlEncoded
    @POST("DMT7service/GetDMT7history")
    Call<DMT4History> fetchDmt7History(@FieldMap Map<String, String> map);
    @FormUrlEncoded
    @POST("DMT7service/GetRecipientDeleteVerify")
    Call<BaseReponse> veriryTodeleteDmt7Beneficiary(@FieldMap Map<String, String> map);
    /**
     * Only the bank list here has a typed model, BankListResponse. The state, district and IFSC
     * lookups below return raw JsonObject trees.
     */
    @FormUrlEncoded
    @POST("DMT7service/GetBank")
    Call<BankListResponse> getBankList(@FieldMap Map<String, String> map);
    @FormUrlEncoded
    @POST("DMT7service/Getstate")
    Call<JsonObject> fetchStateList(@FieldMap Map<String, String> map);
    @FormUrlEncoded
    @POST("DMT7service/Getdistricts")
    Call<JsonObject> fetchCityDistrictList(@FieldMap Map<String, String> map);
    /**
     * Posts to GetIFSCcode and returns a raw tree. The map's keys are passed to the server
     * unchanged.
     */
    @FormUrlEncoded
    @POST("DMT7service/GetIFSCcode")
    Call<JsonObject> getBranchList(@FieldMap Map<String, String> map);
    /*---------------------------------------------------------------------
    ----------------------------------------------------------------------*/


    /*---------------------------------------------------------------------
    ---------------- Related to Recharge Transaction history -------------------
    ----------------------------------------------------------------------*/
    @POST("UserService/GetBillWalletReportP")
    Call<RechargeTransactionData> getPrepaidTransactions(@Body Map<String, String> requestData);

    /**
     * Shares RechargeTransactionData with getPrepaidTransactions. The two paths differ only in the
     * final letter, P versus U.
     */
    @POST("UserService/GetBillWalletReportU")
    Call<RechargeTransactionData> getUtilityTransactions(@Body Map<String, String> requestData);
    /*---------------------------------------------------------------------
    ----------------------------------------------------------------------*/


    /*---------------------------------------------------------------------
    ---------------- Related to Support -------------------
    ----------------------------------------------------------------------*/
    @POST("Recharge/HelpDesk")
    Call<JsonObject> getHelpSupportDetails(@Body Map<String, String> requestData);
    /**
     * Posts under UserService, while the help desk call above uses the Recharge path. Both return
     * raw JsonObject.
     */
    @POST("UserService/GetsupportMviewchiled")
    Call<JsonObject> getViewSupportMatrix(@Body Map<String, String> requestData);
    /*---------------------------------------------------------------------
    ----------------------------------------------------------------------*/


    /*---------------------------------------------------------------------
    --------------------- Related to Recharge / BBPS  -------------------
    ----------------------------------------------------------------------*/
    @FormUrlEncoded
    @POST("Recharge/GetAllRecharge")
    Call<JsonObject> processRecharge(@FieldMap Map<String, String> requestData);

    /**
     * Like processRecharge, the DTH lookups send form fields. Only getDthPlan parses into a typed
     * model, DthPlanReponse.
     */
    @FormUrlEncoded
    @POST("Recharge/GetDthCustInfo")
    Call<JsonObject> getDthCustomerInfo(@FieldMap Map<String, String> requestData);

    @FormUrlEncoded
    @POST("Recharge/GetDTHSpecialPlan")
    Call<JsonObject> getDthOffers(@FieldMap Map<String, String> requestData);

    @FormUrlEncoded
    @POST("Recharge/GetDthPlan")
    Call<DthPlanReponse> getDthPlan(@FieldMap Map<String, String> requestData);

    /**
     * The fetch path is spelled GetBillFatch. Paths must match the server exactly, so it must not
     * be corrected here alone.
     */
    @FormUrlEncoded
    @POST("Recharge/GetBillFatch")
    Call<JsonObject> fetchElectricityBill(@FieldMap Map<String, String> requestData);

    @FormUrlEncoded
    @POST("Recharge/GetElectricitypay")
    Call<JsonObject> payElectricityBill(@FieldMap Map<String, String> requestData);

    @POST("Recharge/GetElectricitypayhistory")
    Call<ElectricityHistoryResponse> getElectricityBillHistory(@Body Map<String, String> requestData);

    /**
     * getROfferDetails posts to GetMobileSpecialPlan and returns the raw tree.
     */
    @FormUrlEncoded
    @POST("Recharge/GetMobileSpecialPlan")
    Call<JsonObject> getROfferDetails(@FieldMap Map<String, String> requestData);

    @FormUrlEncoded
    @POST("Recharge/GetDTHHeavyRefresh")
    Call<JsonObject> getDthRefresh(@FieldMap Map<String, String> requestData);

    /**
     * fetchBill posts under RGUSER, while the matching payBill below posts to
     * Recharge/bbpsbillpay.
     */
    @FormUrlEncoded
    @POST("RGUSER/GetUtilityBillPayValidate")
    Call<JsonObject> fetchBill(@FieldMap Map<String, String> requestData);

    @FormUrlEncoded
    @POST("Recharge/bbpsbillpay")
    Call<JsonObject> payBill(@FieldMap Map<String, String> requestData);

    /**
     * Biller parameters come from the OperatorServices path and parse into BillParamResponse. This
     * is the only typed reply in the BBPS group besides the DTH plan.
     */
    @FormUrlEncoded
    @POST("OperatorServices/GetBillerparams")
    Call<BillParamResponse> getBillParam(@FieldMap Map<String, String> requestData);
    /*---------------------------------------------------------------------
    ----------------------------------------------------------------------*/


    /*---------------------------------------------------------------------
    ---------------------- Related to Operator -------------------
    ----------------------------------------------------------------------*/
    @POST("Recharge/alloperators")
    Call<Operators> getOperators();
    /*---------------------------------------------------------------------
    ----------------------------------------------------------------------*/


    /*---------------------------------------------------------------------
    ----------------------- Related to UTI -------------------
    ----------------------------------------------------------------------*/
    @FormUrlEncoded
    @POST("UTI/GetRegisterUTI")
    Call<JsonObject> utiRegister(@FieldMap Map<String, String> requestMap);

    /**
     * The UTI status check, coupon request and price lookup send form fields and return raw
     * JsonObject trees.
     */
    @FormUrlEncoded
    @POST("UTI/GetCheckUTIstatus")
    Call<JsonObject> checkUtiStatus(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("UTI/GetUTICouponreq")
    Call<JsonObject> requestUtiToken(@FieldMap Map<String, String> requestMap);

    /**
     * The history call uses a JSON body, unlike the other form-encoded UTI methods, and parses
     * into UTIPanCardHistoryResponse.
     */
    @POST("UTI/GetUTIReqAcpthistory")
    Call<UTIPanCardHistoryResponse> getUtiPanCardHistory(@Body Map<String, String> requestData);

    @FormUrlEncoded
    @POST("UTI/GetUTICouponRatePsaID")
    Call<JsonObject> fetchTokenPrice(@FieldMap Map<String, String> requestMap);
    /*---------------------------------------------------------------------
    ----------------------------------------------------------------------*/

    /*-----------------------------------------------------------------------
    --------------- Related to Forgot Password ---------------------
    ----------------------------------------------------------------------*/
    @FormUrlEncoded
    @POST("UTI/Getforgetpass")
    Call<JsonObject> requestForgotPassword(@FieldMap Map<String, String> requestMap);
    /*---------------------------------------------------------------------
    ----------------------------------------------------------------------*/


    /*-----------------------------------------------------------------------
    --------------- Related to Load Wallet Request ---------------------
    ----------------------------------------------------------------------*/
    @POST("UserService/GetPayRequestBothReportSARH")
    Call<FundRequestHistoryResponse> getFundRequestHistory(@Body Map<String, String> request);

    /**
     * The admin and parent variants differ only by the Admin suffix on the path. Picking the wrong
     * method sends the same map to the other endpoint.
     */
    @POST("UserService/GetBanksListNewAdmin")
    Call<JsonObject> getBanksForAdminWalletRequest(@Body Map<String, String> request);

    @POST("UserService/GetBanksListNew")
    Call<JsonObject> getBanksForParentWalletRequest(@Body Map<String, String> request);

    /**
     * Each load request has its own path: GetPaymentBothRequestAdmin here and
     * GetPaymentBothRequest for the parent. Both return raw trees.
     */
    @POST("UserService/GetPaymentBothRequestAdmin")
    Call<JsonObject> requestLoadWalletToAdmin(@Body Map<String, String> request);

    @POST("UserService/GetPaymentBothRequest")
    Call<JsonObject> requestLoadWalletToParent(@Body Map<String, String> request);
    /*---------------------------------------------------------------------
    ----------------------------------------------------------------------*/


    /*-----------------------------------------------------------------------
    --------------- Related to Tatkal ---------------------
    ----------------------------------------------------------------------*/

    @POST("TatkalServices/GetProductdetails")
    Call<ProductResponse> fetchProducts(@Body Map<String, String> request);

    /**
     * Tatkal calls all send JSON bodies. Product details, report and booking parse into typed
     * models, while the description stays as a JsonObject.
     */
    @POST("TatkalServices/GetProductDescription")
    Call<JsonObject> getProductDescription(@Body Map<String, String> request);

    @POST("TatkalServices/GetProductReport")
    Call<BuyProductReportResponse> getBuyProductReport(@Body Map<String, String> request);

    /**
     * Booking parses into BaseReponse rather than a product-specific model.
     */
    @POST("TatkalServices/GetProductBooking")
    Call<BaseReponse> purchaseProduct(@Body Map<String, String> request);
    /*---------------------------------------------------------------------
    ----------------------------------------------------------------------*/

    /*-----------------------------------------------------------------------
   --------------- Related to Services ---------------------
   ----------------------------------------------------------------------*/

    @POST("UserService/GetCheckService")
    Call<BaseReponse> checkServiceAvailebility(@Body Map<String, String> request);

    /**
     * The cost check returns a raw tree, while the availability check and the purchase both parse
     * into BaseReponse.
     */
    @POST("UserService/GetCheckServiceAmount")
    Call<JsonObject> checkServiceCost(@Body Map<String, String> request);

    @POST("UserService/GetPurchaseService")
    Call<BaseReponse> purchaseService(@Body Map<String, String> request);

    /**
     * The BBPS operator and service lists sit under the Recharge path and send form fields,
     * although the surrounding service calls use JSON bodies.
     */
    @FormUrlEncoded
    @POST("Recharge/GetOperatorNameBBPS")
    Call<JsonObject> getBbpsOperatorList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("Recharge/GetServiceNameBBPS")
    Call<JsonObject> getBbpsServiceList(@FieldMap Map<String, String> map);
    /*---------------------------------------------------------------------
    ----------------------------------------------------------------------*/

    /*-----------------------------------------------------------------------
   --------------- Related to Home Dashboard ---------------------
   ----------------------------------------------------------------------*/
    @FormUrlEncoded
    @POST("RGUSER/GetUserBalance")
    Call<JsonObject> getWalletBalance(@FieldMap Map<String, String> request);

    /**
     * The transaction history sends a JSON body, while getWalletBalance just above sends form
     * fields. Each map must therefore match the encoding of its own method.
     */
    @POST("RGUSER/GetLastTransaction")
    Call<TransactionHistoryResponse> getTransactionHistory(@Body Map<String, String> request);
    /*---------------------------------------------------------------------
    ----------------------------------------------------------------------*/
}
