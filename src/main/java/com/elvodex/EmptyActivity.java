/*
 * Starts and ends an invisible activity. start launches it in a new task that stays out of the
 * recent apps list. finishInstance sends a broadcast limited to this app, which the FinishReceiver
 * registered in onCreate catches. The receiver is registered only between onCreate and onDestroy,
 * so a finish broadcast sent outside that window reaches no instance.
 */
package com.elvodex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import unnamed.FinishReceiver;

/**
 * An invisible activity kept in front while the menu shows, so the app underneath is paused.
 * finishInstance ends it through a broadcast its FinishReceiver catches.
 */
public class EmptyActivity extends Activity {
    /**
     * Private to this class, so finishInstance is the only sender of this action shown here.
     */
    private static final String ACTION_FINISH = "com.elvodex.action.FINISH_EMPTY";
    private FinishReceiver finishReceiver;

    public static void start(Context context) {
        Intent intent = new Intent(context, EmptyActivity.class);
        // NEW_TASK lets callers start it from a service or application context, where starting an
        // activity without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    public static void finishInstance(Context context) {
        Intent intent = new Intent(ACTION_FINISH);
        // Setting the package keeps the broadcast inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishReceiver = new FinishReceiver(this);
        IntentFilter filter = new IntentFilter(ACTION_FINISH);
        // From API 33 the export flag can be passed; not exported means only this app's broadcasts
        // reach the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
