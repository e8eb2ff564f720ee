package xxx.yyy.zzz.commercial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import xxx.yyy.zzz.R;
import xxx.yyy.zzz.activity.BRemainActivity;
import xxx.yyy.zzz.activity.BSaveActivity;
import xxx.yyy.zzz.manager.LocalzzzStorageManager;

/** The charging popups, as the Application's power listener opens them. */
@RunWith(RobolectricTestRunner.class)
public class IntelligentAdServiceTest {

    @Test
    public void chargingEndedShowsTheRemainingTimesAndChargingStartedShowsTheSavingWithTheirAds() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));

        BRemainActivity remain = open(app, Intent.ACTION_POWER_DISCONNECTED, BRemainActivity.class);
        assertEquals("24H 0m", text(remain, R.id.tv_time_3g));
        assertEquals("6H 0m", text(remain, R.id.tv_time_wifi));
        assertEquals("5H 0m", text(remain, R.id.tv_time_video));
        assertEquals(View.VISIBLE, remain.findViewById(R.id.layout_adView).getVisibility());
        assertShowsAd(remain);
        assertTrue(LocalzzzStorageManager.hasKey("last_time_doxxad_xxx"));

        BSaveActivity save = open(app, Intent.ACTION_POWER_CONNECTED, BSaveActivity.class);
        assertShowsAd(save);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(text(save, R.id.tv_save_electricity).matches("Battery \\+([2-5][0-9]) min"));

        assertFalse(save.isFinishing());
        save.findViewById(R.id.layoutsc).performClick();
        assertTrue(save.isFinishing());
    }

    private static <T extends Activity> T open(Application app, String powerAction, Class<T> popup) {
        app.sendBroadcast(new Intent(powerAction));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(popup.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(popup, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first network of both popups, AdMob, fills its wrapper. */
    private static void assertShowsAd(Activity popup) {
        ViewGroup wrapper = popup.findViewById(R.id.adwords_wrapper);
        assertEquals(View.VISIBLE, wrapper.getVisibility());
        assertTrue(wrapper.getChildCount() > 0);
    }
}
