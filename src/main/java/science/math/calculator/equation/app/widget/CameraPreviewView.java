/*
 * Shows a live camera preview inside an inflated layout and captures a cropped, downscaled JPEG of
 * what the preview shows. Attach, visibility, window-focus, surface-created and surface-destroyed
 * events call start() and stop(), so start() must tolerate repeated calls. openCamera() keeps an
 * already open camera, and the preview only starts once the view has a non-zero size and
 * setSurfaceSize() has chosen a preview size. Autofocus runs as a loop between autoFocusCallback
 * and autoFocusRunnable on the shared handler, which stop() cancels before releasing the camera.
 * takePicture() passes the captured image through rotateCropAndScale() before handing it to the
 * caller's callback.
 */
package science.math.calculator.equation.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.List;

import science.math.calculator.camera.equation.app.R;
import science.math.calculator.equation.app.utils.UiUtils;

import unnamed.CameraUtils;
import unnamed.CameraHolder;
import unnamed.PreviewSize;

public class CameraPreviewView extends FrameLayout {
    /**
     * Null whenever no camera is open; releaseCamera() sets it back to null, which also ends the
     * autofocus loop.
     */
    private Camera camera;
    private int cameraId;
    /**
     * Degrees returned by CameraUtils.setDisplayOrientation; takePicture uses this value to rotate
     * the captured bitmap.
     */
    private int displayRotation;
    private SurfaceView surfaceView;
    private View previewLayout;
    /**
     * Chosen in setSurfaceSize. Its previewWidth and previewHeight go to the camera parameters,
     * and viewWidth and viewHeight size the SurfaceView; startPreview does nothing while it is
     * null.
     */
    private PreviewSize previewSize;
    /**
     * Milliseconds between the end of one autofocus pass and the next request.
     */
    private final int autoFocusDelay = 2000;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the view.
     */
    private Handler handler;
    /**
     * Gate so only one capture is in flight; takePicture clears it and start sets it again.
     */
    private boolean canTakePicture;
    private String logTag = CameraPreviewView.class.getName();

    public CameraPreviewView(@NonNull Context context) {
        super(context);
        handler = new Handler();
        canTakePicture = true;
        initView();
    }

    public CameraPreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        canTakePicture = true;
        initView();
    }

    public CameraPreviewView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler();
        canTakePicture = true;
        initView();
    }

    /**
     * Inflates the layout into this FrameLayout and registers the surface callback, so surface
     * creation, resizing and destruction drive start(), startPreview() and stop().
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.preview_layout, this);
        surfaceView = (SurfaceView) this.findViewById(R.id.preview);
        previewLayout = this.findViewById(R.id.preview_layout);
        PreviewSurfaceCallback previewSurfaceCallback = new PreviewSurfaceCallback();
        final SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(previewSurfaceCallback);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void openCamera() {
        // Repeated start() calls reuse the open camera instead of opening a second one.
        if (this.camera != null) return;
        // If no camera is available or opening fails, camera stays null and later steps return
        // early.
        if (CameraUtils.isCameraAvailable(getContext())) {
            final CameraHolder cameraHolder = CameraUtils.openCamera();
            if (cameraHolder == null) return;
            this.camera = cameraHolder.camera;
            cameraId = cameraHolder.cameraId;
            if (this.camera == null) return;
            displayRotation = CameraUtils.setDisplayOrientation(getContext(), this.camera, cameraId);
        }
    }

    /**
     * Nothing happens until a surface exists and setSurfaceSize has chosen a size; any exception
     * from the camera calls is logged and leaves the preview off.
     */
    private void startPreview(SurfaceHolder holder) {
        if (holder.getSurface() == null) return;
        if (previewSize == null) return;

        // The Camera API expects the preview to be stopped before its size changes; a failure
        // here, such as stopping a preview that never started, is only printed.
        try {
            camera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            camera.setPreviewDisplay(holder);
            // 设置界面预览尺寸
            final Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(previewSize.previewWidth, previewSize.previewHeight);
            // The picture size matches the preview size when the camera offers it, so the crop in
            // rotateCropAndScale works on the framing the user saw.
            if (parameters.getSupportedPictureSizes().contains(camera.new Size(previewSize.previewWidth, previewSize.previewHeight))) {
                parameters.setPictureSize(previewSize.previewWidth, previewSize.previewHeight);
            }
            camera.setParameters(parameters);
            camera.startPreview();
            setAutoFocusMode(); // 开启自动对焦
        } catch (Exception e) {
            Log.d(logTag, "Error starting camera preview: " + e.getMessage());
        }
    }

    public void setLayoutColorWhite() {
        // Posting to the main looper lets this method and resetLayoutColor be called from any
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                previewLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });

    }

    public void resetLayoutColor() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                previewLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        });
    }

    // 设置自动对焦模式和对焦监听
    private void setAutoFocusMode() {
        if (camera == null) return;

        Camera.Parameters parameters = camera.getParameters();
        List<String> supportedModes = parameters.getSupportedFocusModes();

        if (supportedModes == null) return;

        // Only FOCUS_MODE_AUTO is used, so cameras without it never start a focus loop. The
        // autoFocus call begins the loop: the callback schedules autoFocusRunnable, which calls
        // autoFocus again.
        if (supportedModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {// 如果支持自动对焦模式就设置
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            // 重新设置Camera的Parameters
            camera.setParameters(parameters);
            camera.autoFocus(autoFocusCallback);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setSurfaceSize(w, h);
    }

    /**
     * 设置SurfaceView的尺寸
     */
    private void setSurfaceSize(int w, int h) {
        if (w == 0 || h == 0 || camera == null) { // 尺寸或相机还未就绪
            return;
        }
        final Camera.Parameters parameters = camera.getParameters();
        // Picks a supported preview size for the w×h view; the same result also gives the
        // SurfaceView its size.
        previewSize = CameraUtils.getPreviewSize(getContext(), cameraId, w, h, parameters.getSupportedPreviewSizes());
        Log.d(logTag, "setSurfaceViewSize: w:h " + w + "-" + h + "---" + previewSize);

        if (previewSize == null) return;

        // Posted so the layout change runs on the UI thread after the current call; resizing the
        // SurfaceView leads to surfaceChanged, which restarts the preview at the new size.
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
                params.width = (int) previewSize.viewWidth;
                params.height = (int) previewSize.viewHeight;
                surfaceView.setLayoutParams(params);
            }
        });

    }

    //释放相机的占用

    private void releaseCamera() {
        if (this.camera != null) {
            this.camera.release();
            this.camera = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    /**
     * Clears the preview callback, cancels a pending focus request on handler, then releases the
     * camera; with no camera open it only cancels the pending request.
     */
    public void stop() {
        if (this.camera != null) {
            this.camera.setPreviewCallback(null);
        }
        handler.removeCallbacks(autoFocusRunnable);
        releaseCamera();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            start();
        } else {
            stop();
        }
    }

    /**
     * If the view has no size yet, only the camera is opened; onSizeChanged and the surface
     * callbacks finish the setup later.
     */
    public void start() {
        Log.d(logTag, "start camera");
        openCamera();
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) { // 尺寸还未确定
            return;
        }
        setSurfaceSize(w, h);
        startPreview(surfaceView.getHolder());
        // Capture is enabled again; after a picture is taken this is the only place the flag is
        // reset.
        canTakePicture = true;
    }

    public void takePicture(Camera.PictureCallback callback) {
        // Only one capture runs at a time; the flag stays false until start() runs again, or until
        // the call fails.
        if (canTakePicture) {
            canTakePicture = false;
            try {
                // The third argument is the JPEG callback, so data holds compressed image bytes
                // that BitmapFactory can decode.
                this.camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        // The preview stays stopped after a capture until start() runs again.
                        CameraPreviewView.this.camera.stopPreview();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        Bitmap picture = rotateCropAndScale(displayRotation, bitmap);
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Re-encoded at quality 100; the caller receives these bytes rather than
                        // the camera's own data, with the camera passed through.
                        picture.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        if (picture != null) {
                            picture.recycle();
                        }
                        byte[] bytes = baos.toByteArray();
                        if (callback != null) {
                            callback.onPictureTaken(bytes, camera);
                        }
                    }
                });
            } catch (Exception e) {
                canTakePicture = true;
                e.printStackTrace();
            }
        }

    }

    /**
     * Rotates by angle, trims a 20 dp view margin mapped into bitmap pixels, then scales to 250 px
     * wide. Example: rotated 3000×4000, view 1000×1000, 20 dp = 60 px: previewHeight = min(3000,
     * 4000) = 3000, cutoff = cutoffTop = 3000*60/1000 = 180, giving a 2640×2640 crop at (180, 180)
     * scaled to 250×250. Integer division truncates each step.
     */
    public Bitmap rotateCropAndScale(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();

        matrix.postRotate(angle);

        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the same object when the matrix changes nothing, as with angle
        // 0, so the source is recycled only when a new bitmap was made.
        if (bitmap != null && bitmap != rotatedBitmap) {
            bitmap.recycle();
        }

        int previewWidth = rotatedBitmap.getWidth();
        // Height of the part that matches the view's aspect ratio, at most the bitmap's height. For
        // a 1080×1920 view and a bitmap 3000 wide: 3000 * 1920 / 1080 = 5333.
        int previewHeight = Math.min(previewWidth * getHeight() / getWidth(), rotatedBitmap.getHeight());


        // 20 dp of view width, converted to bitmap pixels, is cut from the left and right;
        // cutoffTop does the same for the top and bottom of the previewHeight band, which starts
        // at the bitmap's top edge.
        int cutoff = previewWidth * UiUtils.dp2px(20) / getWidth();
        int cutoffTop = previewHeight * UiUtils.dp2px(20) / getHeight();
        //截取中间区域图片
        Bitmap cutBitmap = Bitmap.createBitmap(rotatedBitmap, cutoff, cutoffTop, previewWidth - 2 * cutoff, previewHeight - 2 * cutoffTop);
        if (rotatedBitmap != null) {
            rotatedBitmap.recycle();
        }

        // 按比例缩放到固定宽度
        int restoreWidth = 250;
        // Keeps the crop's aspect ratio: a 2640×1980 crop gives 250*1980/2640 = 187.
        int restoreHeight = restoreWidth * cutBitmap.getHeight() / cutBitmap.getWidth();
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(cutBitmap, restoreWidth, restoreHeight, true);
        if (cutBitmap != null && cutBitmap != scaledBitmap) {
            cutBitmap.recycle();
        }
        return scaledBitmap;
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        Log.d(logTag, "onWindowFocusChanged: " + hasWindowFocus);
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing window focus releases the camera; regaining focus reopens it and restarts the
        // preview.
        if (hasWindowFocus) {
            start();
        } else {
            stop();
        }
    }

    // 对焦监听
    final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // success is ignored, so another pass is scheduled after autoFocusDelay either way
            // unless the camera was released.
            if (CameraPreviewView.this.camera == null) return;
            //自动对焦
            handler.removeCallbacks(autoFocusRunnable);
            handler.postDelayed(autoFocusRunnable, autoFocusDelay);
        }
    };

    // 再次请求对焦
    private Runnable autoFocusRunnable = new Runnable() {
        @Override
        public void run() {
            if (CameraPreviewView.this.camera == null) return;
            try {
                CameraPreviewView.this.camera.autoFocus(autoFocusCallback);
            } catch (Exception e) {
                // If autoFocus throws, the request is retried after the same delay through the
                // view's own post queue.
                postDelayed(this, autoFocusDelay);
                e.printStackTrace();
            }
        }
    };

    /**
     * Ties the surface lifecycle to the camera: creation starts it, each size or format change
     * restarts the preview on the new holder, and destruction releases it.
     */
    class PreviewSurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.d(logTag, "surfaceCreated: ");
            start();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.d(logTag, "surfaceChanged: ");
            startPreview(holder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            stop();
        }

    }
}
