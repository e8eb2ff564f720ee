/*
 * Watches the system setting named gprs_connection_sim_setting for the owning SimCommand; each
 * change refreshes the command and, if a listener is set, reports 1 or 0.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.elvodex.command.SimCommand;

public class SimDataObserver extends ContentObserver {

	final SimCommand owner;

	public SimDataObserver(SimCommand owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	public void registerObserver() {
		Uri content = Settings.System.getUriFor("gprs_connection_sim_setting");
		SimCommand.contentResolverOf(owner).registerContentObserver(content, false, this);
	}

	@Override
	public void onChange(boolean selfChange) {
		// State is refreshed before the listener check, so it stays current even with no listener
		// set.
		owner.updateState();
		if (owner.listener != null) {
			int flag = owner.enabled ? 1 : 0;
			owner.listener.onStateChanged(owner, flag, flag);
		}
	}
}
