/*
 * Picks one native or banner ad from an ordered list of requests and shows it inside a host view.
 * startLoading first tries AdCacheService. Otherwise it takes the next request off the list, and
 * loadAd builds a platform worker for it, numbered by mCurrentRequestPriority in request order.
 * Workers report back through requestImpression, which lets the lowest number win and dismisses
 * later ones, and through onLoadFailed, which moves on to the next request while nothing has
 * loaded. ZAdRequestConfig is the shared callback object, and setZAdRequestConfig links it back to
 * this request so its hooks can read and change this state.
 */
package xxx.yyy.zzz.z;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import xxx.yyy.zzz.R;
import xxx.yyy.zzz.SuperApplication;
import xxx.yyy.zzz.logger.DebugUtil;
import xxx.yyy.zzz.utils.DeviceUtil;

public class ZNativeAdRequest {
	private Context context;
	private ViewGroup adRootLayout;
	private List<ZAdRequest> adRequests;
	public boolean isPreload;
	/**
	 * Workers that reached requestImpression, in arrival order. Dismissed workers stay in it, and
	 * while it is non-empty startLoading takes no further requests from adRequests.
	 */
	public List<AdRequestWorker> mLoadedAds=new  ArrayList<AdRequestWorker>();
	// 广告请求序列
	public int mCurrentRequestPriority;
	private ZAdRequestConfig config;
	private ViewGroup viewRoot;
	private String currentPlatform;
	private boolean banner;
	private boolean autoRefreshOnClick=true;
	private boolean randomHit;
	private boolean impressionsBlocked;
	private boolean iconCircle;
	private Integer delayClickRate=-1;

	/**
	 * Tri-state values; ZAdRequestConfig.isBlankClickable returns NONE by default.
	 */
	public static final int NONE=-1;
	public static final int YES = 1;
	public static final int NO = 0;

	public static final String ADMOB = "admob";
	public static final String INMOBI = "inmobi";
	public static final String MOBIVISTA = "mobivista";
	public static final String FACEBOOK = "facebook";
	public static final String MOPUB = "mopub";
	public static final String DAP = "dap";

	/**
	 * Builds a request with no host view, adRootLayout or config, using the application context.
	 * Impressions are blocked, so requestImpression ignores every worker.
	 */
	protected ZNativeAdRequest(){
		this.context = SuperApplication.getInstance();
		impressionsBlocked=true;
	}
	/**
	 * The view must be a ViewGroup holding R.id.layout_ad_root, or the cast or the
	 * setOnClickListener call throws. The listener reads this.config on each click, so a later
	 * setZAdRequestConfig redirects background clicks.
	 */
	public ZNativeAdRequest(View view, ZAdRequestConfig config) {
		// 获得Context
		this.context = view.getContext();
		this.viewRoot = (ViewGroup) view;
		this.adRootLayout = (ViewGroup) view.findViewById(R.id.layout_ad_root);
		// 设置广告配置
		setZAdRequestConfig(config);
		

			adRootLayout.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ZNativeAdRequest.this.config.onAdBackgroundClicked();
				}
			});
	
	}

	/**
	 * Must be called before startLoading, which reads adRequests without a null check. The list is
	 * consumed from the front as requests are tried.
	 */
	public void setAds(List<ZAdRequest> ads) {
		this.adRequests = ads;
	}

	public void setZAdRequestConfig(ZAdRequestConfig config) {
		this.config = config;
		this.config.setZNatvieAdRequest(this);
	}

	public ZAdRequestConfig getZAdRequestConfig() {
		return this.config;
	}

	/**
	 * Loads at most one request per call, because the counter i lets the loop body run once.
	 * Example: with requests [A, B], no cache and no loaded worker, a call removes A and loads it.
	 * B is tried only when a failure reaches onLoadFailed and so calls startLoading again.
	 */
	public void startLoading() {

		if (adRequests.isEmpty()){
			return;
		}
		// 若缓存内存在广告，从缓存内加载
		if (AdCacheService.getService().isAdAvailable(this.adRequests)) {
			ZAdRequest  ad = AdCacheService.getService()
					.getCacheAd(this.adRequests);
			// isAdAvailable may still be followed by a null from getCacheAd; loading then falls
			// through to the list.
			if (ad != null) {
				loadAd(ad);  
				return;
			}
		}
		int i=0;
		while (mLoadedAds.isEmpty()&&!adRequests.isEmpty()){
			if (i++<1){
				ZAdRequest  ad;
				// Removal holds the list's monitor, so it does not interleave with other code that
				// locks adRequests.
				synchronized (adRequests) {
					 ad= adRequests.remove(0);
				}

				  loadAd(ad);
			}
			else{
				break;
			}
		

		}
		// 若缓存内没有广告，按顺序计算优先级加载



	}

	// 用于加载广告
	private void loadAd(ZAdRequest ad) {
		if (DebugUtil.DEBUG) {
			Log.d("MONET", "[AD]::try load " + ad.adPlatform() + ","
					+ ad.generalId());
		}

		// Each supported platform gets a fresh worker. Its container view is looked up only when
		// not preloading, so preloaded workers get none.
		AdRequestWorker adWoker = null;
		switch (ad.adPlatform()) {
		case MOPUB:
			adWoker = new MopubNativeRequestWorker();
			if (!isPreload)
				adWoker.setLayoutContainer((ViewGroup) this.adRootLayout
						.findViewById(R.id.mopub_wrapper));
			break;
		case FACEBOOK:
			adWoker = new FacebookNativeRequestWorker();
			if (!isPreload)
				adWoker.setLayoutContainer((ViewGroup) this.adRootLayout
						.findViewById(R.id.facebook_wrapper));
			break;
		case DAP:
			adWoker = new DapNativeRequestWorker();
			if (!isPreload)
				adWoker.setLayoutContainer((ViewGroup) this.adRootLayout
						.findViewById(R.id.fucky_duapp_wrapper));
			break;
		case ADMOB:
			adWoker = new AdmobBannerRequestWorker();
			if (!isPreload)
				adWoker.setLayoutContainer((ViewGroup) this.adRootLayout
						.findViewById(R.id.adwords_wrapper));
			break;
		// Platforms other than these four create no worker and take no priority number; they
		// count as failed, so the next request is tried.
		default:
			config.onAdLoadFailed(ad.adPlatform());
			onLoadFailed(null);
			return;
		}

		// Settings are applied before load(). The priority number is taken here: with
		// mCurrentRequestPriority at 0, the first worker gets 0 and the next gets 1, so lower
		// numbers mean earlier requests.
		adWoker.setViewRoot(viewRoot);
		adWoker.setPlacement(ad.placementId());
		adWoker.setAdRequestPriority(mCurrentRequestPriority++);
		adWoker.setContext(context);
		adWoker.setAdBlock(this);
		adWoker.setAdRequest(ad);
		adWoker.load();
	}

	public boolean isBanner() {
		return this.banner;
	}
	
	/**
	 * Each other loaded worker is checked in turn. A higher number is dismissed, while a lower or
	 * equal one blocks this worker and ends the scan. Example: with workers 0 and 1, if 1 arrives
	 * first it shows, and then 0 dismisses it and shows. If 0 arrives first, 1 finds 0 and is
	 * ignored.
	 */
	public void requestImpression(AdRequestWorker worker) {
		if(this.impressionsBlocked){
			return;
		}
		int priority = worker.getAdRequestPriority();
		// The worker is recorded even when it will not show, which still stops startLoading from
		// taking more requests.
		mLoadedAds.add(worker);
		
		boolean enableShow = true;
		// 判断有无比高级的，
		for (AdRequestWorker mw : mLoadedAds) {
			if (mw == null)
				continue;
			if (!worker.equals(mw)) {
				if (mw.getAdRequestPriority() > priority) {
					mw.dismiss();
				} else {
					enableShow = false;
					break;
				}
			}
		}

		if (enableShow) {
			worker.doImpression(); 
		}else if(DebugUtil.DEBUG){
				Log.d("MONET","[AD]::ignore impression:"+worker.mAdPlatform);
			
		}
	}



	/**
	 * The failed worker is not inspected. While none has loaded, the next request is pulled
	 * through startLoading, so a run of failures walks the list until one loads or the list is
	 * empty.
	 */
	public void onLoadFailed(AdRequestWorker worker) {
		// 若选定的广告加载失败，选择缓存内广告重新选定一次
		if (mLoadedAds.isEmpty()) {
			startLoading();
		}
	}
	public String getCurrentPlatform(){
		return currentPlatform;
	}
	public void setBanner(boolean isBanner) {
		this.banner = isBanner;
	}

	public void setAutoRefreshOnClick(boolean autoRefreshOnClick) {
		this.autoRefreshOnClick=autoRefreshOnClick;
	}

	public void setRandomHit(boolean randomHit) {
		this.randomHit = randomHit;

	}

	public void setDelayClickRate(Integer delayClickRate) {
		this.delayClickRate = delayClickRate;
	}

	public int getDelayClickRate() {
		return delayClickRate;
	}
	public void setIconCircle() {
		this.iconCircle=true;		
	}
	
	public boolean getIconCircle() {
		return this.iconCircle;		
	}

	/**
	 * 回调接口
	 */
	public static abstract class ZAdRequestConfig {
		/**
		 * Set by setZAdRequestConfig; onAdLoaded, onAdClick, onAdLoadFailed and
		 * getBannerAdmobWidth dereference it, so a request must be linked first.
		 */
		protected ZNativeAdRequest natvieAdRequest;

		public void onAdImpression(String platform) {
			if (DebugUtil.DEBUG) {
				Log.d("MONET", "[AD]::doImpression->" + platform);
			}
		}

		/**
		 * Records the platform in currentPlatform only while preloading; fromCache only chooses
		 * the debug message.
		 */
		public void onAdLoaded(String platform) {
			if (natvieAdRequest.isPreload) {
				natvieAdRequest.currentPlatform=platform;
			}
			if (DebugUtil.DEBUG) {
			if (natvieAdRequest.isPreload) {

					Log.d("MONET", "[AD]::preload->OK " + platform);
				
			} else {
				if (fromCache) {
					Log.d("MONET", "[AD]::loaded from cache->" + platform);
				} else {
					Log.d("MONET", "[AD]::loaded->" + platform);
				}
			}
			}
		}

		public void onAdClick(String platform) {
			if (DebugUtil.DEBUG) {
				Log.d("MONET", "[AD]::clicked->" + platform);
			}
			// A click restarts loading, but only the cache path or an empty mLoadedAds yields a
			// new ad. The ads loaded so far yield to it, so requestImpression shows it.
			if (natvieAdRequest.autoRefreshOnClick) {
				for (AdRequestWorker loaded : natvieAdRequest.mLoadedAds) {
					loaded.setAdRequestPriority(Integer.MAX_VALUE);
				}
				natvieAdRequest.startLoading();
			}
		}

		public void onAdLoadFailed(String platform) {
			if (DebugUtil.DEBUG) {
				Log.d("MONET", "[AD]::load failed->" + platform);
			}
			if(natvieAdRequest.isPreload){
				natvieAdRequest.currentPlatform=platform;
			}
			if (DebugUtil.DEBUG) {
				if(natvieAdRequest.isPreload){

					Log.d("MONET", "[AD]::preload->failed " + platform);
				}else{
					Log.d("MONET", "[AD]::load failed->" + platform);
				}
			}
		}

		/**
		 * 64 dp converted to pixels for the current screen.
		 */
		public int getNativeHeight() {
			return DeviceUtil.dp2Px(64);
		}

		public void onAdBackgroundClicked() {
			if (DebugUtil.DEBUG) {
				Log.d("MONET", "[AD]::onAdBackgroundClicked");
			}
		}

		public void setZNatvieAdRequest(ZNativeAdRequest natvieAdRequest) {
			this.natvieAdRequest = natvieAdRequest;
		}

		public int getLayoutResId() {
			return -1;
		}

		public int getAdmobLayoutResId() {
			return -1;
		}
		public int isBlankClickable() {
			return NONE;
		}

		public int getWidthMargin() {
			return 0;
		}

		public int getBannerAdmobHeight() {
			return 80;
		}
		public int getBannerAdmobWidth() {
			// The width depends only on randomHit: 300 when it is set, -1 otherwise.
			if(this.natvieAdRequest.randomHit){
				return 300;
			}
			
			
			return -1;
		}
		public boolean fromCache;

		/**
		 * True only for MOPUB; a null platform throws.
		 */
		public boolean isLastPlatForm(String platform) {
			return platform.equals(MOPUB);
		}

	
	}



	
}
