/*
 * Holds the ad unit ids as shared static strings for banners and interstitials.
 */
package com.lorrelin.bottomnavscanapp;

public class MyConstants {
    public static String BANNERID= "YOUR_BANNER_AD_UNIT_ID";
    public static String INTERSTITIAL="YOUR_INTERSTITIAL_AD_UNIT_ID";
   
}
