/*
 * Drives the whole app once and saves pictures of its screens. It starts the recognizer server on
 * a free port and points the app's cached server config at it. It also registers a back camera,
 * then launches the launcher activity. For each bottom-navigation item it taps the item, answers
 * any pending camera permission request, then draws the window's decor view into a PNG. The server
 * is stopped in a finally block, even if a step fails.
 */
package science.math.calculator.equation.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.Menu;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import recognizer.RecognizerServer;
import science.math.calculator.camera.equation.app.R;
import science.math.calculator.equation.app.ui.activity.MainActivityTest;
import xxx.yyy.zzz.manager.LocalzzzStorageManager;
import xxx.yyy.zzz.utils.SharedPrefConstant;

/**
 * The start command (mvn -Pstart test; not part of the test run): the app started as a phone
 * starts it, with the recognition stand-in server running on this machine. It taps the five bottom
 * items in turn, grants the camera when asked, and saves a picture of each screen to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; the actual port is read back from the server's
        // address below.
        HttpServer server = RecognizerServer.start(0);
        try {
            // Written before the activity is launched, so the local latex URL is already stored
            // when the app starts.
            LocalzzzStorageManager.setString(SharedPrefConstant.CACHED_SERVER_CONFIG, "{\"" + RemoteConstants.LATEX_URL
                    + "\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/v3/latex\"}");
            Camera.CameraInfo back = new Camera.CameraInfo();
            back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            // Camera id 0 is registered as back-facing so the camera tab has a device to open.
            ShadowCamera.addCameraInfo(0, back);
            Activity activity = MainActivityTest.launch();
            shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
            File screens = new File("target/screens");
            screens.mkdirs();
            Menu menu = ((BottomNavigationView) activity.findViewById(R.id.navigation)).getMenu();
            // The loop follows `menu.size()`, so one picture is saved per menu item.
            for (int i = 0; i < menu.size(); i++) {
                // The click goes to the view whose id equals the menu item's id, as on a real
                // bottom bar.
                activity.findViewById(menu.getItem(i).getItemId()).performClick();
                idle();
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                // The last request stays recorded after it is answered, so the permission check
                // stops later tabs from answering it again.
                if (request != null && activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
                    // Robolectric shows no permission dialog, so the grant is delivered by calling
                    // the result callback directly.
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                            new int[]{PackageManager.PERMISSION_GRANTED});
                    idle();
                }
                // The index is 1-based and the title lower-cased, e.g. the second item's picture
                // is "tab2-" plus its title plus ".png".
                File png = new File(screens, "tab" + (i + 1) + "-" + menu.getItem(i).getTitle().toString().toLowerCase() + ".png");
                save(activity.getWindow().getDecorView(), png);
                System.out.println("Saved " + png.getAbsolutePath());
            }
        } finally {
            server.stop(0);
        }
    }

    private static void save(View screen, File png) throws Exception {
        // Measuring and laying out at the view's current size makes the tree fill the bitmap; a
        // view that is still 0 wide or high would make `createBitmap` throw.
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Runs every task already due on the main looper, so work posted by a click completes before
     * the next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
