package xxx.yyy.zzz.utils;

import android.util.Log;

/**
 * Analytics events. No analytics SDK is part of the app, so events are written to the log.
 */
public class FlurryStatistic {
    private static final String TAG = "FlurryStatistic";

    public static void sendParamEvent(String key, String value) {
        Log.i(TAG, key + "=" + value);
    }
}
