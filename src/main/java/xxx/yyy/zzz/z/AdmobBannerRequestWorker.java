/*
 * Fills a slot with an Admob AdView, either loading a new one or reusing one held in
 * AdCacheService. A fresh load caches the view when it arrives and then reports it loaded. A
 * cached load takes the view out of the cache and reports it loaded at once. doImpression places
 * and sizes the view in the container and clears any cache entry.
 */
package xxx.yyy.zzz.z;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import xxx.yyy.zzz.logger.DebugUtil;
import xxx.yyy.zzz.utils.DeviceUtil;

public class AdmobBannerRequestWorker extends AdRequestWorker {
    private AdView adView;

    public AdmobBannerRequestWorker(){

    }
    /**
     * One listener serves both load paths. A failure is reported as a load failure, and opening
     * the ad counts as a click.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            superOnAdLoadFailed();
            Log.d("MONET", "onAdFailedToLoad:" + errorCode);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // The view is cached before superOnAdLoaded, so it stays reusable for an hour if it is
            // never shown.
            CacheAd cacheAd = new CacheAd();
            cacheAd.adPlatForm = mAdPlatform;
            cacheAd.id = mZAdRequest.generalId();
            cacheAd.nativeAd = adView;
            AdCacheService.getService().cacheNativeAd(cacheAd);
            superOnAdLoaded();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            superOnAdClick();
        }
    };


    @Override
    public boolean directLoad() {
        adView = new AdView(mContext);
        adView.setAdListener(adListener);

        //计算坐标
        int adwidth = DeviceUtil.getScreenWidth();
        //减去margin
        adwidth -= nativeAdRequest.getZAdRequestConfig().getWidthMargin();
        //转换
        adwidth = DeviceUtil.px2Dp(adwidth);


        // Width is the screen width in px minus the configured margin, converted to dp; for
        // example, 1080 px minus 40 px leaves 1040 px before conversion. Banners use the
        // configured height, while other slots get a fixed 250 dp.
        if(isBanner()){
            if(DebugUtil.DEBUG){
                Log.d("MONET", "::[AD]::admob banner->true");
            }
            int height = nativeAdRequest.getZAdRequestConfig().getBannerAdmobHeight();
            AdSize adSize = new AdSize(adwidth, height);
            adView.setAdSize(adSize);
        }else{
            if(DebugUtil.DEBUG){
                Log.d("MONET", "::[AD]::admob banner->false");
            }
            int bannerAdmobWidth = nativeAdRequest.getZAdRequestConfig().getBannerAdmobWidth();
            // -1 means no width override, so the computed width is kept.
            if(bannerAdmobWidth != -1){
                adwidth = bannerAdmobWidth;
            }
            AdSize adSize = new AdSize(adwidth, 250);
            adView.setAdSize(adSize);
        }

        adView.setAdUnitId(mZAdRequest.generalId());
        // Create an ad request. Check your logcat output for the hashed device ID to
        // get test ads on a physical device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("23C60A1F5874DF7C7BC82D4C5DE228E7")
                .build();
        // Start loading the ad.
        adView.loadAd(adRequest);
        // Only the request has started here. Success or failure arrives later through adListener.
        return REMOTE;
    }

    @Override
    public boolean cacheLoad() {
        if(DebugUtil.DEBUG){
            Log.d("MONET", "::[AD]::using cache admob ad...");
        }
        // getCacheAd removes the entry, so no other worker can take this view. load calls this
        // method only after isAdAvailable found the entry fresh.
        CacheAd cacheAd = AdCacheService.getService().getCacheAd(mAdPlatform, mZAdRequest.generalId());
        adView = (AdView) cacheAd.nativeAd;
        adView.setAdListener(adListener);
        //计算坐标
        int adwidth = DeviceUtil.getScreenWidth();
        //减去margin
        adwidth -= nativeAdRequest.getZAdRequestConfig().getWidthMargin();
        //转换
        adwidth = DeviceUtil.px2Dp(adwidth);

        superOnAdLoadFromCache();
        return CACHED;
    }

    @Override
    public void doImpression() {
        // A View can have only one parent, so a reused AdView must be detached before addView.
        if(adView.getParent() != null){
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        mAdContainerView.removeAllViews();
        mAdContainerView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = mAdContainerView.getLayoutParams();
        if(isBanner()){
            // The container height matches the ad size chosen in directLoad, converted from dp to
            // px.
            params.height = DeviceUtil.dp2Px(nativeAdRequest.getZAdRequestConfig().getBannerAdmobHeight());
        }else{
            params.height = DeviceUtil.dp2Px(250);
        }
        mAdContainerView.setLayoutParams(params);

        // The AdView is added directly; an admob layout is for native ads, not this banner.
        mAdContainerView.addView(adView);
        superOnAdImpression();
    }

    @Override
    public void dismiss(){
        // Only the AdView is hidden; the container keeps its size and visibility.
        adView.setVisibility(View.GONE);
    }


}
