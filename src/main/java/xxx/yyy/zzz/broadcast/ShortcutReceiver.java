/*
 * Declares a broadcast receiver that ignores every broadcast, plus a public NAME string constant.
 */
package xxx.yyy.zzz.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShortcutReceiver extends BroadcastReceiver {

    public static final String NAME = "xxx.yyy.zzz.short";

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
