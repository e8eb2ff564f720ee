package xxx.yyy.zzz.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

import xxx.yyy.zzz.AppStarts;
import xxx.yyy.zzz.activity.BRemainActivity;
import xxx.yyy.zzz.activity.KAScreenActivity;
import xxx.yyy.zzz.async.Async;
import xxx.yyy.zzz.broadcast.event.OnScreenOffEvent;

@RunWith(RobolectricTestRunner.class)
public class ScreenStatusReceiverTest {

    public static class Listener {
        final List<Object> events = new CopyOnWriteArrayList<>();

        public void onEvent(OnScreenOffEvent e) { events.add(e); }
    }

    private final Listener listener = new Listener();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
    }

    @Test
    public void screenOffShowsTheKeepAliveScreenAndScreenOnOrHomeKeyClosesItAndAnOpenPopup() throws Exception {
        Application app = AppStarts.screenWatcherOnThisApp();
        EventBus.getDefault().register(listener);

        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(1, listener.events.size());
        assertTrue(ScreenStatusReceiver.getInstance().isScreenLocked());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(KAScreenActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        for (Intent closing : new Intent[]{new Intent(Intent.ACTION_SCREEN_ON),
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey")}) {
            KAScreenActivity screen = Robolectric.buildActivity(KAScreenActivity.class, started).create().get();
            ActivityController<BRemainActivity> popup = Robolectric.buildActivity(BRemainActivity.class).setup();
            assertFalse(screen.isFinishing());
            assertFalse(popup.get().isFinishing());
            send(closing);
            assertTrue(screen.isFinishing());
            assertTrue(popup.get().isFinishing());
            popup.pause().stop().destroy();
        }
    }

    /** Delivers the broadcast, waits for the watcher's queue, then runs what it posted to the main thread. */
    private static void send(Intent intent) throws InterruptedException {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        Async.scheduleInQueue(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
