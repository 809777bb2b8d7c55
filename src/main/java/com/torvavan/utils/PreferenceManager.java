package com.torvavan.utils;

/**
 * The SDK session (AuthCode) and KCode, set from the SDK key authorisation reply and kept for the
 * life of the process.
 */
public class PreferenceManager {

    private static String sessionId;
    private static String kCode;

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String id) {
        sessionId = id;
    }

    public static String getKCode() {
        return kCode;
    }

    public static void setKCode(String code) {
        kCode = code;
    }
}
