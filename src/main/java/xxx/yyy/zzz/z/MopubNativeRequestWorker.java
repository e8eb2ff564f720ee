/*
 * Loads a MoPub static native ad, either online through MoPubNative or from AdCacheService. It
 * binds the ad's title, body, call-to-action, icon and, outside banner mode, its main image into
 * an inflated layout placed in the shared container. networkListener caches each loaded ad and
 * turns load results into base-worker callbacks. eventListener forwards impressions and clicks.
 * doImpression inflates once, attaches eventListener, binds the views and reports an impression
 * itself right away.
 */
package xxx.yyy.zzz.z;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.NativeImageHelper;
import com.mopub.nativeads.StaticNativeAd;
import com.mopub.nativeads.ViewBinder;

import xxx.yyy.zzz.R;
import xxx.yyy.zzz.commercial.ServerConfigController;
import xxx.yyy.zzz.logger.DebugUtil;
import xxx.yyy.zzz.utils.DeviceUtil;

public class MopubNativeRequestWorker extends AdRequestWorker {
    /**
     * inflated mopub native ad view;
     */
    private ViewGroup adView;
    private NativeAd nativeAd;
    private MoPubNative moPubNative;
    //mopub的callback封装为自己的AdRequestWorker的callback
    MoPubNative.MoPubNativeNetworkListener networkListener = new MoPubNative.MoPubNativeNetworkListener(){

        @Override
        public void onNativeLoad(NativeAd nativeAd) {
            CacheAd cacheAd = new CacheAd();
            cacheAd.adPlatForm = mAdPlatform;
            cacheAd.id = mZAdRequest.generalId();
            cacheAd.nativeAd = nativeAd;
            // Stored on the worker as well as in the cache, because doImpression reads this field
            // after an online load.
            MopubNativeRequestWorker.this.nativeAd = nativeAd;
            AdCacheService.service.cacheNativeAd(cacheAd);
            superOnAdLoaded();
        }

        @Override
        public void onNativeFail(NativeErrorCode errorCode) {
            superOnAdLoadFailed();
        }
    };
    private NativeAd.MoPubNativeEventListener eventListener = new NativeAd.MoPubNativeEventListener() {
        @Override
        public void onImpression(View view) {
            superOnAdImpression();
        }

        @Override
        public void onClick(View view) {
            superOnAdClick();
        }
    };

    @Override
    public boolean directLoad() {
        if(DebugUtil.DEBUG){
            Log.d("MONET", "::[AD]::no cached mopub ad,requesting online...");
        }
        moPubNative = new MoPubNative(mContext, mZAdRequest.generalId(), networkListener);
        // The renderer is built from a ViewBinder with layout id 0; all views are then filled by
        // hand in bindViews.
        ViewBinder viewBinder = new ViewBinder.Builder(0).build();
        MoPubStaticNativeAdRenderer nativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(nativeAdRenderer);
        moPubNative.makeRequest();
        // Returns false; the outcome arrives later, through networkListener.
        return false;
    }

    @Override
    public boolean cacheLoad() {
        // Requires a cached entry for this platform and generalId that holds a MoPub NativeAd;
        // unlike the Facebook worker, this path also returns false.
        CacheAd cacheAd = AdCacheService.service.getCacheAd(mAdPlatform, mZAdRequest.generalId());
        nativeAd = (NativeAd) cacheAd.nativeAd;
        superOnAdLoadFromCache();
        return false;
    }

    @Override
    public void doImpression() {
        if (adView == null) {
            int layoutResId = getLayoutResId();
            adView = (ViewGroup) getLayoutInflater().inflate(layoutResId, null);
            // The event listener is attached before bindViews calls prepare, so impression and
            // click events from MoPub reach this worker.
            nativeAd.setMoPubNativeEventListener(eventListener);
            bindViews();
            //无法获得真正impress的时间，所以当显示的时候就认定impress
            superOnAdImpression();
        }
    }

    @Override
    public void dismiss() {
        // Requires doImpression to have run, since adView is only assigned there.
        adView.setVisibility(View.GONE);
    }


    /**
     * Only a StaticNativeAd is bound; any other ad type leaves the container untouched.
     */
    private void bindViews() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        BaseNativeAd baseNativeAd = nativeAd.getBaseNativeAd();
        if (baseNativeAd instanceof StaticNativeAd) {
            StaticNativeAd staticNativeAd = (StaticNativeAd) baseNativeAd;
            String title = staticNativeAd.getTitle();
            String callToAction = staticNativeAd.getCallToAction();
            String iconImageUrl = staticNativeAd.getIconImageUrl();
            String mainImageUrl = staticNativeAd.getMainImageUrl();
            String body = staticNativeAd.getText();
            String privacyUrl = staticNativeAd.getPrivacyInformationIconClickThroughUrl();
            String privacyImageUrl = staticNativeAd.getPrivacyInformationIconImageUrl();

            if (adView != null) {
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.nativeAdBody);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
                View nativeAdCallToAction = adView.findViewById(R.id.nativeAdCallToAction);

                RelativeLayout nativeAdMedia = (RelativeLayout) adView.findViewById(R.id.nativeAdMedia);
                // The main image is added only outside banner mode, and only when the layout has a
                // nativeAdMedia container.
                if(!isBanner() && nativeAdMedia != null){
                    ImageView imageView = new ImageView(mContext);
                    int adContainMargin = nativeAdRequest.getZAdRequestConfig().getWidthMargin();
                    int facebookContainMargin = ServerConfigController.getFacebookWidthMargin(placement, 0);
                    int adViewWidth = outMetrics.widthPixels - adContainMargin - facebookContainMargin * 2;
                    int adViewHeight = outMetrics.heightPixels;

                    int loadFbImageWidth = adViewWidth;
                    // Unlike the Facebook path, this uses a fixed 300:200 ratio; width 1000 gives
                    // 666, which is then capped at a third of the screen height and reduced by 2
                    // dp.
                    int loadFbImageHeight = (int) (loadFbImageWidth * 1.0 / 300 * 200);
                    loadFbImageHeight = Math.min(loadFbImageHeight,adViewHeight/3) - DeviceUtil.dp2Px(2);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // FIT_XY stretches the image to fill the full width and the computed height.
                    nativeAdMedia.addView(imageView,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loadFbImageHeight));
                    NativeImageHelper.loadImageView(mainImageUrl, imageView);
                }



                View nativeAdIcon = adView.findViewById(R.id.nativeAdIcon);
                ImageView imageView = new ImageView(mContext);
                if (nativeAdIcon != null) {
                    // replace the icon placeholder with an ImageView at the same position
                    ViewGroup.LayoutParams layoutParams = nativeAdIcon.getLayoutParams();
                    ViewGroup parentView = (ViewGroup) nativeAdIcon.getParent();
                    parentView.removeView(nativeAdIcon);
                    // The new ImageView reuses the placeholder's layout params and becomes the
                    // parent's first child.
                    parentView.addView(imageView, 0, layoutParams);
                    NativeImageHelper.loadImageView(iconImageUrl, imageView);
                }
                // The layout must contain nativeAdBody and nativeAdTitle, since neither is checked
                // for null.
                nativeAdBody.setText(body);
                nativeAdTitle.setText(title);
                nativeAdCallToAction.setVisibility(View.VISIBLE);

                if(nativeAdCallToAction instanceof Button){
                    ((Button)nativeAdCallToAction).setText(callToAction);
                }else if(nativeAdCallToAction instanceof TextView){
                    ((TextView)nativeAdCallToAction).setText(callToAction);
                }
                // Set up event listeners
                mAdContainerView.removeAllViews();
                // prepare receives the freshly cleared container that adView is added to just
                // below.
                staticNativeAd.prepare(mAdContainerView);
                mAdContainerView.setVisibility(View.VISIBLE);
                int adContainMargin = nativeAdRequest.getZAdRequestConfig().getWidthMargin();
                int facebookContainMargin = ServerConfigController.getFacebookWidthMargin(placement, 0);
                int adViewWidth = outMetrics.widthPixels - adContainMargin - facebookContainMargin * 2;
                // Banners use the configured native height; everything else uses MATCH_PARENT,
                // which the branches below turn into WRAP_CONTENT. A configured banner height of
                // -1 equals MATCH_PARENT, so it also wraps.
                int adViewHeight = isBanner() ? nativeAdRequest.getZAdRequestConfig().getNativeHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
                // LinearLayout, RelativeLayout and FrameLayout containers are handled; any other
                // type receives no ad view.
                if(mAdContainerView instanceof LinearLayout){
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(adViewWidth,adViewHeight != ViewGroup.LayoutParams.MATCH_PARENT ? adViewHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = facebookContainMargin;
                    layoutParams.rightMargin = facebookContainMargin;
                    layoutParams.gravity = Gravity.CENTER;
                    layoutParams.bottomMargin = ServerConfigController.getFacebookBottomMargin(placement, 0);
                    mAdContainerView.addView(adView, layoutParams);
                }else if(mAdContainerView instanceof RelativeLayout){
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(adViewWidth,adViewHeight != ViewGroup.LayoutParams.MATCH_PARENT ? adViewHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = facebookContainMargin;
                    layoutParams.rightMargin = facebookContainMargin;
                    layoutParams.bottomMargin = ServerConfigController.getFacebookBottomMargin(placement, 0);
                    mAdContainerView.addView(adView,layoutParams);
                }else if(mAdContainerView instanceof FrameLayout){
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adViewWidth,adViewHeight != ViewGroup.LayoutParams.MATCH_PARENT ? adViewHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = facebookContainMargin;
                    layoutParams.rightMargin = facebookContainMargin;
                    layoutParams.gravity = Gravity.CENTER;
                    layoutParams.bottomMargin = ServerConfigController.getFacebookBottomMargin(placement, 0);
                    mAdContainerView.addView(adView,layoutParams);
                }
            }
        }
    }

}
