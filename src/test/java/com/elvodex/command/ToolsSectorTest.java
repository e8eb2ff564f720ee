/*
 * Robolectric tests of the tools sector on a fixed 360x640dp xhdpi screen. Each test opens the
 * menu, switches to the tools window and reads each tool's state from the drawable level of its
 * icon, using the child positions in the constants below. A tool is changed by a tap, and an
 * outside change reaches the icon through a broadcast or a settings write followed by idling the
 * main looper. Where a tap cannot change the state itself, the tests check which settings screen
 * or activity it started, scanning the recorded started intents with started.
 */
package com.elvodex.command;

import static com.elvodex.SwipeTestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import com.elvodex.BrightnessChangeActivity;
import com.elvodex.R;
import com.elvodex.SwipeMgr;
import com.elvodex.SwipeTestApp;
import com.elvodex.ui.CurveGridView;
import com.elvodex.ui.SlideInstructView;
import com.elvodex.ui.SlideMenuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The tools sector of the menu opened from an edge strip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SwipeTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class ToolsSectorTest {
    /**
     * Child positions of the tools in the tools window.
     */
    private static final int WIFI = 0, BLUETOOTH = 1, ROTATION = 2, SOUND = 3, BRIGHTNESS = 4,
            AIRPLANE = 5, SIM = 6;
    private final SwipeTestApp app = (SwipeTestApp) RuntimeEnvironment.getApplication();
    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = app.getContentResolver();
        // Granted so tools that write system settings (rotation, brightness) can change them.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_SETTINGS);
    }

    private CurveGridView openTools() {
        SlideMenuView fan = app.openMenu();
        SlideInstructView instruct = SlideMenuView.getInstructView(fan);
        SwipeTestApp.tap(instruct.findViewById(R.id.tools_image));
        idle(500);
        // Window 2 is the tools sector; the 500 ms idle lets the switch finish first.
        return SlideMenuView.getWindows(fan)[2];
    }

    private static int level(CurveGridView tools, int tool) {
        // Each icon's drawable level encodes its tool's state, for example 0 for off and 1 for on.
        return ((ImageView) tools.getChildAt(tool).findViewById(R.id.image_icon)).getDrawable().getLevel();
    }

    /** Taps a tool's centre and runs what is due now (the menu closes 500 ms later). */
    private static void tap(CurveGridView tools, int tool) {
        SwipeTestApp.tap(tools.getChildAt(tool));
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Idling the main looper after sending delivers the broadcast to receivers before the next
        // assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first activity started since the last call with this action (or class). */
    private Intent started(String action) {
        // Intents are consumed in the order Robolectric returns them; those that match neither the
        // action nor the component class are dropped, so a later call cannot find them again.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            if (action.equals(i.getAction())
                    || i.getComponent() != null && action.equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + action);
    }

    @Test
    public void wifiTapFlipsTheStateOrOpensItsSettingsWhereRefusedAndTheBroadcastUpdatesTheIcon() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        CurveGridView tools = openTools();
        // Wi-Fi starts off, so the icon shows level 0.
        assertEquals(0, level(tools, WIFI));
        tap(tools, WIFI);
        assertTrue(wifi.isWifiEnabled());
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        // The icon moves to 1 only after the state broadcast, not on the tap itself.
        assertEquals(1, level(tools, WIFI));
        idle(1000);
        assertFalse(SwipeMgr.getInstance().isSwipeActive());

        // When Wi-Fi cannot be changed, the tap leaves it enabled and opens the wireless settings
        // screen instead.
        shadowOf(wifi).setWifiModifiable(false);
        tools = openTools();
        tap(tools, WIFI);
        assertTrue(wifi.isWifiEnabled());
        started(Settings.ACTION_WIRELESS_SETTINGS);
        idle(1000);
        assertFalse(SwipeMgr.getInstance().isSwipeActive());
    }

    @Test
    public void bluetoothAndRotationTogglesAndTheirChangesUpdateTheIcons() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
        CurveGridView tools = openTools();
        assertEquals(0, level(tools, BLUETOOTH));
        assertEquals(1, level(tools, ROTATION));

        tap(tools, BLUETOOTH);
        assertEquals(BluetoothAdapter.STATE_ON, adapter.getState());
        // The broadcast carries no state extra, yet the icon reaches level 1.
        broadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        assertEquals(1, level(tools, BLUETOOTH));

        tap(tools, ROTATION);
        // Rotation flips from 1 to 0 and the icon follows at once, without a broadcast.
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(0, level(tools, ROTATION));
    }

    @Test
    public void soundCyclesRingVibrateSilentAndBrightnessItsLevelsThroughItsActivity() {
        // Notification policy access is granted before ringer modes are changed.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 102);
        CurveGridView tools = openTools();
        // Normal ringer shows level 2, and manual brightness at 102 shows level 2.
        assertEquals(2, level(tools, SOUND));
        assertEquals(2, level(tools, BRIGHTNESS));

        int[] ringer = {AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL};
        // Each tap moves the ringer on by one: normal to vibrate (level 1), to silent (level 3),
        // and back to normal (level 2).
        int[] soundLevel = {1, 3, 2};
        for (int i = 0; i < 3; i++) {
            tap(tools, SOUND);
            assertEquals(ringer[i], audio.getRingerMode());
            broadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION)
                    .putExtra(AudioManager.EXTRA_RINGER_MODE, ringer[i]));
            assertEquals(soundLevel[i], level(tools, SOUND));
        }

        int[] brightnessLevel = {3, 0, 1};
        // Each brightness tap sets the icon level and starts BrightnessChangeActivity: level 3
        // with window brightness 1f, level 0 with -1f (no override), then level 1 with 30/255.
        float[] windowBrightness = {1f, -1f, 30 / 255f};
        Intent[] intents = new Intent[3];
        for (int i = 0; i < 3; i++) {
            tap(tools, BRIGHTNESS);
            assertEquals(brightnessLevel[i], level(tools, BRIGHTNESS));
            intents[i] = started(BrightnessChangeActivity.class.getName());
        }
        // The activities are built only after all three taps, from the intents collected above;
        // each applies its window brightness and finishes within 600 ms.
        for (int i = 0; i < 3; i++) {
            ActivityController<BrightnessChangeActivity> activity =
                    Robolectric.buildActivity(BrightnessChangeActivity.class, intents[i]).setup();
            assertEquals(windowBrightness[i], activity.get().getWindow().getAttributes().screenBrightness, 0.001f);
            idle(600);
            assertTrue(activity.get().isFinishing());
        }
        // After the cycle, the stored brightness is 30.
        assertEquals(30, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void airplaneAndSimOpenTheirSettingsAndTheirObserversUpdateTheIcons() {
        CurveGridView tools = openTools();
        assertEquals(0, level(tools, AIRPLANE));
        assertEquals(0, level(tools, SIM));
        Settings.Global.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 1);
        // The SIM tool follows this system setting name.
        Settings.System.putInt(resolver, "gprs_connection_sim_setting", 1);
        // Idling lets the settings observers run and update both icons.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, level(tools, AIRPLANE));
        assertEquals(1, level(tools, SIM));

        tap(tools, AIRPLANE);
        started(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        idle(1000);
        assertFalse(SwipeMgr.getInstance().isSwipeActive());
        // The menu closed after the airplane tap, so it is opened again before tapping SIM, which
        // opens the data roaming settings.
        tap(openTools(), SIM);
        started(Settings.ACTION_DATA_ROAMING_SETTINGS);
    }
}
