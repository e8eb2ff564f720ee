/*
 * Creates home-screen shortcuts for the app. createShortcutForType routes each request. On Android
 * O and newer with type "main", it pins a shortcut to the main activity through ShortcutManager.
 * Otherwise it broadcasts the launcher's install-shortcut intent, wrapping an implicit action
 * intent on one device model and an explicit intent to ShortcutSplashActivity everywhere else.
 * Both broadcast paths carry the type in the "s_type" extra and build the broadcast through
 * getResultIntent.
 */
package xxx.yyy.zzz.utils;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.support.annotation.IdRes;
import android.util.Log;

import xxx.yyy.zzz.SuperApplication;
import xxx.yyy.zzz.activity.ShortcutSplashActivity;
import xxx.yyy.zzz.broadcast.ShortcutReceiver;

public class ShortCutUtils {
    public static int typeNone = 0;
    public static int typeMain = 1;
    public static int typeNormal = 2;

    /**
     * Every call uses the fixed id "callflash", so repeated calls all request the same shortcut
     * id. Below O it does nothing.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createShortcutForTypeOnO(Class clazz, @IdRes int icon, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = SuperApplication.getInstance().getApplicationContext();
            pinShortcut(context, clazz, icon, name, "callflash");
        }
    }

    public static void createShortcutForType(String name, String type, int icon) {
        // The single & evaluates both operands, but neither has side effects, so the result
        // matches &&. A null type fails equals and takes the broadcast path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O & "main".equals(type)) {
            createShortcutForTypeOnO(Utils.getActivityClazz("MAIN"), icon, name);
        } else {
            // This is an exact model-string comparison, so every other device uses the explicit
            // intent.
            if (Build.MODEL.equals("SM-G9508")){
                createImplicitShortcut(name,type,icon);
            }else{
                createNormalShortcut(name,type,icon);
            }
        }
    }

    /**
     * The shortcut launches whatever activity handles this action. setFlags sets NO_ANIMATION and
     * addFlags then adds NEW_TASK on top of it.
     */
    public static void createImplicitShortcut(String name, String type, int icon){
        Intent intent = new Intent("xxx.yyy.zzz.short");
        intent.putExtra("s_type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SuperApplication.getInstance().sendBroadcast(getResultIntent(SuperApplication.getInstance(), intent, icon, name));
    }

    public static void createNormalShortcut(String name, String type, int icon){
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setClassName(SuperApplication.getInstance(), ShortcutSplashActivity.class.getName());
        intent.putExtra("s_type", type);
        // setFlags replaces any existing flags, so unlike the implicit path this intent carries
        // only NO_ANIMATION.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        SuperApplication.getInstance().sendBroadcast(getResultIntent(SuperApplication.getInstance(), intent, icon, name));
    }

    /**
     * Packs the icon resource (resolved against the context's package), the launch intent and the
     * label into the legacy launcher broadcast. "duplicate" false asks the launcher not to add a
     * second copy.
     */
    public static Intent getResultIntent(Context context, Intent intent, int icon, String name) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, icon));
        resultIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        resultIntent.putExtra("duplicate", false);
        resultIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        resultIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        return resultIntent;
    }

    /**
     * Does nothing when pinning is unsupported. Errors are logged, never thrown. After the user
     * confirms, ShortcutReceiver gets the broadcast with "shortcut_type" set to the id.
     */
    public static void pinShortcut(Context context, Class clazz, int icon, String name, String id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(context.SHORTCUT_SERVICE);
                if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                    // ShortcutInfo.Builder.setIntent rejects an intent with no action, so
                    // ACTION_VIEW must be set before the builder runs.
                    Intent shortcutIntent = new Intent(context, clazz);
                    shortcutIntent.setAction(Intent.ACTION_VIEW);

                    ShortcutInfo pinShortcutInfo =
                            new ShortcutInfo.Builder(context, id)
                                    .setIcon(Icon.createWithResource(context, icon))
                                    .setShortLabel(name)
                                    .setIntent(shortcutIntent)
                                    .build();

                    Intent pinnedShortcutCallbackIntent =
                            new Intent(context, ShortcutReceiver.class);

                    pinnedShortcutCallbackIntent.putExtra("shortcut_type", id);
                    pinnedShortcutCallbackIntent.setAction("xxx.yyy.zzz.short");

                    // Request code 0 together with FLAG_UPDATE_CURRENT means a later call replaces
                    // the extras of any pending callback created earlier. Android 12+ also wants it immutable.
                    PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());
                }
            } catch (Exception e) {
                Log.e("!!<>>!!!", "create shortcut error!" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

}
