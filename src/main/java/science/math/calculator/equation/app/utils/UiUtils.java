package science.math.calculator.equation.app.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;

import xxx.yyy.zzz.utils.DeviceUtil;
import xxx.yyy.zzz.utils.Utils;

public class UiUtils {

    public static void setStatusBar(Window window, View statusBar) {
        Utils.setStatusBar(window, statusBar);
    }

    public static int dp2px(int dp) {
        return DeviceUtil.dp2Px(dp);
    }

    /**
     * The bitmap scaled to the given height, keeping its aspect; null stays null.
     */
    public static Bitmap scaleAsSameHeight(Bitmap bitmap, float height) {
        if (bitmap == null || bitmap.getHeight() == 0) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * height / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(1, Math.round(height)), true);
    }

    /**
     * The smallest part of the bitmap that holds all its non-transparent pixels; null when every
     * pixel is transparent.
     */
    public static Bitmap cropBitmapTransparency(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((pixels[y * width + x] >>> 24) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }
}
