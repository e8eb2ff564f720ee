/*
 * Base class for one platform's attempt to fill an ad slot. A caller sets the context, views,
 * request, ZNativeAdRequest and placement, then calls load, which asks AdCacheService whether to
 * reuse a cached ad or fetch a new one. Subclasses report outcomes through the superOn helpers,
 * which forward them to the ZNativeAdRequest and its ZAdRequestConfig.
 */
package xxx.yyy.zzz.z;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import xxx.yyy.zzz.constant.AudienceNetworkConstant;

public abstract class AdRequestWorker {
    protected final static int BANNER_HEIGHT = 64;
    protected final static boolean REMOTE = false;
    protected final static boolean CACHED = true;
    protected ViewGroup mViewRoot;
    protected ViewGroup mAdContainerView;
    protected String mAdPlatform;
    protected Context mContext;
    protected ZNativeAdRequest nativeAdRequest;
    protected ZAdRequest mZAdRequest;
    protected int mAdRequestPriority;
    protected String placement;
    public abstract void doImpression();
    public abstract void dismiss();
    public abstract boolean cacheLoad();
    public abstract boolean directLoad();
    /**
     * setAdRequest must run first, since it fills both mZAdRequest and mAdPlatform used here. The
     * result is whatever the chosen subclass method returns, which is CACHED or REMOTE in the
     * Admob worker.
     */
    public final boolean load(){
        if(AdCacheService.getService().isAdAvailable(mAdPlatform, mZAdRequest.generalId())){
            return cacheLoad();
        }else{
            return directLoad();
        }
    }

    public void setViewRoot(ViewGroup viewRoot) {
        this.mViewRoot = viewRoot;
    }


    public void setContext(Context context) {
        mContext = context;
    }

    public void setAdBlock(ZNativeAdRequest nativeAdRequest) {
        this.nativeAdRequest = nativeAdRequest;
    }

    public void setLayoutContainer(ViewGroup layoutContainer) {
        mAdContainerView = layoutContainer;
    }

    public int getAdRequestPriority() {
        return mAdRequestPriority;
    }

    public void setAdRequestPriority(int adRequestPriority) {
        mAdRequestPriority = adRequestPriority;
    }

    public void setAdRequest(ZAdRequest adRequest) {
        mZAdRequest = adRequest;
        // The platform is copied from the request so that cache keys and callbacks use the same
        // name.
        mAdPlatform = mZAdRequest.adPlatform();
    }
    public int getAdmobLayoutResId(){
        int admobLayoutResId = nativeAdRequest.getZAdRequestConfig().getAdmobLayoutResId();
        // -1 means no Admob layout was configured, so the general rule in getLayoutResId applies.
        if(admobLayoutResId == -1){
            admobLayoutResId = getLayoutResId();
        }
        return admobLayoutResId;
    }


    protected int getLayoutResId() {
        int layoutResId = nativeAdRequest.getZAdRequestConfig().getLayoutResId();
        // With no configured layout, banners fall back to the Audience Network banner view and
        // other slots to the big view.
        if(layoutResId == -1){
            if(isBanner()){
                layoutResId = AudienceNetworkConstant.FB_AD_BANNER_VIEW_RES_ID;
            }else{
                layoutResId = AudienceNetworkConstant.FB_AD_BIG_VIEW_RES_ID;
            }
        }
        return layoutResId;
    }


    protected LayoutInflater getLayoutInflater(){
        return (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected boolean isBanner(){
        return nativeAdRequest.isBanner();
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }


    protected void superOnAdLoadFromCache(){
        nativeAdRequest.requestImpression(this);
        ZNativeAdRequest.ZAdRequestConfig requestConfig = nativeAdRequest.getZAdRequestConfig();
        if(requestConfig != null){
            // fromCache is set before onAdLoaded, so it is already true when that callback runs.
            requestConfig.fromCache = true;
            requestConfig.onAdLoaded(mAdPlatform);
        }
    }
    protected void superOnAdLoaded() {
        nativeAdRequest.requestImpression(this);
        ZNativeAdRequest.ZAdRequestConfig requestConfig = nativeAdRequest
                .getZAdRequestConfig();
        if (requestConfig != null) {
            requestConfig.onAdLoaded(mAdPlatform);
        }
    }

    protected void superOnAdLoadFailed(){
        // The config is told first, then the request receives this worker as the one that failed.
        nativeAdRequest.getZAdRequestConfig().onAdLoadFailed(mAdPlatform);
        nativeAdRequest.onLoadFailed(this);
    }

    protected void superOnAdImpression(){
        // The cached copy is dropped on impression so a later load does not hand out an ad that
        // was already shown.
        AdCacheService.getService().removeCacheAd(mAdPlatform, mZAdRequest.generalId());
        nativeAdRequest.getZAdRequestConfig().onAdImpression(mAdPlatform);
    }

    protected void superOnAdClick(){
        nativeAdRequest.getZAdRequestConfig().onAdClick(mAdPlatform);
    }
}
