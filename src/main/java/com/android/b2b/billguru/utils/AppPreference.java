/*
 * Keeps the signed-in user's profile, saved credentials, wallet balances and feature flags in the
 * private SharedPreferences file billGuruPref, behind a lazily created singleton. getInstance must
 * run before any other method, because it opens the file into the static preferences field.
 * setUserData writes the whole profile in one edit, while the narrower setters change single keys.
 * Every write uses apply, so getters see new values at once and the values reach disk later.
 */
package com.android.b2b.billguru.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.b2b.billguru.models.UserData;

public class AppPreference {

    private static final String PREF_NAME = "billGuruPref";

    /**
     * These strings are the stored key names; changing one makes existing installs lose the value
     * saved under the old name.
     */
    private static final String OWNER_ID = "ownerId";
    private static final String OWNER_NAME = "OwnerName";
    private static final String FIRM_NAME = "FirmName";
    private static final String USER_TYPE = "UserType";
    private static final String USER_IMAGE = "ImageUrl";
    private static final String USER_NAME = "UserName";
    private static final String PASSWORD = "Password";
    private static final String MAIN_BALANCE = "MainBalance";
    private static final String MAIN_BALANCE_2 = "MainBalance2";
    private static final String LAST_SEEN = "LastSeen";
    private static final String STATUS = "Status";
    private static final String URL = "URL";
    /**
     * Holds a boolean, which isTCouponIdRequired reads back.
     */
    private static final String COUPON_ID = "couponId";
    private static final String TPIN_REQ = "tPinReq";
    private static final String IS_REMEMBERED = "isRemembered";
    private static final String SALT_KEY = "saltKey";
    private static final String IS_PREPAID_WALLET = "isPrepaidWallet";
    private static final String IS_UTILITY_WALLET = "isUtilityWallet";


    private static AppPreference sInstance;
    private static SharedPreferences preferences;

    private static final Object lock = new Object();

    /**
     * Only the first call's Context opens the file; later calls return the same instance and
     * ignore their argument.
     */
    public static AppPreference getInstance(Context context) {
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                    sInstance = new AppPreference();
                }
            }
        }
        return sInstance;
    }

    /**
     * Removes every key, including the remembered username, the password and the IS_REMEMBERED
     * flag, so afterwards all getters return their defaults.
     */
    public void clearPreference() {
        preferences.edit().clear().apply();

    }

    /**
     * Also overwrites USER_NAME and PASSWORD but leaves IS_REMEMBERED untouched. A null string
     * value removes its key, and the matching getter then reports an empty string.
     */
    public void setUserData(UserData userData) {
        preferences.edit()
                .putString(OWNER_ID, userData.getId())
                .putString(OWNER_NAME, userData.getOwnerName())
                .putString(FIRM_NAME, userData.getFirmName())
                .putString(USER_TYPE, userData.getUserType())
                .putString(USER_IMAGE, userData.getImageUrl())
                .putString(USER_NAME, userData.getUserName())
                .putString(PASSWORD, userData.getPassword())
                .putString(MAIN_BALANCE, userData.getMainBalance())
                .putString(MAIN_BALANCE_2, userData.getMainBalanceTwo())
                .putString(LAST_SEEN, userData.getLastSeen())
                .putBoolean(STATUS, userData.getStatus())
                .putString(URL, userData.getURL())
                .putBoolean(COUPON_ID, userData.getCouponid())
                .putBoolean(TPIN_REQ, userData.getTpin())
                .putString(SALT_KEY, userData.getSaltKey())
                .putBoolean(IS_PREPAID_WALLET, userData.isPrepaidWallet())
                .putBoolean(IS_UTILITY_WALLET, userData.isUtilityWallet())
                .apply();
    }

    /**
     * Writes only the credentials and the remember flag; the rest of the profile keeps whatever
     * setUserData stored.
     */
    public void setUserNamePassword(String userName, String password, boolean isChecked) {
        preferences.edit()
                .putString(USER_NAME, userName)
                .putString(PASSWORD, password)
                .putBoolean(IS_REMEMBERED, isChecked)
                .apply();
    }

    public void setBalance(String mainBalance) {
        preferences.edit().putString(MAIN_BALANCE, mainBalance).apply();
    }

    public void setBalanceTwo(String mainBalanceTwo) {
        preferences.edit().putString(MAIN_BALANCE_2, mainBalanceTwo).apply();
    }

    /**
     * Defaults to false, so credentials count as not remembered until setUserNamePassword stores
     * true.
     */
    public boolean isRemembered() {
        return preferences.getBoolean(IS_REMEMBERED, false);
    }

    /**
     * String getters return an empty string for a missing key, for example before any login or
     * after clearPreference.
     */
    public String getOwnerId() {
        return preferences.getString(OWNER_ID, "");
    }


    public String getOwnerName() {
        return preferences.getString(OWNER_NAME, "");
    }

    public String getFirmName() {
        return preferences.getString(FIRM_NAME, "");
    }

    public String getUserType() {
        return preferences.getString(USER_TYPE, "");
    }

    public String getUserImage() {
        return preferences.getString(USER_IMAGE, "");
    }

    public String getUserName() {
        return preferences.getString(USER_NAME, "");
    }

    public String getPassword() {
        return preferences.getString(PASSWORD, "");
    }

    public void setPassword(String password) {
        preferences.edit().putString(PASSWORD, password).apply();
    }

    public String getMainBalance() {
        return preferences.getString(MAIN_BALANCE, "");
    }

    public String getMainBalanceTwo() {
        return preferences.getString(MAIN_BALANCE_2, "");
    }

    public String getLastSeen() {
        return preferences.getString(LAST_SEEN, "");
    }

    public String getURL() {
        return preferences.getString(URL, "");
    }

    public String getSaltKey() {
        return preferences.getString(SALT_KEY, "");
    }

    /**
     * Boolean flags other than isRemembered default to true, so with nothing stored
     * isTPinRequired, isPrepaidWallet and the others all report true.
     */
    public boolean isStatus() {
        return preferences.getBoolean(STATUS, true);
    }

    public boolean isTCouponIdRequired() {
        return preferences.getBoolean(COUPON_ID, true);
    }

    public boolean isTPinRequired() {
        return preferences.getBoolean(TPIN_REQ, true);
    }

    public boolean isPrepaidWallet() {
        return preferences.getBoolean(IS_PREPAID_WALLET, true);
    }

    public boolean isUtilityWallet() {
        return preferences.getBoolean(IS_UTILITY_WALLET, true);
    }
}
