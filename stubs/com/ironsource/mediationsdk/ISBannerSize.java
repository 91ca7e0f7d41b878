// Stand-in for the ironSource ad SDK's banner sizes (no ad is served).
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
}
