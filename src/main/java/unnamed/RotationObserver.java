/*
 * Watches the auto-rotate setting and, when the owning RotationCommand has a listener, refreshes
 * it and reports 1 for rotation on or 0 for off.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.elvodex.command.RotationCommand;
import com.elvodex.util.Logger;

public class RotationObserver extends ContentObserver {

	final RotationCommand owner;

	public RotationObserver(RotationCommand owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	public void registerObserver() {
		Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
		// registerObserver must run before any change arrives; false limits it to this exact URI.
		RotationCommand.contentResolverOf(owner).registerContentObserver(uri, false, this);
	}

	@Override
	public void onChange(boolean selfChange) {
		if (owner.listener != null) {
			// The value returned by updateState is used directly instead of reading the owner's
			// enabled field.
			boolean enabled = owner.updateState();
			Logger.d("RotationCommand",
					"screen rotation is open:" + enabled);
			int flag = enabled ? 1
					: 0;
			owner.listener.onStateChanged(owner, flag, flag);
		}
	}
}
