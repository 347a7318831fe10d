/*
 * Stand-in for Google's ad SDK: the AdMob network adapter, whose class names the extras of a request.
 */
package com.google.ads.mediation.admob;

/**
 * Empty in this stub; the SDK's AdMobAdapter holds the AdMob mediation code, while here its class
 * only serves as a key.
 */
public class AdMobAdapter {
}
