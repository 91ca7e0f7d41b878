// Stand-in for the ironSource ad SDK's banner view: a real, empty layout; its load always fails (no ad is served).
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private BannerListener bannerListener;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
    }

    public void setBannerListener(BannerListener listener) {
        bannerListener = listener;
    }

    void loadFailed(IronSourceError error) {
        if (bannerListener != null)
            bannerListener.onBannerAdLoadFailed(error);
    }

    void destroy() {
        bannerListener = null;
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
    }
}
