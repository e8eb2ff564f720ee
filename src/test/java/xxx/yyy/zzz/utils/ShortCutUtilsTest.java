package xxx.yyy.zzz.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import xxx.yyy.zzz.activity.ShortcutSplashActivity;

@RunWith(RobolectricTestRunner.class)
public class ShortCutUtilsTest {

    @Test
    public void mainShortcutIsPinnedAndOthersGoThroughTheLegacyBroadcastToTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        Class main = Utils.getActivityClazz("MAIN");
        int icon = android.R.drawable.sym_def_app_icon;

        ShortCutUtils.createShortcutForType("Calculator", "main", icon);
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Calculator", pinned.get(0).getShortLabel().toString());
        assertEquals(main.getName(), pinned.get(0).getIntent().getComponent().getClassName());

        ShortCutUtils.createShortcutForType("Solver", "normal", icon);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent install = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals("Solver", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ShortcutSplashActivity.class.getName(), shortcut.getComponent().getClassName());
        assertEquals("normal", shortcut.getStringExtra("s_type"));

        // Opening the shortcut opens the launcher activity.
        ShortcutSplashActivity splash = Robolectric.buildActivity(ShortcutSplashActivity.class, shortcut).create().get();
        assertTrue(splash.isFinishing());
        assertEquals(main.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
