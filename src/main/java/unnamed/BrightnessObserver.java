/*
 * Observes both the screen brightness level and the brightness mode settings. A change to either
 * makes the owning BrightnessCommand re-read its brightness and report it, with its display state,
 * to the listener.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.elvodex.command.BrightnessCommand;
import com.elvodex.util.Logger;

public class BrightnessObserver extends ContentObserver {

	final BrightnessCommand owner;

	public BrightnessObserver(BrightnessCommand owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	public void registerObservers() {
		// The same observer is registered for two URIs, and onChange does not tell them apart.
		Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		BrightnessCommand.contentResolverOf(owner).registerContentObserver(uri, false, this);

		uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
		BrightnessCommand.contentResolverOf(owner).registerContentObserver(uri, false, this);
	}

	@Override
	public void onChange(boolean selfChange) {
		Logger.d("BrightnessCommand", "changed ");
		// Brightness is refreshed before the listener check, so it stays current even with no
		// listener set.
		BrightnessCommand.updateBrightness(owner);
		if (owner.listener != null) {
			owner.listener.onStateChanged(owner, BrightnessCommand.brightnessOf(owner),
					owner.getDisplayState());
		}
	}
}
