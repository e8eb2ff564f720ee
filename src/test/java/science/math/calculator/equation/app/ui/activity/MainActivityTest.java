/*
 * Tests of the launcher activity, plus two public helpers that the other test classes reuse.
 * `launch` finds the launcher activity through the package manager's launch Intent and runs it to
 * the resumed state. `showTab` taps a bottom item and returns the hosted fragment of the requested
 * class. The first test checks the start page and that a swipe does not change pages. It also
 * checks each item's fragment is the only one on screen, and that the camera preview gets a camera
 * only after CAMERA is granted. The second test checks the ad row's two wrappers.
 */
package science.math.calculator.equation.app.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import science.math.calculator.camera.equation.app.R;
import science.math.calculator.equation.app.ui.fragment.BMIFragment;
import science.math.calculator.equation.app.ui.fragment.CalculatorFragment;
import science.math.calculator.equation.app.ui.fragment.CameraFragment;
import science.math.calculator.equation.app.ui.fragment.EquationFragment;
import science.math.calculator.equation.app.ui.fragment.ScientificFragment;

/**
 * The app as the home screen starts it: the manifest's launcher activity with its Application.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the manifest's launcher activity with the launcher's Intent. */
    public static Activity launch() {
        // The launch Intent comes from the manifest's launcher entry; if there is none it is null
        // and the next step throws a NullPointerException.
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Class<? extends Activity> launcher =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // `setup()` runs create, start, post-create, resume and makes the activity visible;
            // the idle afterwards runs work it posted.
            Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // Rewrapped so callers need not declare a checked exception and still see a test
            // failure.
            throw new AssertionError(e);
        }
    }

    /** Taps the bottom item and answers the tab's fragment. */
    public static <T extends Fragment> T showTab(Activity activity, int item, Class<T> tab) {
        // `getSupportFragmentManager` is reached through a cast, so the activity passed in must be
        // a MainActivity; the first fragment of the class is returned.
        activity.findViewById(item).performClick();
        idle();
        for (Fragment fragment : ((MainActivity) activity).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return tab.cast(fragment);
            }
        }
        throw new AssertionError(tab + " not hosted");
    }

    @Test
    public void startsOnFirstTabEachItemShowsItsPageAndCameraStartsOnceGranted() {
        Activity activity = launch();
        ViewPager pager = activity.findViewById(R.id.vp_content);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertEquals(0, pager.getCurrentItem());
        assertShown(activity, CalculatorFragment.class);
        // The pager stays on page 0 after a full-width drag, so only the bottom items change
        // pages.
        swipeLeft(pager);
        assertEquals(0, pager.getCurrentItem());

        // Starts away from tab1, so every tap changes the selection, and leaves tab2, the camera,
        // for the permission steps below.
        int[] items = {R.id.tab3, R.id.tab4, R.id.tab5, R.id.tab1};
        Class[] tabs = {EquationFragment.class, ScientificFragment.class, BMIFragment.class, CalculatorFragment.class};
        for (int i = 0; i < items.length; i++) {
            showTab(activity, items[i], tabs[i]);
            assertEquals(items[i], navigation.getSelectedItemId());
            assertShown(activity, tabs[i]);
        }

        // The device's back camera answers only once the CAMERA permission is granted.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // The preview is found inside the camera fragment's own view, after its tab is shown.
        View preview = showTab(activity, R.id.tab2, CameraFragment.class).getView().findViewById(R.id.sv_camera_area);
        assertShown(activity, CameraFragment.class);
        // Reads the preview's private field named "camera" by reflection; it is null while the
        // permission is still missing.
        assertNull(ReflectionHelpers.getField(preview, "camera"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(MainActivity.REQUEST_CODE, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Granting in the shadow application alone changes nothing visible; the result callback is
        // called by hand as the system would.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertNotNull(ReflectionHelpers.getField(preview, "camera"));
    }

    @Test
    public void firstNetworkOfTheListThatFillsShowsItsBannerInTheAdRow() {
        Activity activity = launch();
        ViewGroup adRow = activity.findViewById(R.id.layout_ad);
        ViewGroup facebook = adRow.findViewById(xxx.yyy.zzz.R.id.facebook_wrapper);
        assertEquals(View.VISIBLE, facebook.getVisibility());
        assertEquals(1, facebook.getChildCount());
        // `textOf` joins every text under the wrapper, so the placement id can sit in any nested
        // TextView.
        assertTrue(textOf(facebook).contains("YOUR_FACEBOOK_PLACEMENT_ID"));
        ViewGroup admob = adRow.findViewById(xxx.yyy.zzz.R.id.adwords_wrapper);
        assertEquals(0, admob.getChildCount());
    }

    private static void assertShown(Activity activity, Class<? extends Fragment> tab) {
        for (Fragment fragment : ((MainActivity) activity).getSupportFragmentManager().getFragments()) {
            // `getGlobalVisibleRect` is true when any part of the fragment's view is on screen;
            // each fragment must be on screen exactly when it is the expected class, and the
            // simple name labels a failure.
            boolean onScreen = fragment.getView().getGlobalVisibleRect(new Rect());
            assertEquals(fragment.getClass().getSimpleName(), tab.isInstance(fragment), onScreen);
        }
    }

    /** A finger dragged from the right edge to the left one. */
    private static void swipeLeft(View view) {
        // One pointer pressed 10 px from the right edge moves left in ten steps of width/12, 10 ms
        // apart, then lifts at x=10 after 110 ms. For a 360 px view that is press at 350, last
        // move at 50, release at 10.
        long down = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() - 10, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
                    view.getWidth() - 10 - step * view.getWidth() / 12f, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, 10, y, 0));
        idle();
    }

    private static String textOf(View view) {
        // Recursive: a TextView gives its text, a ViewGroup its children's texts followed by
        // spaces, and any other view an empty string.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        return text.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
