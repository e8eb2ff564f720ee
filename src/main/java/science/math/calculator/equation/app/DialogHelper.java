/*
 * Builds full-screen dialogs that show LaTeX in MathView views over a blurred snapshot of the
 * calling activity's window. Both public builders set up the same way. They snapshot the decor
 * view's drawing cache, blur it on API 17 and later, and install it as the window background. On
 * dismissal they recycle that bitmap and then call the optional DialogListener.
 * blurResultArrayDialog renders a list of lines as one display block. blurResultDialog also shows
 * the result on its own and, given a captured photo and a detected position, draws the rendered
 * result onto a copy of that photo one second later. Both return the dialog already shown.
 */
package science.math.calculator.equation.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.List;

import science.math.calculator.camera.equation.app.R;
import science.math.calculator.equation.app.model.DetectionResult;
import science.math.calculator.equation.app.utils.BlurFilterUtil;
import science.math.calculator.equation.app.utils.UiUtils;

public class DialogHelper {
    private static final String logTag = DialogHelper.class.getCanonicalName();

    /**
     * Joins every line of body, each followed by a LaTeX line break, into one display-math block.
     * A null or empty body renders an empty block.
     */
    public static Dialog blurResultArrayDialog(Activity activity, List<String> body, DialogListener listener) {
        Dialog dialog = new Dialog(activity, R.style.Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
        // Stays null when there is no window, the API level is below 17, or no snapshot could be
        // taken; the window then keeps the background from its style.
        Bitmap blurredBackground = null;
        if (window != null) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setDrawingCacheEnabled(true);
            // Destroying before rebuilding forces the cache to reflect the screen as it is now,
            // not a snapshot left over from an earlier dialog.
            decorView.destroyDrawingCache();
            decorView.buildDrawingCache();

            Bitmap snapshot = decorView.getDrawingCache();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && snapshot != null) {
                blurredBackground = BlurFilterUtil.blur(activity, snapshot);
                window.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), blurredBackground));
                snapshot.recycle();
            }
        }
        // The listener below captures this final copy, because blurredBackground is reassigned and
        // so cannot be captured directly.
        final Bitmap finalBlurredBackground = blurredBackground;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Frees the blurred background when the dialog closes. The guard skips a bitmap
                // that is already recycled.
                if (finalBlurredBackground != null && !finalBlurredBackground.isRecycled()) {
                    finalBlurredBackground.recycle();
                }

                if (listener != null)
                    listener.onDismiss();
            }
        });
        // The content view must be set before the findViewById calls below, or they return null.
        dialog.setContentView(R.layout.activity_formula_result);
        final ImageView closeButton = (ImageView) dialog.findViewById(R.id.iv_close_result);
        MathView expressionView = (MathView) dialog.findViewById(R.id.mv_expression);
        StringBuilder sb = new StringBuilder();
        if (body != null) {
            for (String line : body) {
                sb.append(line);
                sb.append(" \\\\ ");
            }
        }
        expressionView.setEngine(1);
        // The configuration lets MathJax accept both $...$ and \(...\) as inline math delimiters.
        expressionView.config("MathJax.Hub.Config({tex2jax: {inlineMath: [['$','$'], ['\\\\(','\\\\)']]}});");
        // The outer $$ pair makes the joined lines one display-math block, so the line breaks
        // stack them vertically.
        expressionView.setText("$$" + sb.toString() +"$$");

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * The layout is chosen by whether capture is null. The result is required: stripMatrixWrapper
     * calls replace on it, so a null result throws.
     */
    public static Dialog blurResultDialog(Activity activity, String result, String body, ArrayList<String> otherEquations, Bitmap capture, DetectionResult.Position position, DialogListener listener) {
        Dialog dialog = new Dialog(activity, R.style.Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
        Bitmap blurredBackground = null;
        if (window != null) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setDrawingCacheEnabled(true);
            decorView.destroyDrawingCache();
            decorView.buildDrawingCache();

            Bitmap snapshot = decorView.getDrawingCache();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && snapshot != null) {
                blurredBackground = BlurFilterUtil.blur(activity, snapshot);
                window.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), blurredBackground));
                snapshot.recycle();
            }
        }
        final Bitmap finalBlurredBackground = blurredBackground;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (finalBlurredBackground != null && !finalBlurredBackground.isRecycled()) {
                    finalBlurredBackground.recycle();
                }

                if (listener != null)
                    listener.onDismiss();
            }
        });
        // Stays null without a capture, which also turns off the overlay step further down.
        ImageView imageView = null;
        if (capture != null) {
            // Only this layout holds the capture_iv view that shows the photo.
            dialog.setContentView(R.layout.activity_equation_result2);
            imageView = (ImageView) dialog.findViewById(R.id.capture_iv);
            imageView.setImageBitmap(capture);
        }
        else {
            dialog.setContentView(R.layout.activity_equation_result);
        }

        final ImageView closeButton = (ImageView) dialog.findViewById(R.id.iv_close_result);
        MathView resultView = (MathView) dialog.findViewById(R.id.mv_result);
        MathView expressionView = (MathView) dialog.findViewById(R.id.mv_expression);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Example: otherEquations ["a=1", "b=2"] with body "x+y" builds "a=1 \\ b=2 \\ {x+y}".
        StringBuilder sb = new StringBuilder();
        if (otherEquations != null) {
            for (String line : otherEquations) {
                sb.append(line);
                sb.append(" \\\\ ");
            }
        }
        // TextUtils.isEmpty is true for both null and "", so either skips the body; the braces
        // keep the body as one group.
        if (!TextUtils.isEmpty(body)) {
            sb.append("{");
            sb.append(body);
            sb.append("}");
        }
        expressionView.setEngine(1);
        expressionView.config("MathJax.Hub.Config({tex2jax: {inlineMath: [['$','$'], ['\\\\(','\\\\)']]}});");
        expressionView.setText("$$" + sb.toString() +"$$");

        resultView.setEngine(1);
        resultView.config("MathJax.Hub.Config({tex2jax: {inlineMath: [['$','$'], ['\\\\(','\\\\)']]}});");
        resultView.setText("$$" + stripMatrixWrapper(result) + "$$");

        // The overlay needs the photo, its view, and the detected region all present; otherwise
        // the plain photo stays as shown.
        if (capture != null && imageView != null && position != null) {
            final ImageView finalImageView = imageView;
            // The Handler posts to the calling thread's looper. One second passes before the
            // result view is snapshotted, so it has had time to render its text.
            new Handler().postDelayed(() -> {
                renderResultImage(capture, resultView, position, finalImageView);
            }, 1000);
        }
        dialog.show();
        return dialog;
    }

    /**
     * If composing fails, the image view keeps showing the unmodified photo.
     */
    private static void renderResultImage(Bitmap capture, MathView resultView, DetectionResult.Position position, ImageView imageView) {
        Bitmap result = composeResultBitmap(capture, resultView, position);
        if (result != null) {
            imageView.setImageBitmap(result);
        }
    }

    /**
     * Copies the capture as mutable because a Canvas can only draw into a mutable bitmap.
     * getConfig can return null for some formats, so ARGB_8888 is used then. Any exception is
     * printed and yields null.
     */
    private static Bitmap composeResultBitmap(Bitmap capture, MathView resultView, DetectionResult.Position position) {
        try {
            Bitmap.Config config = capture.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            Bitmap resultBitmap = capture.copy(config, true);
            Canvas canvas = new Canvas(resultBitmap);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // Example: top_left_x 100 and width 200 give xPos 310, a 10-pixel gap right of the
            // region. With height 50 and a 40-pixel rendered result, it is drawn at top_left_y +
            // 5, centred on the region vertically.
            float xPos = position.top_left_x + position.width + 10.0F;
            float yPos = position.top_left_y;
            Bitmap resultBmp = captureViewBitmap(resultView, position.height);
            if (resultBmp != null) {
                canvas.drawBitmap(resultBmp, xPos, yPos + (position.height - resultBmp.getHeight()) / 2.0F, paint);
            }
            return resultBitmap;
        }
        catch(Exception exc) {
            exc.printStackTrace();
            return null;
        }
    }

    /**
     * Removes every $$ and trims. If the text is exactly a parenthesised two-column array, only
     * its interior is kept, with each & turned into a LaTeX line break so cells stack. Example: a
     * wrapped "x & 2" becomes "x \\ 2".
     */
    private static String stripMatrixWrapper(String result) {
        String text = result.replace("$$","").trim();
        String prefix = "\\left(\n\\begin{array}{cc}";
        String postFix = "\\end{array}\n\\right)";
        if (text.startsWith(prefix) && text.endsWith(postFix)) {
            // startsWith already held, so indexOf(prefix) is 0 here.
            text = text.substring(text.indexOf(prefix) + prefix.length());
            // Cuts at the first occurrence of the suffix, not necessarily the one endsWith
            // matched.
            text = text.substring(0, text.indexOf(postFix));
            text = text.replace("&", "\\\\");
            return text;
        }

        return text;
    }

    /**
     * Temporarily allows drawing-cache use with a transparent background, copies the cache, and
     * restores both earlier settings on every path. Returns null when no cache could be built.
     */
    private static Bitmap captureViewBitmap(View view, float height) {
        view.clearFocus();
        view.setPressed(false);

        final boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        final int color = view.getDrawingCacheBackgroundColor();
        // A transparent background leaves empty space transparent, which cropBitmapTransparency
        // then trims away.
        view.setDrawingCacheBackgroundColor(0);
        // A cache built under a non-zero background colour has that colour baked in, so it is
        // dropped to force a transparent rebuild.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        final Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            Log.e(logTag, "failed getViewBitmap(" + view + ")", new RuntimeException());
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
            return null;
        }

        // The copy must come before destroyDrawingCache, which releases the cache bitmap this
        // method read.
        final Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);

        //recolor black text pixels red
        replaceBlackPixels(bitmap);

        //scale as same height as capture
        //remove transparent pixels
        return UiUtils.scaleAsSameHeight(UiUtils.cropBitmapTransparency(bitmap), height);
    }

    /**
     * Only exact opaque black pixels change. Anti-aliased grey edges around glyphs keep their
     * colour.
     */
    private static void replaceBlackPixels(Bitmap sourceBitmap) {
        int[] pixels = new int[sourceBitmap.getHeight() * sourceBitmap.getWidth()];
        sourceBitmap.getPixels(pixels, 0, sourceBitmap.getWidth(), 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        for (int i = 0; i < pixels.length; ++i) {
            if (pixels[i] == Color.BLACK) {
                pixels[i] = Color.RED;
            }
        }
        sourceBitmap.setPixels(pixels, 0, sourceBitmap.getWidth(), 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
    }
}
