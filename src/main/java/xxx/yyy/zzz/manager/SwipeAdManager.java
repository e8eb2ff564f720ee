package xxx.yyy.zzz.manager;

import android.content.Context;
import android.widget.FrameLayout;

import com.elvodex.DapSwipeCallback;
import com.elvodex.SwipeController;
import com.elvodex.ad.NativeAdLoader;
import com.elvodex.util.DeviceCheck;

import unnamed.AdCallbackBridge;

/**
 * The app's side of the swipe menu's ad column: each time the menu shows, the column is emptied
 * and a DU ad (the swipe placement, SwipeMgr.setAdSid) is loaded into it as a big card; a failed
 * load hides the column.
 */
public class SwipeAdManager implements DapSwipeCallback {
    private final Context context;
    private NativeAdLoader loader;

    public SwipeAdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean onAdShown(FrameLayout adColumn) {
        adColumn.removeAllViews();
        if (loader != null) {
            loader.release();
        }
        if (DeviceCheck.shouldLoadAd(context)) {
            loader = new NativeAdLoader(context);
            loader.loadAd(new AdCallbackBridge(SwipeController.getSwipeController(context)));
        }
        return true;
    }
}
