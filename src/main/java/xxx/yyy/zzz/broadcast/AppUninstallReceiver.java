/*
 * Turns package install, update and removal broadcasts into EventBus events, so subscribers can
 * react without registering receivers of their own. onReceive checks the action against each of
 * the three package actions in turn. It then posts OnAppReplaced, OnAppUnInstalled or
 * OnAppInstalled with the package name, and the last two also carry the EXTRA_REPLACING flag,
 * which is false when absent.
 */
package xxx.yyy.zzz.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import xxx.yyy.zzz.broadcast.event.OnAppInstalled;
import xxx.yyy.zzz.broadcast.event.OnAppReplaced;
import xxx.yyy.zzz.broadcast.event.OnAppUnInstalled;

public class AppUninstallReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction()))
        {
            //应用更新
            onPackageReplaced(intent.getDataString().split(":")[1],context);
        }

        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()))
        {
            String packageName = intent.getDataString().split(":")[1];
            OnAppUnInstalled onAppUnInstalled = new OnAppUnInstalled(packageName,intent.getBooleanExtra(Intent.EXTRA_REPLACING, false));
            EventBus.getDefault().post(onAppUnInstalled);
        }

        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            String packageName = intent.getDataString().split(":")[1];
            OnAppInstalled installed = new OnAppInstalled();
            installed.packageName = packageName;
            installed.isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            EventBus.getDefault().post(installed);

        }

    }

    /**
     * Only packageName is set, so the other fields of OnAppReplaced keep their Java defaults (null
     * and 0).
     */
    private void onPackageReplaced(String packageName, Context context) {
        OnAppReplaced replaced = new OnAppReplaced();
        replaced.packageName = packageName;
        EventBus.getDefault().post(replaced);
    }
}
