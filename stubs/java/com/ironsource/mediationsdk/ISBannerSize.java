// Stand-in for the ironSource SDK (com.ironsource.mediationsdk), which no registry here serves.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
}
