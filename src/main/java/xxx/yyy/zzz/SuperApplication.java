package xxx.yyy.zzz;

import android.app.Application;
import android.content.Context;

import com.elvodex.SwipeController;
import com.elvodex.SwipeMgr;
import com.elvodex.util.AdConfig2;

import xxx.yyy.zzz.constant.DappConstant;
import xxx.yyy.zzz.manager.SwipeAdManager;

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
        // The edge-swipe menu: started, given its ad placement, and opened (strips shown, the
        // guide once) unless the user turned it off.
        SwipeMgr.onAppStart(this);
        SwipeMgr.getInstance().setAdSid(DappConstant.SWIPE);
        SwipeController.getSwipeController(this).setDapSwipeCallback(new SwipeAdManager(this));
        if (AdConfig2.getInstance().isSwipeOpen()) {
            SwipeMgr.getInstance().setSwipeOpen(true);
        }
    }
}
