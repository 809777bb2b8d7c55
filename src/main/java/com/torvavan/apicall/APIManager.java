/*
 * Sends the app's requests to its web service and hands each reply back to a single listener,
 * tagged with the caller's request code. Each request method checks connectivity and usually shows
 * a non-cancelable progress dialog, which it stores in pd. It then builds its parameters and hands
 * off to one of two enqueue helpers: a POST whose only field, requestData, holds a JSON string, or
 * a GET with a flat map. UPIAddressPayment enqueues its own call. The callbacks dismiss the dialog
 * captured when the request was sent, then route to sendSuccess or sendFailure, and a failure also
 * raises an error alert whose positive button finishes the activity. Call setListner before
 * issuing requests, or replies are dropped, and call onDestroy when the activity ends so the last
 * dialog is closed.
 */
package com.torvavan.apicall;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.torvavan.utils.AlertMessages;
import com.torvavan.utils.Constant;
import com.torvavan.utils.Debug;
import com.torvavan.utils.PreferenceManager;
import com.torvavan.utils.URLs;
import com.torvavan.utils.Utils;
import com.torvavan.webservice.RestClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An instance is bound to one activity for its whole life. Requests may overlap, and because pd
 * holds only the newest dialog, each older dialog is tracked solely by the callback that captured
 * it.
 */
public class APIManager {

    /**
     * Host activity. It owns every progress dialog shown here, is passed to the connectivity check
     * and to RestClient, and is finished by dialogSuccessListener.
     */
    private Activity context;
    /**
     * Shows the no-connection message and the error alerts raised by sendFailure.
     */
    private AlertMessages messages;
    /**
     * Most recently shown progress dialog. Request methods overwrite it, and the enqueue helpers
     * copy it into their callbacks at send time, so whatever pd holds at that moment is the dialog
     * that reply will dismiss.
     */
    private ProgressDialog pd;
    /**
     * Receives every result. It stays null until setListner is called, and while it is null
     * sendSuccess and sendFailure skip the callback.
     */
    private APIManager.onApiListener apiListener;
    int type;

    /**
     * Attached to every error alert from sendFailure. Pressing the positive button finishes the
     * host activity, so a failed request ends the screen once the user confirms; any other button
     * leaves the screen open.
     */
    DialogInterface.OnClickListener dialogSuccessListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                context.finish();
            }
        }
    };

    /**
     * Replaces each occurrence of the literal text u0026 with an ampersand before a result reaches
     * the listener, so "Bus u0026 Hotel" becomes "Bus & Hotel". The indexOf check only avoids the
     * replace call when nothing matches; String.replace alone already handles every occurrence.
     */
    private String convertUnicodeToSymbol(String resp) {
        String uncodeWithAnd = "u0026";
        if (resp.indexOf(uncodeWithAnd) >= 0)
            return resp.replace(uncodeWithAnd, "&");
        else
            return resp;
    }

    /**
     * Enqueues an asynchronous POST. params must map keys to values Gson can read as strings.
     * Every caller here passes {"requestData": "<JSON text>"}, so rawParameters holds one entry
     * whose value is the inner JSON as plain text. A Gson parse error propagates to the calling
     * method's catch, and then the request is never sent.
     */
    private void CallRechBusHotelFlightApiPost(String strServiceUrl, final int type, JSONObject params) {
        Gson g = new Gson();
        Map<String, String> rawParameters = g.fromJson(params.toString(), new TypeToken<HashMap<String, String>>() {
        }.getType());

        // The dialog its caller has just shown; a later call replacing pd does not keep this one open.
        final ProgressDialog dialog = pd;
        // A new RestClient is built for each call. enqueue returns at once, so the public request
        // method returns before any reply arrives, and results reach the caller only through the
        // listener.
        Call<JsonObject> apiCall = new RestClient(context).getInstance().get().callAPIS(strServiceUrl, rawParameters);
        apiCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Dismissing first means the dialog closes whichever branch runs below,
                    // including when reading the body throws.
                    progressDismiss(dialog);
                    // A 2xx reply with non-empty body text goes to sendSuccess as serialized JSON.
                    // Every other case becomes a failure carrying the error body text or an
                    // exception message.
                    if (response.isSuccessful()) {
                        String result = response.body().toString();
                        if (Utils.isNotEmpty(result)) {
                            sendSuccess(type, 0, result);
                        } else {
                            // A successful reply whose serialized body is empty is reported as a
                            // failure, not a success.
                            try {
                                result = response.errorBody().string();
                                Debug.e("call", "Empty content");
                                sendFailure(type, 0, result, null);
                            } catch (Exception e) {
                                Debug.e("call", "Empty content Exception");
                                sendFailure(type, 0, e.getMessage(), null);
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Non-2xx status: the server's error body text becomes the failure
                        // message. If reading that body throws, the exception is only printed, and
                        // neither the listener nor an alert hears about this request.
                        try {
                            String errorResponse = response.errorBody().string();
                            sendFailure(type, 0, errorResponse, null);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    sendFailure(type, 0, ex.getMessage(), null);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // No response arrived at all, for example on a timeout or a connection error. This
                // is the only path that hands a Throwable to sendFailure.
                progressDismiss(dialog);
                Debug.e("call", "onFailure");
                sendFailure(type, 0, t.getMessage(), t);
            }
        });
    }

    /**
     * GET counterpart of the POST helper. params goes to callSimpleAPISGET unchanged, without
     * requestData wrapping, and the reply is handled the same way. If the caller showed no dialog
     * of its own, the dialog captured here is whatever the previous request left in pd, and this
     * reply will dismiss it if it is still showing.
     */
    private void CallRechBusHotelFlightApiGet(String strServiceUrl, final int type, Map<String, String> params) {
        final ProgressDialog dialog = pd;
        Call<JsonObject> apiCall = new RestClient(context).getInstance().get().callSimpleAPISGET(strServiceUrl, params);
        apiCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    progressDismiss(dialog);
                    if (response.isSuccessful()) {
                        String result = response.body().toString();
                        if (Utils.isNotEmpty(result)) {
                            sendSuccess(type, 0, result);
                        } else {
                            try {
                                result = response.errorBody().string();
                                Debug.e("call", "Empty content");
                                sendFailure(type, 0, result, null);
                            } catch (Exception e) {
                                Debug.e("call", "Empty content Exception");
                                sendFailure(type, 0, e.getMessage(), null);
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            String errorResponse = response.errorBody().string();
                            sendFailure(type, 0, errorResponse, null);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    sendFailure(type, 0, ex.getMessage(), null);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDismiss(dialog);
                Debug.e("call", "onFailure");
                sendFailure(type, 0, t.getMessage(), t);
            }
        });
    }

    /**
     * Sends SecretKey, UID and Checksum as a flat GET map. Each value is prefixed with "", so a
     * null argument is sent as the text "null" rather than as a missing value.
     */
    public void getAppSDKAuth(int requestCode, String secretKey, String uId, String checkSum) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                // No earlier dialog is dismissed first, unlike many later methods. A dialog still
                // showing from another request stays up until that request's own reply arrives.
                pd = ProgressDialog.show(context, "", "Loading...", true, false);
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("SecretKey", "" + secretKey);
                parameters.put("UID", "" + uId);
                parameters.put("Checksum", "" + checkSum);
                Debug.e("url", "App SDK:" + URLs.GetAppSDKAuth);
                CallRechBusHotelFlightApiGet(URLs.GetAppSDKAuth, requestCode, parameters);
            } else {
                // Offline: nothing is sent and the listener gets no callback; only the connection
                // message appears.
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows no progress dialog, and when offline it does nothing at all, not even the connection
     * message. Because pd is left untouched, the GET helper captures whatever dialog it holds, and
     * this reply dismisses that dialog.
     */
    public void getAppVersion(int requestCode, String bundleId, String uId, String checkSum) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("BundleID", "" + bundleId);
                parameters.put("UID", "" + uId);
                parameters.put("Checksum", "" + checkSum);
                Debug.e("url", "App version:" + URLs.GetAppVersion);
                Debug.e("appVersion", "send req:" + parameters.toString());
                CallRechBusHotelFlightApiGet(URLs.GetAppVersion, requestCode, parameters);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * userName, password and kCode pass through Utils.GetEncryptStr before going into the request,
     * while CheckSum is sent as given. The whole object is then serialized to text and wrapped
     * under requestData.
     */
    public void login(int requestCode, String userName, String password, String kCode, String checkSum) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                // cancelable is false, so the user cannot back out of the dialog. It stays until
                // the reply's callback, a later dismiss-then-show or onDestroy closes it.
                pd = ProgressDialog.show(context, "", "Loading...", true, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("EmailId", Utils.GetEncryptStr(userName));
                reqObject.put("Password", Utils.GetEncryptStr(password));
                reqObject.put("KCode", Utils.GetEncryptStr(kCode));
                reqObject.put("Entity", Constant.ENTITY);
                reqObject.put("CheckSum", checkSum);
                // Hash is derived from a fixed constant, not from any argument.
                reqObject.put("Hash", Utils.GetEncryptStr(Constant.BASE_64_HASH_FOR_OTP));
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                Debug.e("url", "login:" + URLs.Login);
                CallRechBusHotelFlightApiPost(URLs.Login, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike login, KCode, CheckSum and OTP are sent exactly as passed, without GetEncryptStr.
     */
    public void OTPVerifyForDevice(int requestCode, String kCode, String checkSum, String oTP) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                pd = ProgressDialog.show(context, "", "Please Wait, We Are Authenticating Your Credentials...", true, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("KCode", kCode);
                reqObject.put("CheckSum", checkSum);
                reqObject.put("OTP", oTP);
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                Debug.e("url", "OTPVerifyForDevice:" + URLs.OTPVerifyForDevice);
                CallRechBusHotelFlightApiPost(URLs.OTPVerifyForDevice, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * AuthCode and KCode come from PreferenceManager, so a session must already be stored. Most
     * fields get the "" prefix, which turns null into "null". PlanType does not: org.json's put
     * removes the key for a null value, so a null planType leaves PlanType out of the request.
     */
    public void getBrowsePlans(int requestCode, String operatorName, String circleName, String mobileNo, String plancatCode, String planType) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                pd = ProgressDialog.show(context, "", "Loading...", true, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                reqObject.put("OperatorName", "" + operatorName);
                reqObject.put("CircleName", "" + circleName);
                reqObject.put("MobileNo", "" + mobileNo);
                reqObject.put("PlanType", planType);
                reqObject.put("BrowseCategoryCode", "" + plancatCode);
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                Debug.e("browse plan", "send req:" + reqObject.toString());
                Debug.e("url", "browse plans:" + URLs.GET_BROWSE_PLANS);
                CallRechBusHotelFlightApiPost(URLs.GET_BROWSE_PLANS, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void findOperatorByMobileNo(int requestCode, String mobileNo) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                // Closes any dialog still held in pd before showing a new one, so repeated lookups
                // never stack dialogs. The older request's callback later finds its captured
                // dialog already closed, and progressDismiss skips it.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                pd = ProgressDialog.show(context, "", "Loading...", true, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                // MobileNo has no "" prefix, so a null mobileNo drops the key from requestData.
                reqObject.put("MobileNo", mobileNo);
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                Debug.e("findOperatorByMobileNo", "send req:" + reqObject.toString());
                Debug.e("url", "findOperatorByMobileNo:" + URLs.FIND_OPERATOR_BY_MOBILENO);
                CallRechBusHotelFlightApiPost(URLs.FIND_OPERATOR_BY_MOBILENO, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a dialog without closing an earlier one. OperatorType is put directly, so a null value
     * omits that key.
     */
    public void getAllOperator(int requestCode, String operatorType) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                pd = ProgressDialog.show(context, "", "Loading...", true, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("OperatorType", operatorType);
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                Debug.e("GetOperatorList", "send req:" + reqObject.toString());
                Debug.e("url", "GetOperatorList:" + URLs.GET_OPERATOR_ALL);
                CallRechBusHotelFlightApiPost(URLs.GET_OPERATOR_ALL, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The request code arrives as requestType, but it is still reported to the listener as the
     * type.
     */
    public void getCircle(int requestType, String operatorType) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                pd = ProgressDialog.show(context, "", "Loading...", true, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("OperatorType", operatorType);
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                Debug.e("getCircle", "send req:" + reqObject.toString());
                Debug.e("url", "getCircle:" + URLs.GET_CIRCLE);
                CallRechBusHotelFlightApiPost(URLs.GET_CIRCLE, requestType, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The five recharge fields are put as given, so any null among them is left out of the JSON.
     * Only AuthCode and KCode are forced to text.
     */
    public void processToRecharge(int requestCode, String operatorType, String amount, String circleCode, String operatorDetails, String number) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                pd = ProgressDialog.show(context, "", "Loading...", true, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("OperatorType", operatorType);
                reqObject.put("Amount", amount);
                reqObject.put("CircleCode", circleCode);
                reqObject.put("OperatorDetails", operatorDetails);
                reqObject.put("Number", number);
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                Debug.e("processToRecharge", "send req:" + reqObject.toString());
                Debug.e("url", "processToRecharge:" + URLs.PROCESS_RECHARGE);
                CallRechBusHotelFlightApiPost(URLs.PROCESS_RECHARGE, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the balance without showing a dialog of its own, so it can run while another
     * request's dialog is up.
     */
    public void getAvailableBal(int requestCode) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                JSONObject reqObject = new JSONObject();
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                Debug.e("AvailableBal", "send req:" + reqObject.toString());
                Debug.e("url", "AvailableBal:" + URLs.AVAILABLE_BAL);
                // pd is cleared only for the helper call, so the callback captures null and this
                // reply never dismisses a dialog another request is showing. pd is restored right
                // after, so onDestroy and later dismiss-then-show steps still see that dialog. If
                // the helper throws, the restore line is skipped and pd stays null.
                ProgressDialog shown = pd;
                pd = null;
                CallRechBusHotelFlightApiPost(URLs.AVAILABLE_BAL, requestCode, parameters);
                pd = shown;
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void getTop10Transactions(int requestCode, String mobileNo) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                // Same dismiss-then-show as findOperatorByMobileNo, which keeps at most this one
                // dialog tracked in pd.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                pd = ProgressDialog.show(context, "", "Loading...", true, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                reqObject.put("MobileNo", "" + mobileNo);
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                Debug.e("Top10Transactions", "send req:" + reqObject.toString());
                Debug.e("url", "Top10Transactions:" + URLs.GET_TOP_10_TRANSACTIONS);
                CallRechBusHotelFlightApiPost(URLs.GET_TOP_10_TRANSACTIONS, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both caller values are forced to text, so a null arrives as "null" instead of a missing key,
     * unlike the recharge request.
     */
    public void raiseComplainByTop10Transactions(int requestCode, String rechargeDetailId, String complainRemark) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                pd = ProgressDialog.show(context, "", "Loading...", true, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                reqObject.put("RechargeDetailId", "" + rechargeDetailId);
                reqObject.put("ComplainRemark", "" + complainRemark);
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                Debug.e("url", "raiseComplain:" + URLs.RAISE_COMP_BY_TOP_10_TRANS);
                Debug.e("raiseComplain", "send req:" + reqObject.toString());
                CallRechBusHotelFlightApiPost(URLs.RAISE_COMP_BY_TOP_10_TRANS, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same request shape as the other session-only calls: just AuthCode and KCode under
     * requestData.
     */
    public void getDepartmentList(int requestCode) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                pd = ProgressDialog.show(context, "", "Loading...", true, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                Debug.e("department", "send req:" + reqObject.toString());
                Debug.e("url", "department:" + URLs.GET_DEPARTMENT_LIST);
                CallRechBusHotelFlightApiPost(URLs.GET_DEPARTMENT_LIST, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds DepartmentId to the session pair. The reply reaches the listener under this method's
     * requestCode.
     */
    public void getProblemList(int requestCode, String departmentId) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                pd = ProgressDialog.show(context, "", "Loading...", true, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                reqObject.put("DepartmentId", "" + departmentId);
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                Debug.e("problem", "send req:" + reqObject.toString());
                Debug.e("url", "problem:" + URLs.GET_PROBLEM_LIST);
                CallRechBusHotelFlightApiPost(URLs.GET_PROBLEM_LIST, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * DepartmentId, ProblemId and Comments are all forced to text next to the session pair.
     */
    public void sendComplain(int requestCode, String departmentId, String problemId, String comments) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                pd = ProgressDialog.show(context, "", "Loading...", true, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                reqObject.put("DepartmentId", "" + departmentId);
                reqObject.put("ProblemId", "" + problemId);
                reqObject.put("Comments", "" + comments);
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                Debug.e("raise complain", "send req:" + reqObject.toString());
                Debug.e("url", "raise complain:" + URLs.RAISE_COMPLAIN);
                CallRechBusHotelFlightApiPost(URLs.RAISE_COMPLAIN, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void getComplainList(int requestCode) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                pd = ProgressDialog.show(context, "", "Loading...", true, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                Debug.e("complain list", "send req:" + reqObject.toString());
                Debug.e("url", "complain list:" + URLs.GET_COMPLAIN_LIST);
                CallRechBusHotelFlightApiPost(URLs.GET_COMPLAIN_LIST, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends TicketId as text together with the session pair.
     */
    public void getComplainConversation(int requestCode, String ticketId) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                pd = ProgressDialog.show(context, "", "Loading...", true, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                reqObject.put("TicketId", "" + ticketId);
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                Debug.e("ComplainConversation", "send req:" + reqObject.toString());
                Debug.e("url", "ComplainConversation:" + URLs.GET_COMPLAIN_CONVERSATION);
                CallRechBusHotelFlightApiPost(URLs.GET_COMPLAIN_CONVERSATION, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Also sends Constant.ENTITY, as login and getBankList do, so the server receives the build's
     * entity value with the session pair.
     */
    public void getLedgerReport(int requestCode) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                pd = ProgressDialog.show(context, "", "Loading...", true, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                reqObject.put("Entity", Constant.ENTITY);
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                Debug.e("LedgerReport", "send req:" + reqObject.toString());
                Debug.e("url", "LedgerReport:" + URLs.GET_LEDGER_REPORT);
                CallRechBusHotelFlightApiPost(URLs.GET_LEDGER_REPORT, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * isMDorD only selects the endpoint; the request body is identical for both values.
     */
    public void getCollectPaymentList(int requestCode, boolean isMDorD) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                pd = ProgressDialog.show(context, "", "Loading...", true, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                String url = "";
                // url is always set here, because the if/else covers both boolean values.
                if (isMDorD) {
                    url = URLs.GET_COLLECT_PAYMENT_LIST_MD;
                } else {
                    url = URLs.GET_COLLECT_PAYMENT_LIST;
                }
                Debug.e("CollectPaymentList", "send req:" + reqObject.toString());
                Debug.e("url", "CollectPaymentList:" + url);
                CallRechBusHotelFlightApiPost(url, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same isMDorD endpoint choice as getCollectPaymentList. ForKCode is sent alongside
     * the session's own KCode, and every field is forced to text.
     */
    public void collectPayment(int requestCode, String forKCode, String event, String uid, String amount, String remarks, boolean isMDorD) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                pd = ProgressDialog.show(context, "", "Loading...", true, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                reqObject.put("ForKCode", "" + forKCode);
                reqObject.put("Event", "" + event);
                reqObject.put("UID", "" + uid);
                reqObject.put("Amount", "" + amount);
                reqObject.put("Remarks", "" + remarks);
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                String url = "";
                if (isMDorD) {
                    url = URLs.ACCEPT_COLLECT_PAYMENT_MD;
                } else {
                    url = URLs.ACCEPT_COLLECT_PAYMENT;
                }
                Debug.e("Accept payment", "send req:" + reqObject.toString());
                Debug.e("url", "accept payment:" + url);
                CallRechBusHotelFlightApiPost(url, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Session-only request with dismiss-then-show.
     */
    public void getPaidToList(int requestCode) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                pd = ProgressDialog.show(context, "", "Loading...", true, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                Debug.e("PaidToList", "send req:" + reqObject.toString());
                Debug.e("url", "PaidToList:" + URLs.GET_PAID_LIST);
                CallRechBusHotelFlightApiPost(URLs.GET_PAID_LIST, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * PayTo and Entity are put directly, while the session fields get the "" prefix.
     */
    public void getBankList(int requestCode, String payTo) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                pd = ProgressDialog.show(context, "", "Loading...", true, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                reqObject.put("Entity", Constant.ENTITY);
                reqObject.put("PayTo", payTo);
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                Debug.e("banklist", "send req:" + reqObject.toString());
                Debug.e("url", "banklist:" + URLs.GET_BANK_LIST);
                CallRechBusHotelFlightApiPost(URLs.GET_BANK_LIST, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void getCityList(int requestCode) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                pd = ProgressDialog.show(context, "", "Loading...", true, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                Debug.e("citylist", "send req:" + reqObject.toString());
                Debug.e("url", "citylist:" + URLs.GET_CITY_LIST);
                CallRechBusHotelFlightApiPost(URLs.GET_CITY_LIST, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The endpoint depends on the build's Constant.ENTITY, which selects one of three URLs. If
     * ENTITY matches none of the three, url keeps its initial value, and that value is what gets
     * posted.
     */
    public void netBankingPayment(int requestCode, String makePaymentTo, String amount, String transactionId, String bankName, String remarks) {
        String url = "";
        try {
            if (Utils.isNetworkAvailable(context)) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                // indeterminate is false here, unlike the list requests, but the dialog is still
                // not cancelable.
                pd = ProgressDialog.show(context, "", "Loading...", false, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                reqObject.put("MakePaymentTo", "" + makePaymentTo);
                reqObject.put("Amount", "" + amount);
                reqObject.put("TransactionID", "" + transactionId);
                reqObject.put("TransferringBank", "" + bankName);
                reqObject.put("Remarks", "" + remarks);
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                if (Constant.ENTITY == Constant.AGENT) {
                    url = URLs.NET_BANKING_PAYMENT;
                } else if (Constant.ENTITY == Constant.DISTRIBUTOR) {
                    url = URLs.D_NET_BANKING_PAYMENT;
                } else if (Constant.ENTITY == Constant.MASTER_DISTRIBUTOR) {
                    url = URLs.MD_NET_BANKING_PAYMENT;
                }
                Debug.e("netBanking", "send req:" + reqObject.toString());
                Debug.e("url", "netBanking:" + url);
                CallRechBusHotelFlightApiPost(url, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Selects its endpoint by entity the same way netBankingPayment does, with the cheque details
     * in the body.
     */
    public void chequePayment(int requestCode, String makePaymentTo, String amount, String
            chequeNumber, String depositingBankName, String depositingBranch, String issuingBankName, String
                                      issuingBankBranch, String cityName, String remarks) {
        String url = "";
        try {
            if (Utils.isNetworkAvailable(context)) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                pd = ProgressDialog.show(context, "", "Loading...", false, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                reqObject.put("MakePaymentTo", "" + makePaymentTo);
                reqObject.put("Amount", "" + amount);
                reqObject.put("ChequeNumber", "" + chequeNumber);
                reqObject.put("DepositingBankName", "" + depositingBankName);
                reqObject.put("DepositingBranch", "" + depositingBranch);
                reqObject.put("IssuingBankName", "" + issuingBankName);
                reqObject.put("IssuingBankBranch", "" + issuingBankBranch);
                reqObject.put("CityName", "" + cityName);
                reqObject.put("Remarks", "" + remarks);
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                if (Constant.ENTITY == Constant.AGENT) {
                    url = URLs.CHEQUE_PAYMENT;
                } else if (Constant.ENTITY == Constant.DISTRIBUTOR) {
                    url = URLs.D_CHEQUE_PAYMENT;
                } else if (Constant.ENTITY == Constant.MASTER_DISTRIBUTOR) {
                    url = URLs.MD_CHEQUE_PAYMENT;
                }
                Debug.e("cheque", "send req:" + reqObject.toString());
                Debug.e("url", "cheque:" + url);
                CallRechBusHotelFlightApiPost(url, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Entity-based endpoint selection again. uploadSlip travels as a string field inside
     * requestData, like every other value here.
     */
    public void cashPayment(int requestCode, String makePaymentTo, String amount, String
            bankName, String branchName, String transactionId, String uploadSlip, String remarks) {
        String url = "";
        try {
            if (Utils.isNetworkAvailable(context)) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                pd = ProgressDialog.show(context, "", "Loading...", false, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                reqObject.put("MakePaymentTo", "" + makePaymentTo);
                reqObject.put("Amount", "" + amount);
                reqObject.put("BankName", "" + bankName);
                reqObject.put("BankCode", "" + branchName);
                reqObject.put("TransactionID", "" + transactionId);
                reqObject.put("UploadSlip", "" + uploadSlip);
                reqObject.put("Remarks", "" + remarks);
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                if (Constant.ENTITY == Constant.AGENT) {
                    url = URLs.CASH_PAYMENT;
                } else if (Constant.ENTITY == Constant.DISTRIBUTOR) {
                    url = URLs.D_CASH_PAYMENT;
                } else if (Constant.ENTITY == Constant.MASTER_DISTRIBUTOR) {
                    url = URLs.MD_CASH_PAYMENT;
                }
                Debug.e("cash", "send req:" + reqObject.toString());
                Debug.e("url", "cash:" + url);
                CallRechBusHotelFlightApiPost(url, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * These fields are not wrapped in requestData, and no AuthCode is sent. The flat object is
     * converted to a map and posted through callUPIAddPaymentAPIS, whose reply is typed as a raw
     * ResponseBody instead of a JsonObject.
     */
    public void UPIAddressPayment(int requestCode, String upiAddress, String amount,
                                  String checkSum) {
        String url = "";
        try {
            if (Utils.isNetworkAvailable(context)) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                pd = ProgressDialog.show(context, "", "Loading...", false, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("Kcode", "" + PreferenceManager.getKCode());
                reqObject.put("UPIAddress", "" + upiAddress);
                reqObject.put("Amount", "" + amount);
                reqObject.put("Checksum", "" + checkSum);
                if (Constant.ENTITY == Constant.AGENT) {
                    url = URLs.UPI_ADD_PAYMENT;
                } else if (Constant.ENTITY == Constant.DISTRIBUTOR) {
                    url = URLs.UPI_ADD_PAYMENT_D;
                } else if (Constant.ENTITY == Constant.MASTER_DISTRIBUTOR) {
                    url = URLs.UPI_ADD_PAYMENT_MD;
                }
                Debug.e("url", "UPI Add:" + url);
                Debug.e("UPI Pay", "send req:" + reqObject.toString());
                Gson g = new Gson();
                // Every value was forced to text above, so Gson can read each one as a String.
                Map<String, String> rawParameters = g.fromJson(reqObject.toString(), new TypeToken<HashMap<String, String>>() {
                }.getType());
                final ProgressDialog dialog = pd;
                Call<ResponseBody> apiCall = new RestClient(context).getInstance().get().callUPIAddPaymentAPIS(url, rawParameters);
                apiCall.enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Follows the shared helpers' flow, except that the body is read with
                            // string(), which consumes the raw response stream, and results go out
                            // under requestCode.
                            progressDismiss(dialog);
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                if (Utils.isNotEmpty(result)) {
                                    sendSuccess(requestCode, 0, result);
                                } else {
                                    try {
                                        result = response.errorBody().string();
                                        Debug.e("call", "Empty content");
                                        sendFailure(requestCode, 0, result, null);
                                    } catch (Exception e) {
                                        Debug.e("call", "Empty content Exception");
                                        sendFailure(requestCode, 0, e.getMessage(), null);
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // As in the helpers, a failure to read the error body is only
                                // printed, and the listener gets no callback.
                                try {
                                    String errorResponse = response.errorBody().string();
                                    sendFailure(requestCode, 0, errorResponse, null);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            sendFailure(requestCode, 0, ex.getMessage(), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failure: closes the captured dialog and passes the Throwable
                        // on, so the error alert appears.
                        progressDismiss(dialog);
                        Debug.e("call", "onFailure");
                        sendFailure(requestCode, 0, t.getMessage(), t);
                    }
                });
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a new dialog without closing an earlier one still held in pd.
     */
    public void getSourceCityList(int requestCode) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                pd = ProgressDialog.show(context, "", "Loading...", true, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                Debug.e("source city", "send req:" + reqObject.toString());
                Debug.e("url", "source city:" + URLs.GET_SOURCE_CITY);
                CallRechBusHotelFlightApiPost(URLs.GET_SOURCE_CITY, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dismiss-then-show, then sends SourceId as text with the session pair.
     */
    public void getDestinationCityList(int requestCode, String sourceId) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                pd = ProgressDialog.show(context, "", "Loading...", true, false);
                JSONObject reqObject = new JSONObject();
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                reqObject.put("SourceId", "" + sourceId);
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                Debug.e("Desti city", "send req:" + reqObject.toString());
                Debug.e("url", "Desti city:" + URLs.GET_DESTINATION_CITY);
                CallRechBusHotelFlightApiPost(URLs.GET_DESTINATION_CITY, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sent as a flat GET map. DateOfJourney is passed through as text in whatever format the
     * caller supplies.
     */
    public void getBusAvailableList(int requestCode, String sourceId, String destId, String doj) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                pd = ProgressDialog.show(context, "", "Searching all the available Buses on this Route", true, false);
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("AuthCode", "" + PreferenceManager.getSessionId());
                parameters.put("KCode", "" + PreferenceManager.getKCode());
                parameters.put("SourceId", "" + sourceId);
                parameters.put("DestinationId", "" + destId);
                parameters.put("DateOfJourney", "" + doj);
                Debug.e("url", "bus available:" + URLs.GET_BUS_AVAILABLE);
                Debug.e("bus available", "send req:" + parameters.toString());
                CallRechBusHotelFlightApiGet(URLs.GET_BUS_AVAILABLE, requestCode, parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows no dialog. Like getAppVersion, its reply dismisses whatever dialog pd held when it was
     * sent, for instance the one from getBusAvailableList if that is still open.
     */
    public void getBusFilterData(int requestCode, String filterRequestId) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                JSONObject reqObject = new JSONObject();
                reqObject.put("AuthCode", "" + PreferenceManager.getSessionId());
                reqObject.put("KCode", "" + PreferenceManager.getKCode());
                reqObject.put("FilterRequestId", "" + filterRequestId);
                JSONObject parameters = new JSONObject();
                parameters.put("requestData", reqObject.toString());
                Debug.e("url", "bus filterData:" + URLs.GET_BUS_FILTER_DATA);
                Debug.e("call", "send req:" + reqObject.toString());
                CallRechBusHotelFlightApiPost(URLs.GET_BUS_FILTER_DATA, requestCode,
                        parameters);
            } else {
                messages.showErrorInConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Strips every backslash, then removes quotes that wrap an object or array. For example,
     * "{\"x\":1}" loses its backslashes to become "{"x":1}", then "{ turns into { and }" turns
     * into }, giving {"x":1}. Any quote-brace pair inside string content is removed as well.
     */
    private String createJSONString(String data) {
        return data.replaceAll("\\\\", "").replaceAll("\"\\{", "{")
                .replaceAll("\\}\"", "}").replaceAll("\"\\[",
                        "[").replaceAll("\\]\"", "]");
    }

    /**
     * Accepts null and a dialog that is already closed. Either case can occur when a newer
     * request's dismiss-then-show got there first.
     */
    private void progressDismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Binds to the activity only; no listener is set here, so setListner must follow.
     */
    public APIManager(Activity baseActivity) {
        this.context = baseActivity;
        messages = new AlertMessages(baseActivity);
    }

    /**
     * Casts the activity to onApiListener. An activity that does not implement the interface
     * throws ClassCastException here.
     */
    public void setListner(Activity act) {
        apiListener = (APIManager.onApiListener) act;
    }

    /**
     * Replaces any previous listener; only one receives results at a time.
     */
    public void setListner(APIManager.onApiListener act) {
        apiListener = act;
    }

    /**
     * Logs the request code, then passes the result through convertUnicodeToSymbol. Every call in
     * this class passes 0 for id.
     */
    private void sendSuccess(int type, int id, String result) {
        Debug.e("sendSuccess type", "--" + type);
        if (apiListener != null) {
            apiListener.onApiSuccess(type, id, convertUnicodeToSymbol(result));
        }
    }

    /**
     * Swaps an empty message for "Network Failure!", shows it in an error alert wired to
     * dialogSuccessListener, then notifies the listener. The alert appears even when no listener
     * is set, so a failure can finish the activity on its own.
     */
    private void sendFailure(int type, int id, String error, Throwable t) {
        if (Utils.isEmpty(error)) {
            error = "Network Failure!";
        }

        if (t != null) {
            messages.showCustomSuccessMessage("Error", "" + error, dialogSuccessListener);
        } else {

            messages.showCustomSuccessMessage("Error", "" + error, dialogSuccessListener);
        }
        if (apiListener != null) {
            apiListener.onApiFailure(type, id, error);
        }

    }

    /**
     * Forwards to onApiFinish only when a listener is set.
     */
    private void sendFinish(int type, int id, String error) {
        if (apiListener != null) {
            apiListener.onApiFinish(type, id, error);
        }
    }

    /**
     * Closes only the dialog currently in pd. Dialogs from earlier overlapping requests close only
     * through their own callbacks or a later dismiss-then-show.
     */
    public void onDestroy() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }

    }

    /**
     * Callback contract: type is the requestCode the caller passed in, which lets one listener
     * tell replies apart when several requests are in flight.
     */
    public interface onApiListener {

        /**
         * result is the reply body text after u0026 has been replaced with an ampersand.
         */
        void onApiSuccess(int type, int id, String result);

        /**
         * error is the server's error body, an exception message, or "Network Failure!" when that
         * text was empty. An error alert is shown before this call.
         */
        void onApiFailure(int type, int id, String error);

        void onApiFinish(int type, int id, String error);
    }

}
