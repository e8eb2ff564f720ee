package xxx.yyy.zzz;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application (manifest android:name). The instance is set in attachBaseContext, before
 * any static initializer of the app can read it.
 */
public class SuperApplication extends Application {

    private static SuperApplication sInstance;

    public static SuperApplication getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
