/*
 * End-to-end tests of the camera tab. A shadow camera hands a JPEG drawn by the test straight to
 * the fragment's picture callback, and the local recognizer server on a free port reads it.
 * `setUp` starts the server, stores its latex URL in the cached config, and declares a camera
 * feature and a back camera. It also grants CAMERA and overlay permission before any activity
 * starts. Each test opens the tab in a fresh activity, photographs some lines, and polls the main
 * looper until a dialog, toast or activity start appears. A count kept under "l,hmwzx5" and shown
 * in ad_rewards_text goes from 3 to 2 after a dismissed result, stays put after a failure, and a
 * rewarded ad at 0 brings it back to 3.
 */
package science.math.calculator.equation.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import io.github.kexanie.library.MathView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import recognizer.RecognizerServer;
import science.math.calculator.camera.equation.app.R;
import science.math.calculator.equation.app.ui.activity.MainActivity;
import science.math.calculator.equation.app.ui.activity.MainActivityTest;
import xxx.yyy.zzz.activity.PItActivity;
import xxx.yyy.zzz.manager.LocalzzzStorageManager;
import xxx.yyy.zzz.utils.SharedPrefConstant;

/**
 * The launcher activity's camera tab end to end: the picture is a JPEG rendered here, handed over
 * by the camera, and read by the recognizer stand-in (tesseract) on a free local port.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A screen 136dp taller than the default 320x470dp, taken by the status strip, banner and bottom
// bar, so the camera page keeps the size the rendered pictures read well at.
@Config(shadows = CameraFragmentTest.PictureCamera.class, qualifiers = "w320dp-h606dp")
public class CameraFragmentTest {

    /** The camera hands over the picture the test rendered. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * Static because the shadow instance is created by Robolectric; it is set before each
         * shutter tap and not reset between tests.
         */
        static byte[] picture;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Calls only the JPEG callback, synchronously and with a null camera; the shutter and
            // raw callbacks are ignored.
            jpeg.onPictureTaken(picture, null);
        }
    }

    private HttpServer server;
    private FragmentActivity activity;
    private CameraFragment fragment;
    /**
     * Keeps every started Intent, because `getNextStartedActivity` removes each one it returns.
     */
    private final List<Intent> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = RecognizerServer.start(0);
        // Points the app at /v3/latex on the port the server actually bound.
        LocalzzzStorageManager.setString(SharedPrefConstant.CACHED_SERVER_CONFIG,
                "{\"latex_url\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/v3/latex\"}");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        // Granted before launch, so the tab can open the camera without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Overlay drawing is allowed by default; the overlay test turns it off.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void openTab() {
        activity = (FragmentActivity) MainActivityTest.launch();
        fragment = MainActivityTest.showTab(activity, R.id.tab2, CameraFragment.class);
    }

    /** Renders the lines large, black on white (monospace: tesseract reads it most reliably). */
    private void photograph(String... lines) {
        View preview = fragment.getView().findViewById(R.id.sv_camera_area);
        // Twice the preview's pixel size; the preview must already be laid out, since a 0 width or
        // height makes `createBitmap` throw.
        photograph(preview.getWidth() * 2, preview.getHeight() * 2, lines);
    }

    private void photograph(int width, int height, String... lines) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.MONOSPACE);
        // Text is width/8 high, and lines are width/5 apart, centred on the middle. For 1200×900
        // with two lines, the size is 150 and the baselines are at 450 ∓ 120, i.e. 330 and 570.
        paint.setTextSize(width / 8f);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], width / 2f, height / 2f + (i - (lines.length - 1) / 2f) * width / 5f, paint);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        PictureCamera.picture = jpeg.toByteArray();
        // The shutter tap leads to the camera's `takePicture`, which delivers the picture set just
        // above.
        fragment.getView().findViewById(R.id.iv_shot).performClick();
    }

    /**
     * Each round idles the main looper first, then accepts any value that is non-null and not
     * FALSE. After 600 rounds with 50 ms sleeps, about 30 s, it fails.
     */
    private static <T> T await(Supplier<T> condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private String rewardsText() {
        return ((TextView) fragment.getView().findViewById(R.id.ad_rewards_text)).getText().toString();
    }

    @Test
    public void equationPhotoEndsInItsSolutionAndDismissingUsesOneRecognition() throws Exception {
        openTab();
        assertEquals("3", rewardsText());
        photograph("2x+3=7");
        Dialog dialog = await(ShadowDialog::getLatestDialog);
        String solution = ((MathView) dialog.findViewById(R.id.mv_result)).getText().toString();
        // Spaces are removed and case ignored. Either "x \to 2" or "x=2" matches, and the `\D`
        // stops 20 or 21 from passing as 2.
        assertTrue(solution, solution.replace(" ", "").matches("(?i).*x(\\\\to|=)2\\D.*"));
        assertNotNull(((ImageView) dialog.findViewById(R.id.capture_iv)).getDrawable());

        dialog.findViewById(R.id.iv_close_result).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default 3 is what an unset count reads as; after one recognition and closing the
        // dialog it must be 2.
        assertEquals(2, LocalzzzStorageManager.getInt("l,hmwzx5", 3));
        assertEquals("2", rewardsText());
    }

    @Test
    public void systemPhotoEndsInBothValues() throws Exception {
        openTab();
        photograph("x+y=3", "x-y=1");
        Dialog dialog = await(ShadowDialog::getLatestDialog);
        String solution = ((MathView) dialog.findViewById(R.id.mv_result)).getText().toString().replace(" ", "");
        assertTrue(solution, solution.matches("(?i).*x\\\\to2\\D.*") && solution.matches("(?i).*y\\\\to1\\D.*"));
    }

    @Test
    public void expressionPhotoEndsInItsValue() throws Exception {
        openTab();
        photograph("12+5");
        Dialog dialog = await(ShadowDialog::getLatestDialog);
        String value = ((MathView) dialog.findViewById(R.id.mv_result)).getText().toString();
        // Accepts 17 or 17.0 and nothing else between the $$ delimiters.
        assertTrue(value, value.matches("\\$\\$17(\\.0)?\\$\\$"));
    }

    @Test
    public void groupPhotoWiderThanThePreviewListsEachLine() throws Exception {
        openTab();
        // A 4:3 picture, wider than the tall preview.
        photograph(1200, 900, "1+2", "1/0");
        Dialog dialog = await(ShadowDialog::getLatestDialog);
        String lines = ((MathView) dialog.findViewById(R.id.mv_expression)).getText().toString();
        // Each line appears as "expression=value", joined by a LaTeX line break; only the first
        // value is checked.
        assertTrue(lines, lines.startsWith("$$1+2=3.0 \\\\ 1/0="));
    }

    @Test
    public void atCountZeroTheShutterShowsARewardedAdWhoseRewardRaisesTheCount() throws Exception {
        LocalzzzStorageManager.setInt("l,hmwzx5", 0);
        openTab();
        assertEquals("0", rewardsText());
        // No picture is set: with the count at 0, this tap is expected to end in the rewarded ad,
        // which raises the stored count to 3.
        PictureCamera.picture = null;
        fragment.getView().findViewById(R.id.iv_shot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, LocalzzzStorageManager.getInt("l,hmwzx5", 0));
        assertEquals("3", rewardsText());
    }

    @Test
    public void blankPhotoShowsTheRecognitionErrorAndKeepsTheCount() throws Exception {
        openTab();
        photograph("");
        // A blank picture ends in the error toast only: no dialog, and the count stays at 3.
        String toast = await(ShadowToast::getTextOfLatestToast);
        assertEquals(activity.getString(R.string.equation_error), toast);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(3, LocalzzzStorageManager.getInt("l,hmwzx5", 3));
        assertEquals("3", rewardsText());
    }

    @Test
    public void withoutOverlayPermissionTheGuideStartsOnceADay() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        openTab();
        // Without overlay permission, the first failure starts PItActivity. A second failure must
        // not start it again; the 700 ms sleep gives a late start time to show up.
        photograph("");
        await(ShadowToast::getTextOfLatestToast);
        await(() -> countStarted(PItActivity.class) == 1);
        ShadowToast.reset();
        photograph("");
        await(ShadowToast::getTextOfLatestToast);
        Thread.sleep(700);
        assertEquals(1, countStarted(PItActivity.class));
        // Once the permission is granted, the wait ends by bringing the app back to the camera.
        ShadowSettings.setCanDrawOverlays(true);
        // After the permission flips to granted, polling waits for MainActivity to be started.
        await(() -> countStarted(MainActivity.class) == 1);
    }

    private int countStarted(Class<?> activityClass) {
        // Drains the shadow application's queue of started activities into `started`, then counts
        // the Intents whose component has this class name; Intents without a component are
        // skipped.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(intent);
        }
        int count = 0;
        for (Intent intent : started) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activityClass.getName())) count++;
        }
        return count;
    }
}
