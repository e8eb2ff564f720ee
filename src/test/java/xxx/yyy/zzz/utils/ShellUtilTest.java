package xxx.yyy.zzz.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import xxx.yyy.zzz.SuperApplication;
import xxx.yyy.zzz.manager.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ShellUtilTest {

    @Test
    public void appAndProcessQueriesAnswerForTheAppItself() {
        SuperApplication app = SuperApplication.getInstance();
        String pkg = app.getPackageName();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "1.2";

        assertTrue(AppUtils.isAppInstalled(pkg));
        assertFalse(AppUtils.isAppInstalled(pkg + ".missing"));
        assertEquals(app.getString(app.getApplicationInfo().labelRes), AppUtils.getNameByPackage(pkg));
        assertEquals("1.2", AppUtils.getAppVersion(app, pkg));
        assertTrue(AppUtils.isAppRunning(pkg));
        assertTrue(ShellUtil.isMainProcess(app));

        boolean listed = false;
        for (PackageInfo info : AppUtils.getRunningApp(app)) {
            listed |= pkg.equals(info.packageName);
        }
        assertTrue(listed);
        List<RunningAppInfo> running = ShellUtil.getRunningAppList(false);
        assertEquals(1, running.size());
        assertEquals(pkg, running.get(0).packageName);
    }
}
