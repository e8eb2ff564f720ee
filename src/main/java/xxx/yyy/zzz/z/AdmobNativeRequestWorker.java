/*
 * Loads an AdMob native ad, either an app-install ad or a content ad, and renders it into the
 * worker's container view. directLoad requests the ad over the network, and its listeners store
 * each result in the shared AdCacheService and in the nativeAd field; cacheLoad instead takes an
 * ad stored earlier in that service. One of the two load paths must run before doImpression, which
 * inflates the container once, picks a renderer by the ad's runtime type and reports one
 * impression. Both renderers fill the same id-based layout slots, size the ad from the screen
 * width minus configured margins, and then add the ad view back to its group with those sizes.
 * dismiss hides the inflated view.
 */
package xxx.yyy.zzz.z;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

import xxx.yyy.zzz.R;
import xxx.yyy.zzz.commercial.ServerConfigController;
import xxx.yyy.zzz.logger.DebugUtil;
import xxx.yyy.zzz.utils.DeviceUtil;
import de.hdodenhof.circleimageview.CircleImageView;

public class AdmobNativeRequestWorker extends AdRequestWorker {
    /**
     * Set by whichever load listener fires or by cacheLoad, and read by doImpression to choose a
     * renderer; it holds either a NativeAppInstallAd or a NativeContentAd.
     */
    private NativeAd nativeAd;
    /**
     * Inflated container, created on the first doImpression call; while it is null doImpression
     * still has work to do, and dismiss relies on it being set.
     */
    private ViewGroup adView;

    @Override
    public boolean directLoad() {
        // Registers one callback for each native format; whichever format comes back is cached
        // under this worker's platform and id, kept in nativeAd, and reported as loaded.
        AdLoader adLoader = new AdLoader.Builder(mContext, mZAdRequest.generalId())
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        // Both format callbacks build the cache entry the same way and put a
                        // NativeAd subclass into it, which the cast in cacheLoad depends on.
                        CacheAd cacheAd = new CacheAd();
                        cacheAd.adPlatForm = mAdPlatform;
                        cacheAd.id = mZAdRequest.generalId();
                        cacheAd.nativeAd = ad;
                        AdCacheService.service.cacheNativeAd(cacheAd);
                        nativeAd = ad;
                        superOnAdLoaded();
                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad) {
                        CacheAd cacheAd = new CacheAd();
                        cacheAd.adPlatForm = mAdPlatform;
                        cacheAd.id = mZAdRequest.generalId();
                        cacheAd.nativeAd = ad;
                        AdCacheService.service.cacheNativeAd(cacheAd);
                        nativeAd = ad;
                        superOnAdLoaded();
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Every error code is treated alike and reported as a load failure.
                        superOnAdLoadFailed();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        // An opened ad is reported to the base class as a click.
                        superOnAdClick();
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build();
        AdRequest admobRequest = new AdRequest.Builder().build();
        // Debug builds replace the plain request with one that registers two test devices.
        if (DebugUtil.DEBUG) {
            admobRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("23C60A1F5874DF7C7BC82D4C5DE228E7").build();
        }
        adLoader.loadAd(admobRequest);
        // Returns false right after starting the request; success or failure arrives later through
        // the listeners above.
        return false;
    }

    @Override
    public boolean cacheLoad() {
        if (DebugUtil.DEBUG) {
            Log.d("MONET", "::[AD]::using cache admob native ad...");
        }
        // The cast below assumes the entry for this platform and id was stored by one of
        // directLoad's listeners.
        CacheAd cacheAd = AdCacheService.service.getCacheAd(mAdPlatform, mZAdRequest.generalId());
        nativeAd = (NativeAd) cacheAd.nativeAd;
        // A cache hit is reported with superOnAdLoadFromCache, while the network path calls
        // superOnAdLoaded.
        superOnAdLoadFromCache();
        return false;
    }

    @Override
    public void doImpression() {
        // Only the first call builds and shows the view and reports an impression; once adView is
        // set, later calls do nothing.
        if (adView == null) {
            adView = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_native_admob_container, null);
            // Any earlier child of the container is dropped, so only this ad is shown.
            mAdContainerView.removeAllViews();
            mAdContainerView.setVisibility(View.VISIBLE);
            mAdContainerView.addView(adView);
            // The content check comes first; if nativeAd matches neither type, for example when it
            // is null, nothing is rendered but the impression is still reported.
            if (nativeAd instanceof NativeContentAd) {
                NativeContentAd contentAd = (NativeContentAd) nativeAd;
                renderContentAd(adView, contentAd);
            } else if (nativeAd instanceof NativeAppInstallAd) {
                NativeAppInstallAd installAd = (NativeAppInstallAd) nativeAd;
                renderAppInstallAd(adView, installAd);
            }
            superOnAdImpression();
        }
    }

    /**
     * Fills the layout_app_install view inside adgroup with headline, body, icon, media and call
     * to action, and registers each asset with that view. It then adds the view back to adgroup
     * with a computed width, height and margins, using display metrics that are read once for both
     * size calculations.
     */
    private void renderAppInstallAd(ViewGroup adgroup, NativeAppInstallAd ad) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        //将广告数据渲染到NativeAppInstallAdView
        //广告主提供的行动号召, 例如"安装"
        String cta = (String) ad.getCallToAction();
        //广告标题
        String title = (String) ad.getHeadline();
        //广告描述
        String desc = (String) ad.getBody();
        //广告图标
        NativeAd.Image icon = ad.getIcon();

        // The app-install view and the layout from getAdmobLayoutResId must exist, and so must the
        // title, icon and body slots, since they are used here without null checks.
        NativeAppInstallAdView installView = (NativeAppInstallAdView) adgroup.findViewById(R.id.layout_app_install);
        View view = getLayoutInflater().inflate(getAdmobLayoutResId(), null);
        installView.addView(view);
        TextView adTitleView = (TextView) installView.findViewById(R.id.nativeAdTitle);

        // Created before the branch, so both paths work with the same media view instance.
        MediaView mediaView = new MediaView(mContext);
        // Non-banner layouts get a media area sized from the first image's aspect ratio; banners
        // reuse the placeholder's own layout params.
        if (!isBanner()) {
            RelativeLayout mediaLayout = (RelativeLayout) installView.findViewById(R.id.nativeAdMedia);
            //边距,获取自仅广告的配置
            int widthMargin = nativeAdRequest.getZAdRequestConfig().getWidthMargin();
            int facebookWidthMargin = ServerConfigController.getFacebookWidthMargin(placement, 0);
            // The configured margin is taken once and the side margin twice, since the side margin
            // is applied on both left and right. Example: 1080 px screen, widthMargin 40 and
            // facebookWidthMargin 20 give 1080 - 40 - 40 = 1000.
            int width = metrics.widthPixels - widthMargin - facebookWidthMargin * 2;
            int height = metrics.heightPixels;
            List<NativeAd.Image> nativeAdImages = ad.getImages();
            if (nativeAdImages != null && !nativeAdImages.isEmpty()) {
                int imgWidth = nativeAdImages.get(0).getDrawable().getIntrinsicWidth();
                int imgHeight = nativeAdImages.get(0).getDrawable().getIntrinsicHeight();
                // The height keeps the image's ratio at the computed width but is capped at a
                // third of the screen height, then reduced by dp2Px(2). Example: width 1000 and a
                // 1200x628 image give 523; on a 2340 px tall screen the cap is 780, so the height
                // is 523 minus dp2Px(2).
                int desHeight = Math.min((int) (width * 1.0 / imgWidth * imgHeight), height / 3) - DeviceUtil.dp2Px(2);

                mediaLayout.addView(mediaView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, desHeight));
            }
            // Registered even when there is no image, in which case the media view is never
            // attached to mediaLayout.
            installView.setMediaView(mediaView);
        } else {
            View mediaLayout = installView.findViewById(R.id.nativeAdMedia);
            // The media view is added and registered only when the placeholder is a container;
            // otherwise a banner has no media view.
            if (mediaLayout != null && mediaLayout instanceof ViewGroup) {
                ((ViewGroup) mediaLayout).addView(mediaView, mediaLayout.getLayoutParams());
                installView.setMediaView(mediaView);
            }
        }
        //Image icon
        View iconView = installView.findViewById(R.id.nativeAdIcon);
        ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
        ImageView imageView;
        // The icon placeholder is swapped for a new ImageView, round when the request asks for
        // circular icons, which takes over the placeholder's layout params.
        if (nativeAdRequest.getIconCircle()) {
            imageView = new CircleImageView(mContext);
        } else {
            imageView = new ImageView(mContext);
        }


        ViewGroup iconParent = (ViewGroup) iconView.getParent();
        iconParent.removeView(iconView);
        // Index 0 puts the replacement first among its parent's children, whatever position the
        // placeholder held.
        iconParent.addView(imageView, 0, iconParams);
        //Text adBody
        TextView adBody = (TextView) installView.findViewById(R.id.nativeAdBody);
        //行动号召Button
        View adCallToAction = installView.findViewById(R.id.nativeAdCallToAction);
        //设置标题
        adTitleView.setText(title);
        installView.setHeadlineView(adTitleView);
        //设置广告描述
        adBody.setText(desc);
        installView.setBodyView(adBody);

        //设置广告图标
        if (icon != null) {
            imageView.setImageDrawable(icon.getDrawable());
            // Without an icon, the replacement view stays empty and is not registered as the icon
            // view.
            installView.setIconView(imageView);
        }

        // Button is a TextView too, so either kind is filled and registered; any other view type
        // is left without text and unregistered.
        if (adCallToAction instanceof TextView) {
            ((TextView) adCallToAction).setText(cta);
            installView.setCallToActionView(adCallToAction);
        }

        // The ad is bound only after every asset view has been registered on installView.
        installView.setNativeAd(ad);

        // Empties adgroup before installView is added back below with the computed size and
        // margins.
        adgroup.removeAllViews();

        int widthMargin = nativeAdRequest.getZAdRequestConfig().getWidthMargin();
        int facebookWidthMargin = ServerConfigController.getFacebookWidthMargin(placement, 0);
        int width = metrics.widthPixels - widthMargin - facebookWidthMargin * 2;
        int height;
        // Banners use the configured native height; other layouts ask for MATCH_PARENT, which the
        // layout params below turn into WRAP_CONTENT.
        if (isBanner()) {
            height = nativeAdRequest.getZAdRequestConfig().getNativeHeight();
        } else {
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // Only LinearLayout, RelativeLayout and FrameLayout groups get installView back; for any
        // other adgroup type it stays removed.
        if (adgroup instanceof LinearLayout) {
            // MATCH_PARENT is -1, so non-banners get WRAP_CONTENT, and so would a configured
            // banner height of -1. The side margin is set on both left and right, matching the two
            // times it was subtracted from the width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
            layoutParams.leftMargin = facebookWidthMargin;
            layoutParams.rightMargin = facebookWidthMargin;
            layoutParams.bottomMargin = ServerConfigController.getFacebookBottomMargin(placement, 0);

            adgroup.addView(installView, layoutParams);
        } else if (adgroup instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
            layoutParams.leftMargin = facebookWidthMargin;
            layoutParams.rightMargin = facebookWidthMargin;
            layoutParams.bottomMargin = ServerConfigController.getFacebookBottomMargin(placement, 0);

            adgroup.addView(installView, layoutParams);
        } else if (adgroup instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
            layoutParams.leftMargin = facebookWidthMargin;
            layoutParams.rightMargin = facebookWidthMargin;
            layoutParams.bottomMargin = ServerConfigController.getFacebookBottomMargin(placement, 0);

            adgroup.addView(installView, layoutParams);
        }
    }

    /**
     * Renders a content ad into layout_content_ad the same way renderAppInstallAd renders an
     * app-install ad, except that the icon slot shows the advertiser logo and is always registered
     * as the logo view.
     */
    private void renderContentAd(ViewGroup adgroup, NativeContentAd ad) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        //将广告数据渲染到NativeContentAdView
        //广告主提供的行动号召, 例如"安装"
        String cta = (String) ad.getCallToAction();
        //广告标题
        String title = (String) ad.getHeadline();
        //广告描述
        String desc = (String) ad.getBody();
        //广告图片资源
        List<NativeAd.Image> images = ad.getImages();
        //品牌logo
        NativeAd.Image logo = ad.getLogo();

        NativeContentAdView adView = (NativeContentAdView) adgroup.findViewById(R.id.layout_content_ad);
        View view = getLayoutInflater().inflate(getAdmobLayoutResId(), null);
        adView.addView(view);
        TextView adTitleView = (TextView) adView.findViewById(R.id.nativeAdTitle);

        // Here a media view is created inside each branch, but the sizing matches
        // renderAppInstallAd: width after margins, height from the first image's ratio, capped at
        // a third of the screen.
        if (!isBanner()) {
            MediaView mediaView = new MediaView(mContext);
            RelativeLayout mediaLayout = (RelativeLayout) adView.findViewById(R.id.nativeAdMedia);

            //边距,获取自仅广告的配置
            int widthMargin = nativeAdRequest.getZAdRequestConfig().getWidthMargin();
            int facebookWidthMargin = ServerConfigController.getFacebookWidthMargin(placement, 0);
            int width = metrics.widthPixels - widthMargin - facebookWidthMargin * 2;
            int height = metrics.heightPixels;
            if (images != null && !images.isEmpty()) {
                int imgWidth = images.get(0).getDrawable().getIntrinsicWidth();
                int imgHeight = images.get(0).getDrawable().getIntrinsicHeight();
                int desHeight = Math.min((int) (width * 1.0 / imgWidth * imgHeight), height / 3) - DeviceUtil.dp2Px(2);

                mediaLayout.addView(mediaView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, desHeight));
            }
            adView.setMediaView(mediaView);
        } else {
            View mediaLayout = adView.findViewById(R.id.nativeAdMedia);
            if (mediaLayout != null && mediaLayout instanceof ViewGroup) {
                MediaView mediaView = new MediaView(mContext);
                ((ViewGroup) mediaLayout).addView(mediaView, mediaLayout.getLayoutParams());
                adView.setMediaView(mediaView);
            }
        }

        //Image icon
        View iconView = adView.findViewById(R.id.nativeAdIcon);
        ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
        ImageView imageView;
        if (nativeAdRequest.getIconCircle()) {
            imageView = new CircleImageView(mContext);
        } else {
            imageView = new ImageView(mContext);
        }


        ViewGroup iconParent = (ViewGroup) iconView.getParent();
        iconParent.removeView(iconView);
        iconParent.addView(imageView, 0, iconParams);
        //Text adBody
        TextView adBody = (TextView) adView.findViewById(R.id.nativeAdBody);
        //行动号召Button
        View adCallToAction = adView.findViewById(R.id.nativeAdCallToAction);
        //设置标题
        adTitleView.setText(title);
        adView.setHeadlineView(adTitleView);
        //设置广告描述
        adBody.setText(desc);
        adView.setBodyView(adBody);

        //设置广告logo
        if (logo != null) {
            // A missing logo hides the slot with GONE so it takes no space, yet the slot is still
            // registered as the logo view below.
            imageView.setImageDrawable(logo.getDrawable());
        } else {
            imageView.setVisibility(View.GONE);
        }
        adView.setLogoView(imageView);

        if (adCallToAction instanceof TextView) {
            ((TextView) adCallToAction).setText(cta);
            adView.setCallToActionView(adCallToAction);
        }

        adView.setNativeAd(ad);


        // As in renderAppInstallAd, adgroup is emptied and the ad view is added back with the
        // computed size and margins.
        adgroup.removeAllViews();

        int widthMargin = nativeAdRequest.getZAdRequestConfig().getWidthMargin();
        int facebookWidthMargin = ServerConfigController.getFacebookWidthMargin(placement, 0);
        int width = metrics.widthPixels - widthMargin - facebookWidthMargin * 2;
        int height;
        if (isBanner()) {
            height = nativeAdRequest.getZAdRequestConfig().getNativeHeight();
        } else {
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Same height rule as before: -1 becomes WRAP_CONTENT, and only the three listed group
        // types get the view back.
        if (adgroup instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
            layoutParams.leftMargin = facebookWidthMargin;
            layoutParams.rightMargin = facebookWidthMargin;
            layoutParams.bottomMargin = ServerConfigController.getFacebookBottomMargin(placement, 0);

            adgroup.addView(adView, layoutParams);
        } else if (adgroup instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
            layoutParams.leftMargin = facebookWidthMargin;
            layoutParams.rightMargin = facebookWidthMargin;
            layoutParams.bottomMargin = ServerConfigController.getFacebookBottomMargin(placement, 0);

            adgroup.addView(adView, layoutParams);
        } else if (adgroup instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
            layoutParams.leftMargin = facebookWidthMargin;
            layoutParams.rightMargin = facebookWidthMargin;
            layoutParams.bottomMargin = ServerConfigController.getFacebookBottomMargin(placement, 0);

            adgroup.addView(adView, layoutParams);
        }
    }

    @Override
    public void dismiss() {
        // Needs a prior doImpression, since adView is assigned only there; the view is hidden
        // rather than removed.
        adView.setVisibility(View.GONE);
    }

}
