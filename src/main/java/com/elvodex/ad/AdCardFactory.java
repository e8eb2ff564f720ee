package com.elvodex.ad;

import android.content.Context;

import com.duapps.ad.entity.strategy.NativeAd;
import com.elvodex.ad.card.AdCardView;
import com.elvodex.ad.card.BigCardView;

/**
 * Builds the card view of a type for an ad; null when there is no ad.
 */
public class AdCardFactory {

    public static AdCardView create(Context context, CardType type, NativeAd ad) {
        if (ad == null) {
            return null;
        }
        switch (type) {
            case SWIPENEWBIGCARD:
                return new BigCardView(context, ad, true);
            default:
                return null;
        }
    }
}
