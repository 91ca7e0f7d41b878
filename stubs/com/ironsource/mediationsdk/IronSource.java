// Stand-in for the ironSource ad SDK (an ad service, not rebuilt here): it serves no ad. No interstitial is ever
// ready and every banner load reports onBannerAdLoadFailed.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static InterstitialListener interstitialListener;

    /**
     * Always empty, where the real SDK returns the device's advertising ID.
     */
    public static String getAdvertiserId(Activity activity) {
        return "";
    }

    public static void setUserId(String userId) {
    }

    public static void init(Activity activity, String appKey) {
    }

    public static void shouldTrackNetworkState(Activity activity, boolean track) {
    }

    public static void loadInterstitial() {
        // Every load fails at once instead of fetching an ad.
        if (interstitialListener != null)
            interstitialListener.onInterstitialAdLoadFailed(new IronSourceError("No ads to show"));
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void showInterstitial() {
        if (interstitialListener != null)
            interstitialListener.onInterstitialAdShowFailed(new IronSourceError("No ads to show"));
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        banner.loadFailed(new IronSourceError("No ads to show"));
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroy();
    }
}
