// Stand-in for the DU Ad Platform SDK (com.duapps.ad.entity.strategy): the ad data a DuNativeAd
// carries (DuNativeAd.getRealSource).
package com.duapps.ad.entity.strategy;

public class NativeAd {
    private final String adTitle;
    private final String adCallToAction;
    private final String adIconUrl;
    private final String adCoverImageUrl;

    public NativeAd(String adTitle, String adCallToAction, String adIconUrl, String adCoverImageUrl) {
        this.adTitle = adTitle;
        this.adCallToAction = adCallToAction;
        this.adIconUrl = adIconUrl;
        this.adCoverImageUrl = adCoverImageUrl;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public String getAdIconUrl() {
        return adIconUrl;
    }

    public String getAdCoverImageUrl() {
        return adCoverImageUrl;
    }
}
