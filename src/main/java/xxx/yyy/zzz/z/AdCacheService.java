/*
 * Keeps one loaded ad object for each platform and request id in a shared map, so a fetched ad can
 * be shown later without a new request. Entries expire an hour after caching, but this is checked
 * only when availability is asked, and a stale entry is dropped then. Workers store ads after
 * loading, ask availability before loading, and take an entry out when using it.
 */
package xxx.yyy.zzz.z;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xxx.yyy.zzz.commercial.ServerConfigController;
import xxx.yyy.zzz.logger.DebugUtil;

/**
 * 广告预加载缓存类
 * @document 当一个ID进行缓存后, 只会存在一个小时
 */
public class AdCacheService {
    public static AdCacheService service = new AdCacheService();
    private Map<String, CacheAd> cache = new HashMap<String, CacheAd>();

    private AdCacheService(){}
    public static AdCacheService getService(){
        return service;
    }

    /**
     * 该对应广告ID是否被缓存
     */
    public boolean isAdAvailable(String adPlatform,String placement, String CacheId){
        // For facebook and admob, the id is replaced by the key ServerConfigController gives for
        // this placement. Other platforms use the id as passed.
        if("facebook".equals(adPlatform) ){
            CacheId=ServerConfigController.getFacebookKey(placement, CacheId);
        }else if("admob".equals(adPlatform)){
            CacheId=ServerConfigController.getAdmobKey(placement, CacheId);
        }
        return isAdAvailable(adPlatform,CacheId);
    }
    /**
     * 该对应广告ID是否被缓存
     */
    public boolean isAdAvailable(String adPlatform,String CacheId){
        CacheAd cacheAd = cache.get(buildKey(adPlatform, CacheId));
        // An entry is fresh if it was cached less than 3,600,000 ms ago. Because the difference is
        // absolute, a clock set back by over an hour also counts as stale.
        if(cacheAd != null){
            // 一小时
            if(Math.abs(System.currentTimeMillis() - cacheAd.cacheTime) < 60 * 60 * 1000){
                return true;
            }
        }

        // Reached only when the entry is missing or stale. A stale entry is removed so later
        // lookups miss it.
        if(cacheAd != null){
            if(DebugUtil.DEBUG){
                Log.d("MONET", "[AD]::cached timeout->" + adPlatform);
            }
            synchronized (cache){
                cache.remove(buildKey(adPlatform, CacheId));
            }
        }
        return false;
    }

    public void removeCacheAd(String adPlatform, String requestId){
        synchronized (cache){
            cache.remove(buildKey(adPlatform, requestId));
        }
    }

    public CacheAd getCacheAd(String adPlatform, String requestId){
        synchronized (cache){
            // Removing on read hands each cached ad to only one caller. Returns null when nothing
            // is stored under the key.
            CacheAd cacheAd = cache.remove(buildKey(adPlatform, requestId));
            return cacheAd;
        }
    }

    private String buildKey(String adPlatform, String requestId){
        // Plain concatenation: "admob" and "123" give "admob123".
        return adPlatform + requestId;
    }

    public void cacheNativeAd(CacheAd cacheAd){
        // The hour counts from this call, not from when the ad loaded.
        cacheAd.cacheTime = System.currentTimeMillis();
        synchronized (cache){
            cache.put(buildKey(cacheAd.adPlatForm, cacheAd.id), cacheAd);
        }
    }

    public boolean isAdAvailable(List<ZAdRequest> adRequestList){
        if(adRequestList != null && !adRequestList.isEmpty()){
            for(ZAdRequest adRequest : adRequestList){
                if(isAdAvailable(adRequest.adPlatform(), adRequest.generalId())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first request in list order that has a fresh entry, leaving that entry in the
     * cache.
     */
    public ZAdRequest getCacheAd(List<ZAdRequest> adRequestList){
        if(adRequestList != null && !adRequestList.isEmpty()){
            for(ZAdRequest adRequest : adRequestList){
                if(isAdAvailable(adRequest.adPlatform(), adRequest.generalId())){
                    return adRequest;
                }
            }
        }
        return null;
    }

}
