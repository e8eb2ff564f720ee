/*
 * Static helpers that read display size and density, convert between dp, px and sp, report screen
 * power and theme state, and search installed packages for a content provider by its read
 * permission. Most methods take the Context, Activity, View or Resources they need and keep no
 * state. getScreen is the exception: it writes the shared static width and height before returning
 * them. Conversions that return int cast the result, which drops any fraction.
 */
package xxx.yyy.zzz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;

import java.util.List;

public class ScreenUtils {
	private static Context context;

	public ScreenUtils(Context context) {
		this.context = context;
	}

	public static boolean isScreenOn(Context context) {
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();
		return isScreenOn;
	}

	/**
	 * These start at 320 by 480 and keep those values until getScreen overwrites them, so code
	 * that reads them directly sees the last size getScreen stored.
	 */
	public static int width = 320;
	public static int height = 480;

	/**
	 * Takes the default display's pixel width and subtracts the pixel size that DeviceUtil.dp2Px
	 * returns for 56 dp.
	 */
	public static int getDrawerWidth(Activity activity) {
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		return width - DeviceUtil.dp2Px(56);
	}

	public static int[] getScreen(Activity act) {
		Display d = act.getWindowManager().getDefaultDisplay();

		width = d.getWidth();
		height = d.getHeight();

		return new int[] { width, height };
	}

	/**
	 * The metrics come from setToDefaults rather than from a Context's resources, so no Context is
	 * needed here.
	 */
	public static int applyDimension(int dp) {
		DisplayMetrics dm = new DisplayMetrics();
		dm.setToDefaults();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				dm);
	}

	/**
	 * Returns the top edge of the window's visible frame, which matches the status bar height only
	 * when the window starts at the top of the screen with the bar shown.
	 */
	public static int getStatusBarHeight(View view) {
		Rect frame = new Rect();
		view.getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	/**
	 * Walks the packages in the order getInstalledPackages returns them and gives the authority of
	 * the first provider whose readPermission equals the argument. It returns null for a null
	 * permission or when nothing matches.
	 */
	public static String getAuthorityFromPermission(Context context,
			String permission) {
		if (permission == null)
			return null;
		List<PackageInfo> packInfos = context.getPackageManager()
				.getInstalledPackages(PackageManager.GET_PROVIDERS);
		if (packInfos != null) {
			for (PackageInfo info : packInfos) {
				ProviderInfo[] providers = info.providers;
				if (providers != null) {
					for (ProviderInfo provider : providers) {
						if (permission.equals(provider.readPermission))
							return provider.authority;
					}
				}
			}
		}
		return null;
	}

	public static int dpToPx(float dp, Resources r) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics()));
	}

	/**
	 * "16dp" becomes 16.0, and "12dip" takes the else branch because it does not contain "dp".
	 * Text that is not a number after stripping throws NumberFormatException.
	 */
	public static float dipOrDpToFloat(String str) {
		String temp = null;
		if (str.indexOf("dp") != -1) {
			temp = str.replace("dp", "");
		} else {
			temp = str.replace("dip", "");
		}
		float result = Float.parseFloat(temp);
		return result;
	}

	public static int getColorFromTheme(Context context, int attr) {
		TypedValue typedvalueattr = new TypedValue();
		context.getTheme().resolveAttribute(attr, typedvalueattr, true);
		return typedvalueattr.data;
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}

	public static float pixelsToSp(Context context, float px) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return px / scaledDensity;
	}

	/**
	 * For example, 300 px at density 2.0 gives 150, and 301 px also gives 150.
	 */
	public static int convertPixelToDp(Context context, int px) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return (int) (px / dm.density);
	}

}
