package unnamed;

import android.hardware.Camera;

/**
 * An opened camera together with its id, as CameraUtils.openCamera hands it to CameraPreviewView.
 */
public class CameraHolder {
    public Camera camera;
    public int cameraId;

    public CameraHolder(Camera camera, int cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;
    }
}
