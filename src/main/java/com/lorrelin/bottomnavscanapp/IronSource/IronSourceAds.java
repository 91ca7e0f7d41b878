/*
 * Wraps the IronSource mediation SDK in static helpers for one interstitial ad and one banner at a
 * time. initIronSource does the SDK setup: it validates the integration, uses the advertiser ID as
 * the user ID and starts the SDK with productionAppKey. showInterstitialAd shows a loaded
 * interstitial and forwards SDK events to an optional caller listener, reloading after each close.
 * loadBanner and destroyBanner manage the single banner view held in a static field. All state is
 * static, so every caller shares the same reload flag and banner.
 */
package com.lorrelin.bottomnavscanapp.IronSource;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSourceAds {
    /**
     * App key passed to IronSource.init in initIronSource, so it must hold the right value before
     * that call.
     */
    public static String productionAppKey = "YOUR_PRODUCTION_APP_KEY";
    public static String debugAppKey = "YOUR_DEBUG_APP_KEY";
    /**
     * Lets the not-ready branch of showInterstitialAd request a load only once. It starts true, is
     * set false after that first request and is never reset here, so later reloads come only from
     * the closed callback.
     */
    private static Boolean shouldReloadInterstitial = true;
    /**
     * The banner last created by loadBanner, or null. Being static, it outlives the Activity it
     * was created with until destroyBanner destroys and clears it.
     */
    private static IronSourceBannerLayout mIronSourceBannerLayout;
    private static String TAG="IronSourceAds";

    /**
     * Sets client-side callbacks on the Supersonic config and the user ID before IronSource.init,
     * then turns on network-state tracking for the given Activity.
     */
    public static void initIronSource(Activity ac) {
        IntegrationHelper.validateIntegration(ac);
        String id = IronSource.getAdvertiserId(ac);
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        IronSource.setUserId(id);
        IronSource.init(ac, productionAppKey);
        IronSource.shouldTrackNetworkState(ac, true);

    }

    public static void loadInterstitialAd() {
        IronSource.loadInterstitial();
    }

    /**
     * Returns true when a loaded ad is shown and false otherwise. Only the first listener argument
     * is used, and it is optional: a call with no arguments passes an empty array, and an explicit
     * null array is also checked. Each successful call registers a new InterstitialListener that
     * replaces the previous one, so SDK events go to the most recent caller.
     */
    public static boolean showInterstitialAd(InterstitialAdListener... listener) {

        if (IronSource.isInterstitialReady()) {

            IronSource.setInterstitialListener(new InterstitialListener() {
                /**
                 * Invoked when Interstitial Ad is ready to be shown after load function was called.
                 */
                @Override
                public void onInterstitialAdReady() {
                    Log.e(TAG, "IronSource Interstitial Ad Ready");
                }


                /**
                 * invoked when there is no Interstitial Ad available after calling load function.
                 */
                @Override
                public void onInterstitialAdLoadFailed(IronSourceError error) {
                    Log.e(TAG, "IronSource Interstitial Ad load Failed");
                    if (listener != null)
                        if (listener.length != 0) {
                            listener[0].onAdFailed(error.getErrorMessage());
                        }
                }

                /**
                 * Invoked when the Interstitial Ad Unit is opened.
                 */
                @Override
                public void onInterstitialAdOpened() {
                    Log.e(TAG, "IronSource Interstitial Ad Opened");
                }

                /*
                 * Invoked when the ad is closed; a new interstitial is loaded afterwards
                 */
                @Override
                public void onInterstitialAdClosed() {
                    Log.e(TAG, "IronSource Interstitial Ad Closed");
                    if (listener != null)
                        if (listener.length != 0) {
                            listener[0].onAdClosed();
                        }
                    // Reloads right after close so that a later showInterstitialAd call can find a
                    // ready ad.
                    IronSource.loadInterstitial();
                }

                /*
                 * Invoked when the Interstitial Ad Unit fails to show.
                 */
                @Override
                public void onInterstitialAdShowFailed(IronSourceError error) {
                    Log.e(TAG, "IronSource Interstitial Ad Show Failed");
                    if (listener != null)
                        if (listener.length != 0) {
                            listener[0].onAdFailed(error.getErrorMessage());
                        }
                }

                /*
                 * Invoked when end user clicked on the interstitial ad
                 */
                @Override
                public void onInterstitialAdClicked() {
                    Log.e(TAG, "IronSource Interstitial Ad Clicked");
                }

                /*
                 * Invoked when the Interstitial Ad was shown successfully.
                 */
                @Override
                public void onInterstitialAdShowSucceeded() {
                    Log.e(TAG, "IronSource Interstitial Ad Show Succeeded");
                    if (listener != null)
                        if (listener.length != 0) {
                            listener[0].onAdShowed();
                        }
                }
            });

            IronSource.showInterstitial();

            return true;
        } else {
            // No ad is ready, so the caller is told the ad closed rather than failed, which lets a
            // flow waiting on the ad continue at once.
            if (listener != null)
                if (listener.length != 0) {
                    listener[0].onAdClosed();
                }
            if (shouldReloadInterstitial) {
                IronSource.loadInterstitial();
                shouldReloadInterstitial = false;
            }
        }
        return false;
    }

    /**
     * Replaces any earlier banner with a new standard-size one, adds it to frameLayoutBanner so it
     * fills the container, then loads it. The container is made visible only in onBannerAdLoaded,
     * so after a failed load its visibility stays as the caller set it.
     */
    public static void loadBanner(Activity activity, FrameLayout frameLayoutBanner) {
        if (mIronSourceBannerLayout != null)
            IronSource.destroyBanner(mIronSourceBannerLayout);

        mIronSourceBannerLayout = IronSource.createBanner(activity, ISBannerSize.BANNER);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Index 0 makes the banner the first child, drawn beneath any other children of the
        // container.
        frameLayoutBanner.addView(mIronSourceBannerLayout, 0, layoutParams);


        if (mIronSourceBannerLayout != null) {
            mIronSourceBannerLayout.setBannerListener(new BannerListener() {
                @Override
                public void onBannerAdLoaded() {
                    // make the banner container visible as soon as the banner is ready
                    frameLayoutBanner.setVisibility(View.VISIBLE);
                    Log.e("TESTTAG", "Ad Loaded");
                }

                @Override
                public void onBannerAdLoadFailed(IronSourceError error) {
                    Log.e("TESTTAG", "onBannerAdLoadFailed " + error.getErrorMessage());
                }

                @Override
                public void onBannerAdClicked() {
                    Log.e("TESTTAG", "onBannerAdClicked");
                }

                @Override
                public void onBannerAdScreenPresented() {
                    Log.e("TESTTAG", "onBannerAdScreenPresented");
                }

                @Override
                public void onBannerAdScreenDismissed() {
                    Log.e("TESTTAG", "onBannerAdScreenDismissed");
                }

                @Override
                public void onBannerAdLeftApplication() {
                    Log.e("TESTTAG", "onBannerAdLeftApplication");
                }
            });

            IronSource.loadBanner(mIronSourceBannerLayout);

        } else {
            Toast.makeText(activity, "IronSource.createBanner returned null", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Destroys the banner, so the static field no longer holds the activity that showed it.
     */
    public static void destroyBanner() {
        if (mIronSourceBannerLayout != null) {
            IronSource.destroyBanner(mIronSourceBannerLayout);
            // Clearing the field keeps a later loadBanner from destroying the same banner a second
            // time.
            mIronSourceBannerLayout = null;
        }
    }

    /**
     * Callbacks for showInterstitialAd. onAdClosed is also called when no ad was ready, and
     * onAdFailed receives the SDK error message for both load and show failures.
     */
    public interface InterstitialAdListener {
        public void onAdShowed();

        public void onAdFailed(String error);

        public void onAdClosed();
    }

}
