package com.elvodex.menu.item;

import android.content.Context;
import android.view.View;

import com.duapps.ad.DuNativeAd;

/**
 * An ad shown as an item of a sector; its icon comes from the ad's URL, its clicks go to the ad.
 */
public class MenuAdItem extends FanMenuItem {
    private DuNativeAd ad;

    public MenuAdItem(Context context, DuNativeAd ad) {
        super(context, "ad:" + ad.getTitle(), ad.getTitle(), null, false);
        this.ad = ad;
    }

    public DuNativeAd getAd() {
        return ad;
    }

    public void registerView(View view) {
        ad.registerViewForInteraction(view);
    }

    @Override
    public void onClick(View view) {
    }
}
