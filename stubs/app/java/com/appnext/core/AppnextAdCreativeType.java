/*
 * Stand-in for the Appnext SDK (not served here): the creative type of a loaded ad; nothing is
 * ever loaded, and the callers name no value.
 */
package com.appnext.core;

public enum AppnextAdCreativeType {
}
