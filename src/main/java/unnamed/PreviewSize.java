package unnamed;

/**
 * Camera preview (and picture) size, in the camera's own orientation, and the size the
 * SurfaceView gets so that the preview keeps its aspect ratio across the view's width.
 */
public class PreviewSize {
    public int previewWidth;
    public int previewHeight;
    public float viewWidth;
    public float viewHeight;

    @Override
    public String toString() {
        return "preview " + previewWidth + "x" + previewHeight + ", view " + viewWidth + "x" + viewHeight;
    }
}
