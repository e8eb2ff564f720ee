/*
 * Loads a Facebook Audience Network native ad, or a native banner ad when isBanner() is true, and
 * lays it out in the shared ad container. The ad is either requested online or taken from
 * AdCacheService. Both load paths attach a FacebookAdListener, which caches ads on load and
 * forwards load, failure, click and impression events to the base worker. doImpression needs a
 * prior load to have set mNativeAd or mNativeBannerAd; it inflates the layout once and passes it
 * to inflateBannerAd or inflateAd. Those methods fill the views, register clickable views with the
 * SDK, size the ad from screen width minus configured margins, and may briefly overlay a
 * click-consuming filter view.
 */
package xxx.yyy.zzz.z;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

import xxx.yyy.zzz.R;
import xxx.yyy.zzz.async.Async;
import xxx.yyy.zzz.commercial.ServerConfigController;
import xxx.yyy.zzz.logger.DebugUtil;
import xxx.yyy.zzz.manager.LocalzzzStorageManager;
import xxx.yyy.zzz.utils.DeviceUtil;
import xxx.yyy.zzz.utils.ScreenUtils;
import xxx.yyy.zzz.utils.Utils;

public class FacebookNativeRequestWorker extends AdRequestWorker{
    /**
     * inflated facebook native ad view;
     */
    private ViewGroup adView;
    private NativeBannerAd mNativeBannerAd;
    private NativeAd mNativeAd;
    /**
     * Set only in inflateAd, and only while null, so a repeated inflateAd on the same worker adds
     * no second AdChoices view; inflateBannerAd uses its own local AdChoicesView and never sets
     * this field.
     */
    private AdChoicesView adChoicesView;
    /**
     * Delay handed to Async.scheduleTaskOnUiThread before the body text view is marked selected in
     * inflateAd.
     */
    protected static final int DEFAULT_SET_TEXTVIEW_SCROLL = 1000;
    @Override
    public boolean directLoad() {
        // Returns false, unlike cacheLoad; the outcome reaches the base worker later, through
        // FacebookAdListener.onAdLoaded or onError.
        if(DebugUtil.DEBUG){
            Log.d("MONET", "::[AD]::no cached facebook ad,requesting online...");
        }
        if(isBanner()){
            mNativeBannerAd = new NativeBannerAd(mContext, mZAdRequest.generalId());
            mNativeBannerAd.setAdListener(new FacebookAdListener());
            mNativeBannerAd.loadAd();
        }else{
            mNativeAd = new NativeAd(mContext,mZAdRequest.generalId());
            mNativeAd.setAdListener(new FacebookAdListener());
            mNativeAd.loadAd();
        }
        return false;
    }

    @Override
    public boolean cacheLoad() {
        if(DebugUtil.DEBUG){
            Log.d("MONET", "::[AD]::using cache facebook ad...");
        }
        // Requires a cache entry for this platform and generalId whose nativeAd matches
        // isBanner(): a NativeBannerAd for banners, a NativeAd otherwise. A missing entry or the
        // wrong type makes the lines below throw.
        CacheAd cacheAd = AdCacheService.service.getCacheAd(mAdPlatform, mZAdRequest.generalId());
        if(isBanner()){
            mNativeBannerAd = (NativeBannerAd)cacheAd.nativeAd;
            // A fresh listener is attached so that click and impression callbacks from the cached
            // ad reach this worker rather than the one that loaded it.
            mNativeBannerAd.setAdListener(new FacebookAdListener());
        }else{
            mNativeAd = (NativeAd)cacheAd.nativeAd;
            mNativeAd.setAdListener(new FacebookAdListener());
        }
        // No network request runs on this path, so success is reported at once and true is
        // returned.
        superOnAdLoadFromCache();
        return true;
    }

    @Override
    public void doImpression() {
        // The null check makes doImpression run once per worker; later calls leave the existing
        // view alone.
        if(adView == null){
            int layoutResId = getLayoutResId();
            adView = (ViewGroup) getLayoutInflater().inflate(layoutResId,null);
            if(isBanner()){
                inflateBannerAd(mNativeBannerAd, adView);
            }else{
                inflateAd(mNativeAd,adView);
            }
        }
    }

    @Override
    public void dismiss() {
        // Requires doImpression to have run, since adView is only assigned there.
        adView.setVisibility(View.GONE);
    }

    protected void inflateBannerAd(NativeBannerAd nativeBanner,View adview){
        // Uses the adView field rather than the adview parameter; the two are the same object when
        // called from doImpression.
        adView.setVisibility(View.VISIBLE);
        // Clears any earlier registration of this ad before views are registered again further
        // down.
        nativeBanner.unregisterView();
        RelativeLayout adChoicesContainer = (RelativeLayout) adview.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeBanner, true);
        // The AdChoices icon goes in as the first child of its container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Set the Text.
        TextView nativeAdTitle = (TextView) adview.findViewById(R.id.nativeAdTitle);
        TextView nativeAdBody = (TextView) adview.findViewById(R.id.nativeAdBody);
        AdIconView nativeAdIcon = (AdIconView) adview.findViewById(R.id.nativeAdIcon);
        TextView nativeAdCallToAction = (TextView) adview.findViewById(R.id.nativeAdCallToAction);
        nativeAdCallToAction.setText(nativeBanner.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeBanner.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(nativeBanner.getAdvertiserName());
        nativeAdBody.setText(nativeBanner.getAdSocialContext());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // When this server flag is true (its default), the whole inflated view joins the clickable
        // list, not just title and call-to-action.
        boolean isFacebookBlankClickable = ServerConfigController.getServerConfig("fb_native_blank",true);
        if(isFacebookBlankClickable){
            clickableViews.add(adview);
        }
        // The icon view is passed separately from the clickable list, so the SDK gets the root
        // view, the icon and the views that react to taps.
        nativeBanner.registerViewForInteraction(adview,nativeAdIcon,clickableViews);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int adContainMargin = nativeAdRequest.getZAdRequestConfig().getWidthMargin();

        int facebookContainMargin = ServerConfigController.getFacebookWidthMargin(placement, 0);
        // Screen width minus the request's margin and twice the Facebook side margin: for example
        // 1080 - 40 - 2 * 20 = 1000 pixels.
        int adViewWidth = outMetrics.widthPixels - adContainMargin - facebookContainMargin * 2;
        int adViewHeight = outMetrics.heightPixels;
        // The container is emptied so this ad is its only child.
        mAdContainerView.removeAllViews();
        mAdContainerView.setVisibility(View.VISIBLE);
        // A configured height of -1 means the ad view wraps its content.
        int viewHeight = nativeAdRequest.getZAdRequestConfig().getNativeHeight();
        // Only LinearLayout and RelativeLayout containers receive the view; any other container
        // type is left empty but visible.
        if(mAdContainerView instanceof LinearLayout){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(adViewWidth, viewHeight != -1 ? viewHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = facebookContainMargin;
            layoutParams.rightMargin = facebookContainMargin;
            layoutParams.bottomMargin = ServerConfigController.getFacebookBottomMargin(placement, 0);
            mAdContainerView.addView(adview, layoutParams);
        }else if(mAdContainerView instanceof RelativeLayout){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(adViewWidth,viewHeight != -1 ? viewHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = facebookContainMargin;
            layoutParams.rightMargin = facebookContainMargin;
            layoutParams.bottomMargin = ServerConfigController.getFacebookBottomMargin(placement, 0);
            mAdContainerView.addView(adview,layoutParams);
        }
        //中等几率增加一个透明clickable条
        int delayClickRate = nativeAdRequest.getDelayClickRate();
        // A per-request delay click rate of -1 falls back to the server value "banner_dly_clk_rt",
        // default 0; for example -1 and a server value of 30 give a 30 percent chance.
        int delayClickLimit = ServerConfigController.getServerConfig("banner_dly_clk_rt", 0);
        int hitPercent = delayClickRate == -1 ? delayClickLimit : delayClickRate;
        // True when the user is a Facebook receiver or when no "first_install_time" key is stored.
        boolean doubleConfimLimit = LocalzzzStorageManager.isFacebookReceiver() || !LocalzzzStorageManager.hasKey("first_install_time");
        // The filter is applied only on API 18 (JELLY_BEAN_MR2) or newer, and only when the random
        // roll hits.
        if(doubleConfimLimit && Utils.isRandomHit(hitPercent) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            final FrameLayout clickFilter = (FrameLayout) mViewRoot.findViewById(R.id.facebook_clickable_filter);
            // The filter matches the ad's width and its configured height, or 110 dp when that
            // height is -1.
            ViewGroup.LayoutParams clickFilterLp = new RelativeLayout.LayoutParams(adViewWidth,viewHeight != -1 ? viewHeight : DeviceUtil.dp2Px(110));
            clickFilter.setLayoutParams(clickFilterLp);
            // An empty click listener makes the filter consume taps, so while it is visible they
            // do not reach the ad underneath.
            clickFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //do nothing
                }
            });
            // The filter is hidden after the server value "mi_impre_tm" (default 2500); any
            // exception while hiding it is swallowed.
            Async.scheduleTaskOnUiThread(ServerConfigController.getServerConfig("mi_impre_tm", 2500), new Runnable(){

                @Override
                public void run() {
                    try {
                        clickFilter.setVisibility(View.GONE);
                    }catch (Exception e){
                        //finish
                    }
                }

            });
        }
    }

    /**
     * Fills the full native ad layout, registers it with the SDK, adds it to the container and may
     * overlay the click filter once layout is done.
     */
    protected void inflateAd(NativeAd nativeAd,View container){
        adView.setVisibility(View.VISIBLE);
        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = (AdIconView) container.findViewById(R.id.nativeAdIcon);
        TextView nativeAdTitle = (TextView) container.findViewById(R.id.nativeAdTitle);
        TextView nativeAdBody = (TextView) container.findViewById(R.id.nativeAdBody);
        RelativeLayout nativeAdMediaContainer = (RelativeLayout)container.findViewById(R.id.nativeAdMedia);
        // A new MediaView is created and added to the media container on every call.
        MediaView nativeAdMedia = new MediaView(mContext);
        nativeAdMediaContainer.addView(nativeAdMedia);
        View nativeAdCallToAction = container.findViewById(R.id.nativeAdCallToAction);

        FrameLayout choicesViewContainer = (FrameLayout)container.findViewById(R.id.layout_fb_image);

        // Icon, title, body, media and the AdChoices container are always clickable; the
        // call-to-action is always added last, at the end of the list.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(choicesViewContainer);

        // NONE leaves the choice to the server: if "fb_native_blank" is true and a roll against
        // "fb_natv_clcb_rte" (default 100) hits, the ll_adview area becomes clickable. YES makes
        // the whole container clickable; any other value adds nothing extra.
        if(nativeAdRequest.getZAdRequestConfig().isBlankClickable()==ZNativeAdRequest.NONE){
            boolean isFacebookBlankClickable = ServerConfigController.getServerConfig("fb_native_blank",true);
            if(isFacebookBlankClickable){
                int clickRate = ServerConfigController.getServerConfig("fb_natv_clcb_rte",100);
                if(Utils.isRandomHit(clickRate)){
                    clickableViews.add(container.findViewById(R.id.ll_adview));
                }
            }
        }
        else if(nativeAdRequest.getZAdRequestConfig().isBlankClickable()==ZNativeAdRequest.YES){
            clickableViews.add(container);
        }
        clickableViews.add(nativeAdCallToAction);

        // Button extends TextView, so either branch just sets the call-to-action text; a view that
        // is not a TextView gets no text.
        if(nativeAdCallToAction instanceof Button){
            ((Button)nativeAdCallToAction).setText(nativeAd.getAdCallToAction());
        }else if(nativeAdCallToAction instanceof TextView){
            ((TextView)nativeAdCallToAction).setText(nativeAd.getAdCallToAction());
        }
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        // After the delay, the body view is looked up again and selected; the null check covers
        // the case where it can no longer be found.
        Async.scheduleTaskOnUiThread(DEFAULT_SET_TEXTVIEW_SCROLL, new Runnable(){

            @Override
            public void run() {
                TextView nativeAdBody = (TextView) container.findViewById(R.id.nativeAdBody);
                if(nativeAdBody != null){
                    nativeAdBody.setSelected(true);
                }
            }
        });

        // The cover image must be non-null; its size sets the media view's aspect ratio.
        NativeAdBase.Image coverImage = nativeAd.getAdCoverImage();
        int adImageWidth = coverImage.getWidth();
        int adImageHeight = coverImage.getHeight();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int adContainMargin = nativeAdRequest.getZAdRequestConfig().getWidthMargin();

        int facebookContainMargin = ServerConfigController.getFacebookWidthMargin(placement, 0);
        int adViewWidth = outMetrics.widthPixels - adContainMargin - facebookContainMargin * 2;
        int adViewHeight = outMetrics.heightPixels;
        int loadFbImageWidth = adViewWidth;
        // The media height keeps the cover's aspect ratio at the ad width; for example width 1000
        // and a 1200x628 cover give 1000 / 1200 * 628 = 523.
        int loadFbImageHeight = (int) (loadFbImageWidth * 1.0 / adImageWidth * adImageHeight);
        // The height is capped at a third of the screen height and then reduced by 2 dp; a
        // 1920-pixel-high screen caps it at 640 before the subtraction.
        loadFbImageHeight = Math.min(loadFbImageHeight,adViewHeight/3) - DeviceUtil.dp2Px(2);
        final int layoutWidth = loadFbImageWidth;
        nativeAdMedia.setLayoutParams(new RelativeLayout.LayoutParams(loadFbImageWidth,loadFbImageHeight));
        if(adChoicesView == null){
            adChoicesView = new AdChoicesView(mContext,nativeAd,true);
            FrameLayout.LayoutParams layoutParams= new FrameLayout.LayoutParams(
                    ScreenUtils.dpToPx(24, mContext.getResources()),
                    ScreenUtils.dpToPx(24, mContext.getResources())
            );
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            // The AdChoices icon gets an 8 dp right margin only when there is no Facebook side
            // margin.
            if(facebookContainMargin == 0){
                layoutParams.rightMargin = DeviceUtil.dp2Px(8);
            }
            choicesViewContainer.addView(adChoicesView, layoutParams);
        }
        // Registration happens after every clickable view has been collected and the text has been
        // set.
        nativeAd.registerViewForInteraction(
                container,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
        // The container is cleared before the ad view is added at the end of this method.
        mAdContainerView.removeAllViews();
        mAdContainerView.setVisibility(View.VISIBLE);
        //中等几率增加一个透明clickable条
        int delayClickRate = nativeAdRequest.getDelayClickRate();
        // Same fallback as the banner path, but the server key is "dny_clk_rt" with default 100.
        int delayClickLimit = ServerConfigController.getServerConfig("dny_clk_rt", 100);
        int hitPercent = delayClickRate == -1 ? delayClickLimit : delayClickRate;
        // The negation of the banner path's condition, so !notNetworkFacebook holds exactly when
        // the user is a Facebook receiver or has no "first_install_time" key.
        boolean notNetworkFacebook = !LocalzzzStorageManager.isFacebookReceiver() && LocalzzzStorageManager.hasKey("first_install_time");
        if(!notNetworkFacebook && Utils.isRandomHit(hitPercent) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            // The filter waits for a global layout, so the container's measured height is known
            // when the filter is sized.
            container.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first, so it runs only once per
                            // inflateAd call.
                            container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            final FrameLayout clickFilter = (FrameLayout) mViewRoot.findViewById(R.id.facebook_clickable_filter);
                            // The filter covers the ad's width and the height the container
                            // measured.
                            ViewGroup.LayoutParams clickFilterLp = new RelativeLayout.LayoutParams(layoutWidth,container.getMeasuredHeight());
                            clickFilter.setLayoutParams(clickFilterLp);
                            clickFilter.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //do nothing
                                }
                            });
                            Async.scheduleTaskOnUiThread(ServerConfigController.getServerConfig("mi_impre_tm", 2500), new Runnable(){

                                @Override
                                public void run() {
                                    try {
                                        clickFilter.setVisibility(View.GONE);
                                    }catch (Exception e){
                                        //finish
                                    }
                                }

                            });

                        }
                    }
            );

        }
        // The container is added only after the layout listener is registered; the layout pass
        // that follows addView triggers that listener.
        if(mAdContainerView instanceof LinearLayout){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = layoutParams.rightMargin = facebookContainMargin;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.bottomMargin = ServerConfigController.getFacebookBottomMargin(placement, 0);
            mAdContainerView.addView(container, layoutParams);
        }else if(mAdContainerView instanceof RelativeLayout){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = facebookContainMargin;
            layoutParams.rightMargin = facebookContainMargin;
            layoutParams.bottomMargin = ServerConfigController.getFacebookBottomMargin(placement, 0);
            mAdContainerView.addView(container,layoutParams);
        }
    }
    /**
     * Bridges SDK callbacks to the base worker for both the NativeAd and NativeBannerAd paths.
     */
    class FacebookAdListener implements NativeAdListener{


        @Override
        public void onError(Ad ad, AdError adError) {
            if(DebugUtil.DEBUG){
                Log.d("MONET","::[AD]::load facebook error:"+adError.getErrorMessage());
            }
            superOnAdLoadFailed();
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // The loaded ad is cached under this platform and generalId, the same key cacheLoad
            // reads, before success is reported.
            CacheAd cacheAd = new CacheAd();
            cacheAd.adPlatForm = mAdPlatform;
            cacheAd.id = mZAdRequest.generalId();
            cacheAd.nativeAd = ad;
            AdCacheService.service.cacheNativeAd(cacheAd);
            superOnAdLoaded();
        }

        @Override
        public void onAdClicked(Ad ad) {
            superOnAdClick();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            superOnAdImpression();
        }

        /**
         * Media download events are ignored.
         */
        @Override
        public void onMediaDownloaded(Ad ad) {

        }
    }
}
