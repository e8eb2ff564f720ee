package com.elvodex.ad.card;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duapps.ad.entity.strategy.NativeAd;

/**
 * An ad card: a subclass inflates its layout into this view (initViews) and shows the ad in it
 * (bindData). The constructor binds nothing, so a subclass binds once its own fields are set.
 */
public abstract class AdCardView extends FrameLayout {
    protected Context context;
    protected NativeAd ad;
    /**
     * True for an ad of DU's own network.
     */
    protected boolean isDUAd;
    protected ImageView coverView;
    protected ImageView iconView;
    protected TextView titleView;
    protected TextView ctaView;
    protected boolean initialized;

    public AdCardView(Context context, NativeAd ad, boolean isDUAd) {
        super(context);
        this.context = context;
        this.ad = ad;
        this.isDUAd = isDUAd;
    }

    protected abstract void initViews();

    protected abstract void onViewClicked(View view);

    protected abstract void bindData();
}
