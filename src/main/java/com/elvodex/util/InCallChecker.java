/*
 * Tells whether the telephony call state is ringing or off-hook. It answers false when there is no
 * TelephonyManager or when reading the state throws SecurityException.
 */
package com.elvodex.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Whether a phone call is ringing or going on.
 */
public class InCallChecker {

    public static boolean isInCall(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (SecurityException e) {
            return false;
        }
    }
}
