/*
 * Lazily created singleton that subscribes itself to the default EventBus when constructed and
 * receives screen-on and screen-off events on a background thread, doing nothing with them.
 */
package xxx.yyy.zzz.keepalive;

import de.greenrobot.event.EventBus;

import xxx.yyy.zzz.broadcast.event.OnScreenOffEvent;
import xxx.yyy.zzz.broadcast.event.OnScreenOnEvent;

public class ActivityKeepAliveManager {

    private static ActivityKeepAliveManager instance;

    public static ActivityKeepAliveManager getInstance() {
        if (instance == null) {
            instance = new ActivityKeepAliveManager();
        }
        return instance;
    }

    /**
     * Public, so each extra instance built here also registers, apart from the shared one.
     */
    public ActivityKeepAliveManager() {
        EventBus.getDefault().register(this);
    }


    public void onEventAsync(OnScreenOnEvent s) {

    }

    public void onEventAsync(OnScreenOffEvent s) {
    }
}
