/*
 * Reads the Play Store install referrer broadcast and works out an acquisition channel from its
 * query-style parameters. It stores the channel and the decoded referrer, reports the referrer to
 * Flurry, posts OnRefererUpdated and initializes IntelligentAdService, in that order. Any
 * exception is printed and dropped, so no step after the failing one runs.
 */
package xxx.yyy.zzz.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import xxx.yyy.zzz.broadcast.event.OnRefererUpdated;
import xxx.yyy.zzz.commercial.IntelligentAdService;
import xxx.yyy.zzz.manager.LocalzzzStorageManager;
import xxx.yyy.zzz.utils.FlurryStatistic;

public class MultiInstallRefReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if(intent.getAction().equals("com.android.vending.INSTALL_REFERRER"))
            {
                if(intent.hasExtra("referrer")){
                    String referer = intent.getStringExtra("referrer");
                    // The referrer arrives URL-encoded, so after decoding
                    // "channel%3Dfb%26sub_ch%3Da" becomes "channel=fb&sub_ch=a".
                    referer = URLDecoder.decode(referer, "UTF-8");
                    // parse referer. referer is in the format of key1=value1&key2=value2&key3=value3
                    Map<String, String> params = parseParams(referer);
                    // Channel rules in priority order: an explicit channel key, with optional
                    // sub_ch, wins. Failing that, any ad-campaign key gives an empty channel and
                    // the campaign id as sub-channel. Failing that, utm pairs map to gp_new or
                    // facebook, and anything else stays other_ads with an empty sub-channel.
                    String ch = "other_ads";
                    String subCh = "";
                    if(params.containsKey("channel")){
                        ch = params.get("channel");
                        if(params.containsKey("sub_ch")){
                            subCh = params.get("sub_ch");
                        }
                    }else if(params.containsKey("campaignid")
                        || params.containsKey("loc_physical_ms")
                        || params.containsKey("network")
                        || params.containsKey("conv")
                        || params.containsKey("pcampaignid")){
                        ch = "";
                        // campaignid takes precedence over pcampaignid, and with neither (for
                        // example only "network=g") subCh becomes "unknown".
                        subCh = params.containsKey("campaignid") ? params.get("campaignid") : params.containsKey("pcampaignid") ? params.get("pcampaignid") : "unknown";
                    }else if(params.containsKey("utm_source") && params.containsKey("utm_medium")){
                        if(params.get("utm_source").equalsIgnoreCase("google-play") && params.get("utm_medium").equalsIgnoreCase("organic")){
                            ch = "gp_new";
                            subCh = "";
                        }else if(params.get("utm_source").equalsIgnoreCase("(not set)") && params.get("utm_medium").equalsIgnoreCase("(not set)")){
                            ch = "facebook";
                            subCh = params.get("utm_medium");
                        }
                    }

                    // Spaces become underscores, for example "summer sale" becomes "summer_sale".
                    subCh = subCh.replaceAll(" ", "_");
                    // The channel and referrer are stored before the event is posted, so
                    // subscribers that read storage see the new values.
                    LocalzzzStorageManager.setString("channel", ch);
                    LocalzzzStorageManager.setString("referrer",referer);
                    FlurryStatistic.sendParamEvent("referrer",referer);
                    EventBus.getDefault().post(new OnRefererUpdated());
                    IntelligentAdService.initialize();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits on '&' and then '='. Items without exactly one '=', such as "flag" or "a=b=c", are
     * skipped, and a repeated key keeps its last value.
     */
    private Map<String,String> parseParams(String referer){
        Map<String,String> result = new HashMap<>();
        String[] split = referer.split("&");
        for(String item:split){
            String[] keyValue = item.split("=");
            if(keyValue.length == 2){
                result.put(keyValue[0],keyValue[1]);
            }

        }
        return result;
    }
}
