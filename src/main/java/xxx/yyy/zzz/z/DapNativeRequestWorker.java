/*
 * Loads a DuNativeAd, from the network or from AdCacheService, and renders it into the worker's
 * container view. directLoad and cacheLoad both set the duNativeAd field and attach a
 * DapAdListener, which caches newly loaded ads and forwards load, error and click events to the
 * base class. doImpression must follow a load; it inflates the layout once and fills it either as
 * a banner showing only an icon or as a full view with an image loaded by Glide.
 */
package xxx.yyy.zzz.z;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.facebook.ads.AdIconView;

import xxx.yyy.zzz.R;
import xxx.yyy.zzz.logger.DebugUtil;
import xxx.yyy.zzz.utils.DeviceUtil;

public class DapNativeRequestWorker extends AdRequestWorker {
    /**
     * Set by directLoad or cacheLoad before any rendering reads it.
     */
    private DuNativeAd duNativeAd;
    /**
     * Inflated on the first doImpression and non-null from then on, which keeps later calls from
     * rendering again.
     */
    private ViewGroup nativeView;


    @Override
    public boolean directLoad() {
        if (DebugUtil.DEBUG) {
            Log.d("MONET","::[AD]::no cached baidu ad,requesting online...");
        }
        // The placement id must parse as an integer, or parseInt throws NumberFormatException
        // before any request is made.
        duNativeAd = new DuNativeAd(mContext, Integer.parseInt(mZAdRequest.generalId()), 2);
        duNativeAd.setMobulaAdListener(new DapAdListener());
        duNativeAd.load();
        // Returns false right after starting the request; results come back through DapAdListener.
        return false;
    }

    @Override
    public boolean cacheLoad() {
        if (DebugUtil.DEBUG) {
            Log.d("MONET","::[AD]::using cache baidu ad...");
        }
        CacheAd cacheAd = AdCacheService.service.getCacheAd(mAdPlatform, mZAdRequest.generalId());
        duNativeAd = (DuNativeAd) cacheAd.nativeAd;
        // A new DapAdListener is attached so that callbacks from the cached ad, such as clicks,
        // reach this worker.
        duNativeAd.setMobulaAdListener(new DapAdListener());
        // Unlike the AdMob worker, a cache hit is reported with superOnAdLoaded, and the method
        // returns true.
        superOnAdLoaded();
        return true;
    }

    @Override
    public void doImpression() {
        if (nativeView == null) {
            int layout = getLayoutResId();
            nativeView = (ViewGroup) getLayoutInflater().inflate(layout, null);
            renderNative();
            superOnAdImpression();
        }

    }

    private void renderNative() {

        // Banners are handled entirely by renderBanner, so the rest of this method runs only for
        // non-banner layouts.
        if (isBanner()) {
            renderBanner();
            return;
        }

        TextView adTitleView = (TextView) nativeView.findViewById(R.id.nativeAdTitle);
        TextView adText = (TextView) nativeView.findViewById(R.id.nativeAdBody);
        View adCallToAction = nativeView.findViewById(R.id.nativeAdCallToAction);
        View mediaLayout = nativeView.findViewById(R.id.nativeAdMedia);

        ImageView imageView = new ImageView(mContext);
        // The ad image is shown only if the media slot is a RelativeLayout; otherwise imageView is
        // still loaded below but never attached.
        if (mediaLayout != null && mediaLayout instanceof RelativeLayout) {
            ((RelativeLayout) mediaLayout).addView(imageView);
        }

        View iconView = nativeView.findViewById(R.id.nativeAdIcon);

        //call to action
        adCallToAction.setVisibility(View.VISIBLE);
        adTitleView.setText(duNativeAd.getTitle());
        adText.setText(duNativeAd.getShortDesc());
        if (adCallToAction instanceof Button) {
            ((Button) adCallToAction).setText(duNativeAd.getCallToAction());
        } else if (adCallToAction instanceof TextView) {
            ((TextView) adCallToAction).setText(duNativeAd.getCallToAction());
        }

        ImageView iconImageView = new ImageView(mContext);
        // The icon placeholder is replaced by an ImageView at index 0 with the same layout params,
        // and Glide fills it asynchronously while caching both the source and the resized image on
        // disk.
        if (iconView != null) {
            ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
            ViewGroup icoParent = (ViewGroup) iconView.getParent();
            icoParent.removeView(iconView);
            icoParent.addView(iconImageView, 0, iconParams);
            Glide.with(mContext).fromUri().load(Uri.parse(duNativeAd.getIconUrl())).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iconImageView);
        }

        Glide.with(mContext).fromUri().load(Uri.parse(duNativeAd.getImageUrl())).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

        // Register the whole ad view to listen for clicks.
        duNativeAd.registerViewForInteraction(nativeView);
        // The container is emptied so the ad replaces whatever it showed before, and is then made
        // visible.
        mAdContainerView.removeAllViews();
        if (isBanner()) {
            mAdContainerView.addView(nativeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dp2Px(64)));
        } else {
            mAdContainerView.addView(nativeView);
        }
        mAdContainerView.setVisibility(View.VISIBLE);
    }

    private void renderBanner() {
        TextView adTitleView = (TextView) nativeView.findViewById(R.id.nativeAdTitle);
        TextView adText = (TextView) nativeView.findViewById(R.id.nativeAdBody);
        View adCallToAction = nativeView.findViewById(R.id.nativeAdCallToAction);
        // The cast requires nativeAdIcon in the banner layout to be an AdIconView or to be absent.
        AdIconView iconView = (AdIconView) nativeView.findViewById(R.id.nativeAdIcon);


        // Banners show only the icon image; no media image is loaded.
        ImageView imageView = new ImageView(mContext);
        if (iconView != null) {
            ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
            ViewGroup icoParent = (ViewGroup) iconView.getParent();
            icoParent.removeView(iconView);
            // Appended last in the parent, unlike in renderNative.
            icoParent.addView(imageView, iconParams);
            Glide.with(mContext).fromUri().load(Uri.parse(duNativeAd.getIconUrl())).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }


        adCallToAction.setVisibility(View.VISIBLE);
        adTitleView.setText(duNativeAd.getTitle());
        adText.setText(duNativeAd.getShortDesc());
        if (adCallToAction instanceof Button) {
            ((Button) adCallToAction).setText(duNativeAd.getCallToAction());
        } else if (adCallToAction instanceof TextView) {
            ((TextView) adCallToAction).setText(duNativeAd.getCallToAction());
        }


        // Register the whole ad view to listen for clicks.
        duNativeAd.registerViewForInteraction(nativeView);
        mAdContainerView.removeAllViews();
        if (isBanner()) {
            mAdContainerView.addView(nativeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dp2Px(64)));
        } else {
            mAdContainerView.addView(nativeView);
        }
        mAdContainerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        // Needs doImpression to have run, since nativeView is set only there.
        nativeView.setVisibility(View.GONE);
    }


    /**
     * An inner class, not a static one, so it can call the enclosing worker's superOn methods.
     */
    class DapAdListener implements DuAdListener {

        @Override
        public void onError(DuNativeAd nativeAd, AdError adError) {
            // Every error is reported as a load failure, whatever the AdError says.
            superOnAdLoadFailed();
        }

        @Override
        public void onAdLoaded(DuNativeAd nativeAd) {
            // Caches the loaded ad under this worker's platform and id so a later cacheLoad can
            // find it; duNativeAd itself was already set by directLoad.
            CacheAd cacheAd = new CacheAd();
            cacheAd.adPlatForm = mAdPlatform;
            cacheAd.id = mZAdRequest.generalId();
            cacheAd.nativeAd = nativeAd;
            AdCacheService.service.cacheNativeAd(cacheAd);
            superOnAdLoaded();
        }

        @Override
        public void onClick(DuNativeAd nativeAd) {
            // Clicks on the registered view are forwarded as ad clicks.
            superOnAdClick();
        }
    }
}
