/*
 * Stand-in for Facebook Audience Network (its SDK cannot run on the JVM): what every ad is to its
 * listener.
 */
package com.facebook.ads;

public interface Ad {
}
