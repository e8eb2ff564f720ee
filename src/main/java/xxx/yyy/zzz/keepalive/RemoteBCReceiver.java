package xxx.yyy.zzz.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import xxx.yyy.zzz.utils.PackageUtils;

public class RemoteBCReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!PackageUtils.isAlive(context, context.getPackageName())) {
            PackageUtils.makeAlive(context, context.getPackageName(), true);
        }

    }
}
