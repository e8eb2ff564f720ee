package xxx.yyy.zzz;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import xxx.yyy.zzz.broadcast.ScreenStatusReceiver;

/**
 * Robolectric gives each test a new Application but keeps static fields, so the screen watcher
 * SuperApplication.onCreate started may belong to an earlier test's Application. It is made again
 * on this one, as a new process would.
 */
public class AppStarts {

    public static Application screenWatcherOnThisApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field instance = ScreenStatusReceiver.class.getDeclaredField("instance");
        Field context = ScreenStatusReceiver.class.getDeclaredField("context");
        instance.setAccessible(true);
        context.setAccessible(true);
        if (context.get(ScreenStatusReceiver.getInstance()) != app) {
            instance.set(null, null);
            ScreenStatusReceiver.getInstance();
        }
        return app;
    }
}
