/*
 * Holds an ad platform name, a placement id and an ad key, and turns the key into the id that the
 * workers pass to SDK requests through generalId.
 */
package xxx.yyy.zzz.z;

import xxx.yyy.zzz.commercial.ServerConfigController;
import xxx.yyy.zzz.logger.DebugUtil;

public class ZAdRequest {
    private String adPlatform;
    private String adKey;
    private String placementId;
    /**
     * The int key is stored only for "dap"; for any other platform adKey stays null, and generalId
     * then returns the string "null".
     */
    public ZAdRequest(String adPlatform,String placementId,int adKey){
        this.adPlatform = adPlatform;
        this.placementId = placementId;
        //目前只有dap的adId是int型
        if("dap".equals(adPlatform)){
            this.adKey = adKey+"";
        }
    }

    public ZAdRequest(String adPlatform,String placementId,String adKey){
        this.adPlatform = adPlatform;
        this.placementId = placementId;
        // Facebook and AdMob keys are looked up by placement through ServerConfigController.
        if("facebook".equals(adPlatform)){
            this.adKey = ServerConfigController.getFacebookKey(placementId,adKey);
        }else if("admob".equals(adPlatform)){
            this.adKey = ServerConfigController.getAdmobKey(placementId,adKey);
        }else{
            // Platforms other than facebook and admob keep the key exactly as given.
            this.adKey = adKey;
        }
    }

    /**
     * This constructor leaves placementId null.
     */
    public ZAdRequest(String adPlatform, String adKey){
        this.adPlatform = adPlatform;
        this.adKey = adKey;
    }

    public String generalId(){
        // debug builds request mopub with an empty ad unit id
        if("mopub".equalsIgnoreCase(adPlatform)){
            return DebugUtil.DEBUG ? "" : adKey+"";
        }
        // String concatenation turns a null adKey into "null" rather than throwing.
        return adKey+"";
    }

    public String placementId(){
        return placementId;
    }
    public String adPlatform(){
        return adPlatform;
    }

}
