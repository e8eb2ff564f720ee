package xxx.yyy.zzz.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import xxx.yyy.zzz.broadcast.event.OnAppInstalled;
import xxx.yyy.zzz.broadcast.event.OnAppReplaced;
import xxx.yyy.zzz.broadcast.event.OnAppUnInstalled;

/** The package receiver the Application registers turns package broadcasts into bus events. */
@RunWith(RobolectricTestRunner.class)
public class AppUninstallReceiverTest {

    public static class Listener {
        final List<Object> events = new ArrayList<>();

        public void onEvent(OnAppInstalled e) { events.add(e); }

        public void onEvent(OnAppUnInstalled e) { events.add(e); }

        public void onEvent(OnAppReplaced e) { events.add(e); }
    }

    private final Listener listener = new Listener();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
    }

    @Test
    public void packageBroadcastsPostTheirEventWithThePackageName() {
        EventBus.getDefault().register(listener);

        send(Intent.ACTION_PACKAGE_ADDED, false);
        send(Intent.ACTION_PACKAGE_REMOVED, true);
        send(Intent.ACTION_PACKAGE_REPLACED, false);

        assertEquals(3, listener.events.size());
        OnAppInstalled installed = (OnAppInstalled) listener.events.get(0);
        assertEquals("com.example.app", installed.packageName);
        assertFalse(installed.isReplacing);
        OnAppUnInstalled removed = (OnAppUnInstalled) listener.events.get(1);
        assertEquals("com.example.app", removed.packageName);
        assertTrue(removed.isReplacing);
        assertEquals("com.example.app", ((OnAppReplaced) listener.events.get(2)).packageName);
    }

    private static void send(String action, boolean replacing) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:com.example.app"))
                .putExtra(Intent.EXTRA_REPLACING, replacing));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
