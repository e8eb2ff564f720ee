package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import java.util.List;

/**
 * Camera helpers of CameraPreviewView: opens the back camera, turns its preview to the display,
 * and picks the preview size for the view.
 */
public class CameraUtils {

    public static boolean isCameraAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Opens the first back camera. It runs when the view is attached, possibly before the camera
     * permission is granted, so any failure gives null.
     */
    public static CameraHolder openCamera() {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
                Camera.getCameraInfo(id, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    return new CameraHolder(Camera.open(id), id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets and returns the clockwise angle that turns the camera image upright on the display; the
     * captured picture is turned by the same angle.
     */
    public static int setDisplayOrientation(Context context, Camera camera, int cameraId) {
        int degrees = getDisplayOrientation(context, cameraId);
        camera.setDisplayOrientation(degrees);
        return degrees;
    }

    private static int getDisplayOrientation(Context context, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Picks the supported size whose upright aspect (height / width) is the nearest one not below
     * the view's, the largest of those, so the picture covers the whole view; the SurfaceView spans
     * the view's width and is as tall as that aspect makes it. Null when no size is tall enough.
     */
    public static PreviewSize getPreviewSize(Context context, int cameraId, int viewWidth, int viewHeight, List<Camera.Size> supported) {
        if (supported == null) return null;
        boolean turned = getDisplayOrientation(context, cameraId) % 180 != 0;
        float viewRatio = viewHeight / (float) viewWidth;
        Camera.Size best = null;
        float bestRatio = 0;
        for (Camera.Size size : supported) {
            float ratio = turned ? size.width / (float) size.height : size.height / (float) size.width;
            if (ratio < viewRatio) continue;
            if (best == null || ratio < bestRatio
                    || (ratio == bestRatio && size.width * size.height > best.width * best.height)) {
                best = size;
                bestRatio = ratio;
            }
        }
        if (best == null) return null;
        PreviewSize previewSize = new PreviewSize();
        previewSize.previewWidth = best.width;
        previewSize.previewHeight = best.height;
        previewSize.viewWidth = viewWidth;
        previewSize.viewHeight = viewWidth * bestRatio;
        return previewSize;
    }
}
