/*
 * Shared string constants: user-facing error messages, key names, user-type values, and the
 * broadcast action, extra keys and Approve/Reject values that NotificationUtils puts on its
 * action-button intents.
 */
package com.android.b2b.billguru.utils;

public class Constants {

    public static final String API_RESPONSE_ISSUE = "Api response issue.";

    public static final String NETWORK_ISSUE = "Check your internet or restart app. ";
    public static final String VERIFY_OTP = "verifyOtp";

    /**
     * These are the same strings as AppPreference's USER_TYPE, USER_NAME and PASSWORD keys.
     */
    public static final String USER_TYPE = "UserType";
    public static final String USER_NAME = "UserName";
    public static final String PASSWORD = "Password";


    public static final String SECRET_KEY = "secretKey";
    public static final String RETAILER = "Retailer";
    public static final String MASTER = "Master";


    public static final String ACTION_NOTIFICATION = "com.business.b2b.firstshopACTION_NOTIFICATION";
    /**
     * Extra keys for the action broadcast; ACTION carries REJECT or APPROVE, and NOTIFICATION_KEY
     * carries the notification's key.
     */
    public static final String ACTION = "actionKey";
    public static final String NOTIFICATION_KEY = "notificationKey";
    public static final String REJECT = "reject";
    public static final String APPROVE = "approve";

}
