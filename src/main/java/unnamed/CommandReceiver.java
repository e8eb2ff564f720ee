/*
 * On any broadcast, when the owning LocationCommand has a listener, refreshes its state and
 * reports 1 for enabled or 0 for disabled in both state arguments; the intent is not inspected.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvodex.command.LocationCommand;

public class CommandReceiver extends BroadcastReceiver {

	final LocationCommand owner;

	public CommandReceiver(LocationCommand owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (owner.listener != null) {
			owner.updateState();
			int flag = owner.enabled ? 1 : 0;
			owner.listener.onStateChanged(owner, flag, flag);
		}
	}
}
