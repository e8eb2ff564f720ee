/*
 * Static helpers that query the package manager through the application singleton. They cover
 * labels, versions, flags and icons of installed packages and of APK files on disk, plus intents
 * for uninstall, app details and launch. Most lookups catch their exceptions and return a default
 * such as "", 0, null or false. Two installed-package lists are filled on first use and not
 * reloaded by this class. getRunningApp builds on the cached list and on isAppRunning, which in
 * turn relies on isPackageStopped. Icons are rendered to 64dp bitmaps and kept in a heap-bounded
 * LRU cache.
 */
package xxx.yyy.zzz.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xxx.yyy.zzz.SuperApplication;
import xxx.yyy.zzz.constant.WhiteList;
import xxx.yyy.zzz.utils.AppUtil;
import xxx.yyy.zzz.utils.DeviceUtil;
import xxx.yyy.zzz.utils.ResourceUtil;
import xxx.yyy.zzz.utils.ShellUtil;
import xxx.yyy.zzz.utils.StringUtil;

public class AppUtils {
    /**
     * Passed to startActivityForResult in forceStopApp.
     */
    public static final int REQUEST_CODE_FORCE_STOP = 1024; // 只是用来回调，没有实际用途
    /**
     * Raw list behind getInstalledAppList, built once while holding lock. Null means it has not
     * been loaded yet.
     */
    private static ArrayList installedPackages;
    /**
     * Result cache of getInstalledApps. An empty list means "not computed", so an empty result is
     * recomputed on every call.
     */
    static List<String> installedAppNames = new ArrayList<>();
    /**
     * PackageInfo source for getInstalledApps, queried only while it is empty.
     */
    static List<PackageInfo> installedPackageInfos = new ArrayList<>();
    private static Object lock = new Object();
    /**
     * Sized in bytes: the icons together take at most a sixteenth of the heap.
     */
    private static LruCache<String, Bitmap> iconCache = new LruCache<String, Bitmap>(
            (int) Runtime.getRuntime().maxMemory() / 16) {
        // Without this override each entry would count as 1, and the limit above would become an
        // entry count.
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };


    /**
     * True when the package manager resolves the name. Any failure, including an unknown package,
     * reads as not installed.
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            PackageInfo packageinfo = SuperApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return packageinfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getNameByPackage(String strPackageName) {
        return getNameByPackage(strPackageName, true);
    }

    /**
     * Also finds packages that were uninstalled with their data kept. Returns "" for an empty
     * name, and also when the lookup fails.
     */
    public static String getNameByPackage(String strPackageName, boolean bNeedClean) {
        String strName = "";

        if (TextUtils.isEmpty(strPackageName)) {
            return "";
        }
        try {
            PackageManager pm = SuperApplication.getInstance().getPackageManager();

            ApplicationInfo localApplicationInfo = pm.getApplicationInfo(strPackageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);

            if (localApplicationInfo != null) {
                strName = localApplicationInfo.loadLabel(pm).toString();
            }
        } catch (Exception e) {
            if (bNeedClean) {
                strName = "";
            }
        }

        return strName;
    }

    /**
     * Returns null for an empty name. A successful lookup returns the label, or null if the info
     * is null, and a non-Exception Throwable also gives null. Only an Exception from the lookup
     * falls through to the def handling below: a given def is returned unchanged.
     */
    public static String getNameByPackage(String strPackageName, String def) {
        if (TextUtils.isEmpty(strPackageName)) {
            return null;
        }
        PackageManager pm = SuperApplication.getInstance().getPackageManager();

        try {
            ApplicationInfo localApplicationInfo1 = pm.getApplicationInfo(strPackageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);

            if (localApplicationInfo1 != null) {
                return localApplicationInfo1.loadLabel(pm).toString();
            } else {
                return null;
            }
        } catch (Exception e) {
        } catch (Throwable e) {
            return null;
        }

        // With no def, the part before the first ':' is tried instead. For example, "a.b:remote"
        // falls back to a lookup of "a.b". If that lookup also throws an Exception, the full input
        // "a.b:remote" is returned.
        if (def == null) {
            try {
                ApplicationInfo localApplicationInfo2 = pm.getApplicationInfo(strPackageName.split(":")[0],
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                if (localApplicationInfo2 != null) {
                    def = localApplicationInfo2.loadLabel(pm).toString();
                } else {
                    def = null;
                }
            } catch (Exception e) {
                return strPackageName;
            } catch (Throwable e) {
                return null;
            }
        }

        return def;
    }

    /**
     * Starts as true, so an unknown package or any lookup failure reads as stopped. Otherwise it
     * mirrors FLAG_STOPPED, which the system sets before an app's first launch and after a force
     * stop.
     */
    public static boolean isPackageStopped(String strPackageName) {
        boolean bStoppedStatus = true;
        try {

            PackageManager pm = SuperApplication.getInstance().getPackageManager();

            ApplicationInfo localApplicationInfo = pm.getApplicationInfo(strPackageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);

            if (localApplicationInfo != null) {
                if ((localApplicationInfo.flags & ApplicationInfo.FLAG_STOPPED) > 0) {
                    bStoppedStatus = true;
                } else {
                    bStoppedStatus = false;
                }
            }
        } catch (Throwable e) {

        }

        return bStoppedStatus;

    }

    /**
     * 根据apk路径取apk图标
     */
    public static Drawable getApkIcon(Context context, String strApkPath) {
        // An empty path yields null. Any parse or load failure falls back to the platform's
        // default app icon.
        if (TextUtils.isEmpty(strApkPath)) {
            return null;
        }

        Drawable icon = null;

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(strApkPath, PackageManager.GET_ACTIVITIES);

            if (info != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                // Points the resource paths at the archive, so loadIcon reads the icon from the
                // APK file itself rather than from an install location.
                if (Build.VERSION.SDK_INT >= 8) {
                    appInfo.sourceDir = strApkPath;
                    appInfo.publicSourceDir = strApkPath;
                }
                icon = appInfo.loadIcon(context.getPackageManager());
            }
        } catch (Exception e) {
        }

        if (icon == null) {
            icon = ResourceUtil.getDrawable(android.R.drawable.sym_def_app_icon);
        }

        return icon;
    }

    /**
     * 根据apk路径取apk名称
     */
    public static String getApkName(Context context, String strApkPath) {
        // Unlike getApkIcon, an exception from getPackageArchiveInfo is not caught here.
        String uName = "";

        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(strApkPath, PackageManager.GET_ACTIVITIES);

        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            if (Build.VERSION.SDK_INT >= 8) {
                appInfo.sourceDir = strApkPath;
                appInfo.publicSourceDir = strApkPath;
            }
            try {
                uName = appInfo.loadLabel(context.getPackageManager()).toString();
            } catch (Exception e) {

            }
        }

        // An unreadable APK or an empty label falls back to the file name. For example,
        // "/sdcard/x/b.apk" gives "b.apk".
        if (uName.equals("")) {
            File file = new File(strApkPath);
            uName = file.getName();
        }

        return uName;
    }

    /**
     * 取指定包的版本号
     */
    public static String getAppVersion(Context context, String pkg) {
        // Gives "" when the package is missing. versionName can itself be null when the package
        // declares no version name.
        String version = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(pkg, 0);
            version = info.versionName;
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * Returns 0 when the package is missing or the lookup fails.
     */
    public static int getAppVersionCode(Context context, String pkg) {
        int code = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(pkg, 0);
            code = info.versionCode;
        } catch (Exception e) {
        }
        return code;
    }

    /**
     * Returns the last install or update time in milliseconds since the epoch, or 0 on failure.
     */
    public static long getAppLastUpdateTime(Context context, String pkg) {
        long ltime = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(pkg, 0);
            ltime = info.lastUpdateTime;
        } catch (Exception e) {
        }
        return ltime;
    }

    /**
     * 根据apk路径取apk版本信息
     */
    public static String getApkVersion(Context context, String strApkName) {
        // Same as getAppVersion, but parses the APK file at the given path instead of an installed
        // package.
        if (TextUtils.isEmpty(strApkName)) {
            return "";
        }

        String version = "";

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(strApkName, PackageManager.GET_ACTIVITIES);

            if (info != null) {
                version = info.versionName;
            } else {
                version = "";
            }
        } catch (Exception e) {
        }

        return version;
    }

    /**
     * Opens the system uninstall prompt. FLAG_ACTIVITY_NEW_TASK is required because the activity
     * is started from the application context, not from an activity.
     */
    public static void showUninstallActivity(String pkg) {
        try {
            Uri packageURI = Uri.parse("package:" + pkg);
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
            uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SuperApplication.getInstance().startActivity(uninstallIntent);
        } catch (Exception e) {
        }
    }

    /**
     * 取Homelauncher包名
     */
    public static String getHomeLauncherPkg() {
        // Resolves the handler of the HOME intent. If nothing resolves, the null dereference is
        // caught and "" is returned.
        String pkg = "";
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            pkg = SuperApplication.getInstance()
                    .getPackageManager()
                    .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
        } catch (Exception e) {
        }
        return pkg;
    }

    /**
     * 判断是否系统应用
     */
    public static boolean isSystemApp(String pkg) {
        // False for unknown packages as well as non-system ones.
        boolean isSysApp = false;
        try {
            int flags = SuperApplication.getInstance()
                    .getPackageManager()
                    .getPackageInfo(pkg, 0).applicationInfo.flags;
            if ((flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                isSysApp = true;
            }
        } catch (Exception e) {
        }
        return isSysApp;
    }

    /**
     * Path of the installed APK that other apps can read, or "" on any failure.
     */
    public static String getPublicSourceDir(String app) {
        try {
            return SuperApplication.getInstance()
                    .getPackageManager()
                    .getPackageInfo(app, 0).applicationInfo.publicSourceDir;
        } catch (Throwable e) {
            return "";
        }

    }

    /**
     * 跳转到系统的强制停止activity
     */
    public static void forceStopApp(Activity activity, String pkg) {
        // SINGLE_TOP and NO_ANIMATION, together with the zero transition below, open the details
        // screen without animation. The result returns to the calling activity under
        // REQUEST_CODE_FORCE_STOP.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // From API 9 the public app-details settings action is used. Older releases need the
        // explicit settings component, with an extra whose key differs on API 8.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", pkg, null);
            intent.setData(uri);
        } else {
            final String appPkgName = (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO ? "pkg"
                    : "com.android.settings.ApplicationPkgName");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, pkg);
        }
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_FORCE_STOP);
            activity.overridePendingTransition(0, 0);
        } catch (Exception e) {
        }
    }

    /**
     * 取intent为app启动intent
     */
    public static Intent getLaunchIntentForPackage(PackageManager packageManager,
                                                   String packageName) {
        // Null when the package has no launcher activity or the lookup throws.
        Intent launchIntent = null;
        try {
            launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        } catch (Throwable e) {

        }

        return launchIntent;
    }

    /**
     * 取有进程在运行的应用列表
     */
    public static List<PackageInfo> getRunningApp(Context context) {

        // Filters the cached installed list. When AppUtil.isAndroid8 holds, each package is tested
        // with isAppRunning. Otherwise a package counts as running when its uid appears among
        // running processes or services. Any failure returns whatever was collected so far.
        List<PackageInfo> runningAppNameList = new ArrayList<>();
        try {
            List<PackageInfo> packageInfos = getInstalledAppList();

            // 取此时的进程，然后判断进程是否在组件中存在

            ActivityManager localActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for every running service.
            List<ActivityManager.RunningServiceInfo> runningServicesList = localActivityManager
                    .getRunningServices(Integer.MAX_VALUE);

            List<ActivityManager.RunningAppProcessInfo> appProcesses = localActivityManager
                    .getRunningAppProcesses();
            // Despite its name, this map is keyed by uid. Only its keys are used; the values are
            // always false.
            Map<Integer, Boolean> pidMap = new HashMap<>();

            for (ActivityManager.RunningAppProcessInfo rai : appProcesses) {
                if (!pidMap.containsKey(rai.uid)) {
                    pidMap.put(rai.uid, false);
                }
            }

            for (ActivityManager.RunningServiceInfo rai : runningServicesList) {
                if (!pidMap.containsKey(rai.uid)) {
                    pidMap.put(rai.uid, false);
                }
            }

            for (PackageInfo info : packageInfos) {
                if (AppUtil.isAndroid8()) {
                    if ((isAppRunning(info.packageName))) {
                        synchronized (runningAppNameList) {
                            runningAppNameList.add(info);
                        }
                    }
                } else {
                    if (pidMap.containsKey(info.applicationInfo.uid)) {
                        synchronized (runningAppNameList) {
                            runningAppNameList.add(info);
                        }
                    }
                }
            }

        } catch (Exception e) {
        }

        return runningAppNameList;
    }


    /**
     * Loads every package, with its permissions, on the first call. Later calls return the same
     * list object, so every caller shares it and packages installed afterwards do not appear.
     */
    static public List<PackageInfo> getInstalledAppList() {
        synchronized (lock) {
            if (installedPackages == null) {
                // 取安装的应用
                installedPackages = new ArrayList();
                PackageManager packageManager = SuperApplication.getInstance()
                        .getPackageManager();
                installedPackages.addAll(packageManager
                        .getInstalledPackages(PackageManager.GET_PERMISSIONS
                                | PackageManager.GET_UNINSTALLED_PACKAGES));
            }
            return installedPackages;
        }
    }


    /**
     * 判断应用是否在运行
     */
    public static boolean isAppRunning(String pkgName) {
        boolean isRun = false;
        // From API 24, "running" is approximated as "not stopped". Earlier releases use a fuzzy
        // pid lookup through ShellUtil, where any match counts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isRun = !isPackageStopped(pkgName);
        } else {
            isRun = ShellUtil.getPidFuzzy(
                            pkgName)
                    .size() > 0;
        }
        return isRun;
    }

    /**
     * Collects non-system packages, plus system packages listed in WhiteList.PROTECTED_APP_LIST,
     * and caches the names after the first non-empty result.
     */
    public static List<String> getInstalledApps() {
        if (!installedAppNames.isEmpty()) {
            return installedAppNames;
        } else {
            PackageManager packageManager = SuperApplication.getInstance()
                    .getPackageManager();

            if (installedPackageInfos.size() <= 0) {
                try {
                    installedPackageInfos
                            .addAll(packageManager.getInstalledPackages(
                                    PackageManager.GET_UNINSTALLED_PACKAGES));
                } catch (Exception e) {
                    // If the query with uninstalled packages throws, the list is cleared and
                    // reloaded with GET_ACTIVITIES. If that also fails, the list stays empty.
                    try {
                        installedPackageInfos.clear();
                        installedPackageInfos
                                .addAll(packageManager.getInstalledPackages(
                                        PackageManager.GET_ACTIVITIES));
                    } catch (Exception e2) {
                    }
                }
            }
            for (PackageInfo packageInfo : installedPackageInfos) {
                // The list can include packages uninstalled with data kept. A flags-0 lookup in
                // isAppInstalled does not find those, so they are dropped here.
                if (isAppInstalled(
                        packageInfo.packageName)) {
                    if (!isSystemApp(
                            packageInfo.packageName) || WhiteList.PROTECTED_APP_LIST
                            .contains(packageInfo.packageName)) {
                        installedAppNames
                                .add(packageInfo.packageName);
                    }
                }
            }
            return installedAppNames;
        }
    }

    /**
     * Returns a 64dp square icon bitmap from the LRU cache, loading and caching it on a miss.
     * Returns null for an empty name, an unhandled drawable type, or any failure.
     */
    public static Bitmap getAppIconBitmap(String packageName) {
        if (StringUtil.isEmpty(packageName)) {
            return null;
        }


        Bitmap bit = iconCache.get(packageName);
        if (bit == null) {
            try {
                PackageManager pm = SuperApplication.getInstance().getPackageManager();

                ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_ACTIVITIES);
                Drawable drawable = info.loadIcon(pm);
                // Bitmap icons are used directly. Adaptive icons are flattened by drawing the
                // background and then the foreground onto a canvas of the layer's intrinsic size.
                if (drawable instanceof BitmapDrawable) {

                    bit = ((BitmapDrawable) drawable).getBitmap();

                } else if (drawable instanceof AdaptiveIconDrawable) {
                    Drawable backgroundDr = null;
                    Drawable foregroundDr = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        backgroundDr = ((AdaptiveIconDrawable) drawable).getBackground();
                        foregroundDr = ((AdaptiveIconDrawable) drawable).getForeground();
                    }
                    Drawable[] drr = new Drawable[2];
                    drr[0] = backgroundDr;
                    drr[1] = foregroundDr;
                    LayerDrawable layerDrawable = new LayerDrawable(drr);
                    int w = layerDrawable.getIntrinsicWidth();
                    int h = layerDrawable.getIntrinsicHeight();

                    bit = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(bit);
                    layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    layerDrawable.draw(canvas);
                }
                // Other drawable types leave bit null and return without caching, so they are
                // loaded again on every call.
                if (bit == null) {
                    return bit;
                }
                // Every cached icon has the same 64dp square size. Passing false turns off
                // bilinear filtering while scaling.
                bit = Bitmap.createScaledBitmap(bit, DeviceUtil.dp2Px(64), DeviceUtil.dp2Px(64), false);

                try {
                    iconCache.put(packageName, bit);
                } catch (Exception e) {

                }
            } catch (Exception e) {
            }
        }


        return bit;
    }

}
