package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class TransitionUtils {

  /**
   * This method copies the contents of a view into a new ImageView. It handles the case
   * where view is in a ScrollView or
   * similar parent, since clipping is not taken into account when computing the size of the
   * snapshot.
   *
   * @return a View that represents the visual contents at the time of the snapshot.
   */
  public static View snapshotView(ViewGroup parent, View view, View scrollParent) {
    // Build a transformation matrix that maps the root view to the view's parent, using
    // the scroll position
    final Matrix matrix = new Matrix();
    matrix.setTranslate(-scrollParent.getScrollX(), -scrollParent.getScrollY());
    ViewMatrixHelper.transformMatrixToGlobal(view, matrix);
    ViewMatrixHelper.transformMatrixToLocal(parent, matrix);

    // Calculate how large the final view will be, and adjust the matrix accordingly.
    final RectF frame = new RectF(0, 0, view.getWidth(), view.getHeight());
    // frame becomes the view's bounds in parent coordinates; its rounded edges are the snapshot's
    // layout rectangle.
    matrix.mapRect(frame);
    final int left = Math.round(frame.left);
    final int top = Math.round(frame.top);
    final int right = Math.round(frame.right);
    final int bottom = Math.round(frame.bottom);

    final ImageView imageView = new ImageView(view.getContext());

    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // drawToBitmap appends its own translate and scale to matrix, so frame must already be mapped
    // before this call.
    final Bitmap bitmap = drawToBitmap(view, matrix, frame);
    // An empty frame gives no bitmap; the ImageView is still measured and laid out, with nothing
    // drawn.
    if (bitmap != null) {
      imageView.setImageBitmap(bitmap);
    }
    imageView.measure(
        View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY));
    imageView.layout(left, top, right, bottom);
    return imageView;
  }

	/**
	 * Draws the provided view into a bitmap, in the coordinate space of the root
	 * view.
	 * 
	 * You can specify the matrix to use to draw the view. The matrix should be
	 * adjusted so that the bitmap created from the frame of the transformed view
	 * can be perfectly captured.
	 * 
	 * @param view
	 *            The view to draw
	 * @param matrix
	 *            The matrix to use to draw the view
	 * @param frame
	 *            The frame of the matrix-transformed view in its parent
	 * @return A bitmap containing the drawing of the view
	 */
	private static Bitmap drawToBitmap(View view, Matrix matrix, RectF frame) {
		// the bitmap is scaled down to at most this many pixels
		final int maxPixels = 1024 * 1024;
		int width = Math.round(frame.width());
		int height = Math.round(frame.height());
		Bitmap bitmap = null;
		if (width > 0 && height > 0) {
			// The scale applies to each side: a 2048x1024 frame gives 0.5 and a 1024x512 bitmap.
			float scale = Math.min(1f, ((float) maxPixels) / (width * height));

			// Moving the frame's corner to the origin before scaling makes the drawing start at
			// pixel (0,0).
			matrix.postTranslate(-frame.left, -frame.top);
			matrix.postScale(scale, scale);
			bitmap = Bitmap.createBitmap((int) (width * scale), (int) (height * scale),
					Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(bitmap);
			canvas.concat(matrix);
			view.draw(canvas);
		}
		return bitmap;
	}

  /**
   * Merge two animators into one. Account for the possibility that one or both
   * might be null.
   *
   */
  public static Animator mergeAnimators(Animator animator1, Animator animator2) {
    // Null is returned only when both arguments are null.
    if (animator1 == null) {
      return animator2;
    } else if (animator2 == null) {
      return animator1;
    } else {
      AnimatorSet animSet = new AnimatorSet();
      animSet.playTogether(animator1, animator2);
      return animSet;
    }
  }

  /**
   * Each of the nine values is interpolated linearly: fraction 0.25 from 0 to 8 gives 2. Every
   * call returns the same tempMatrix, so copy it to keep it.
   */
  public static class MatrixEvaluator implements TypeEvaluator<Matrix> {
    final float[] tempStartValues = new float[9];
    final float[] tempEndValues = new float[9];
    final Matrix tempMatrix = new Matrix();

    @Override
    public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
      startValue.getValues(tempStartValues);
      endValue.getValues(tempEndValues);
      for (int i = 0; i < 9; i++) {
        final float diff = tempEndValues[i] - tempStartValues[i];
        tempEndValues[i] = tempStartValues[i] + (fraction * diff);
      }
      tempMatrix.setValues(tempEndValues);
      return tempMatrix;
    }
  }
}
