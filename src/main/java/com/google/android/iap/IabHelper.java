package com.google.android.iap;

/**
 * Helpers for in-app billing.
 */
public class IabHelper {

    private static final String[] RESPONSE_DESCRIPTIONS = {
        "OK",
        "User canceled",
        "Service unavailable",
        "Billing unavailable",
        "Item unavailable",
        "Developer error",
        "Error",
        "Item already owned",
        "Item not owned"
    };

    /**
     * Returns a short text for an in-app billing response code.
     */
    public static String getResponseDesc(int code) {
        if (code >= 0 && code < RESPONSE_DESCRIPTIONS.length) {
            return RESPONSE_DESCRIPTIONS[code];
        }
        return "Unknown response code " + code;
    }
}
