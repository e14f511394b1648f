/*
 * Stand-in for the Appnext SDK (not served here): the error a banner or native ad reports; every
 * request answers "No Ads".
 */
package com.appnext.core;

public class AppnextError {

    private final String message;

    public AppnextError(String message) {
        this.message = message;
    }
}
