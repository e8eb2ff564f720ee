package xxx.yyy.zzz;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import xxx.yyy.zzz.broadcast.ScreenStatusReceiver;

/**
 * Robolectric gives each test a new Application but keeps static fields. The singletons that
 * SuperApplication.onCreate starts are dropped here, and onCreate runs again on this test's
 * Application.
 */
public class AppStarts {

    public static Application restart() throws Exception {
        clear(ScreenStatusReceiver.class, "instance");
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();
        return app;
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
