// Stand-in for the ironSource SDK (com.ironsource.mediationsdk.ISBannerSize): banner sizes.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();

    private ISBannerSize() {
    }
}
