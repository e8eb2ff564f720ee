/*
 * Holds one cached ad: its platform, id, cache time and SDK object.
 */
package xxx.yyy.zzz.z;

public class CacheAd {
    public String adPlatForm;
    public String id;
    public long cacheTime;
    public Object nativeAd;
}
