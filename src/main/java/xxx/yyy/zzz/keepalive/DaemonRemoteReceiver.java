/*
 * Receiver whose onReceive does nothing, so any broadcast it gets is dropped.
 */
package xxx.yyy.zzz.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DaemonRemoteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
