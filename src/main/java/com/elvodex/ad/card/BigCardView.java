/*
 * Big ad card: inflates swipe_new_big_card into itself, sizes the cover image from the screen
 * width, and sets the title, call-to-action, icon and cover from the ad. Both constructors end in
 * bindData, which calls initViews first so the child views exist before data is set.
 */
package com.elvodex.ad.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duapps.ad.entity.strategy.NativeAd;
import com.elvodex.R;
import com.elvodex.image.ImageLoader;

/**
 * 大广告卡片view
 */
public class BigCardView extends AdCardView {

    private View contentView;

    private int cardWidth;
    private int cardHeight;

    public BigCardView(Context context, NativeAd ad) {
        this(context, ad, false);
    }

    public BigCardView(Context context, NativeAd ad, boolean isDUAd) {
        super(context, ad, isDUAd);
        bindData();
    }

    @Override
    protected void initViews() {
        // initialized stops bindData from inflating a second copy of the layout into this view
        // when it runs again.
        if (initialized) {
            return;
        }
        // Width is the screen width minus the margin on each side, and height is width / 1.9,
        // truncated. Example: a 1080 px screen with a 24 px margin gives 1032 by 543 (1032 / 1.9 =
        // 543.2).
        cardWidth = context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelSize(R.dimen.swipe_new_big_card_margin) * 2;
        cardHeight = (int) (cardWidth / 1.9);

        // With this as root, the layout is attached as the card's child and this view is returned,
        // so the lookups below search the card's own tree.
        contentView = inflate(context, R.layout.swipe_new_big_card, this);

        coverView = (ImageView) contentView.findViewById(R.id.big_image);
        titleView = (TextView) contentView.findViewById(R.id.title);
        iconView = (ImageView) contentView.findViewById(R.id.icon);
        ctaView = (TextView) contentView.findViewById(R.id.btn_dl);

        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        layoutParams.height = cardHeight;
        coverView.setLayoutParams(layoutParams);

        initialized = true;
    }

    @Override
    protected void onViewClicked(View view) {

    }

    @Override
    protected void bindData() {
        initViews();
        titleView.setText(ad.getAdTitle());
        ctaView.setText(ad.getAdCallToAction());
        ImageLoader.getInstance().displayImage(ad.getAdIconUrl(), iconView);
        ImageLoader.getInstance().displayImage(ad.getAdCoverImageUrl(), coverView);
    }
}
