/*
 * Filters vibrate and ringer broadcasts for the owning SoundCommand so that a change the command
 * made itself is not reported back. When the self-change flag is set and a stored intent exists, a
 * broadcast whose relevant extras match that intent just clears both markers and returns. Any
 * other broadcast clears both markers and, if a listener is set, re-reads the mode and reports it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.elvodex.command.SoundCommand;

public class VibrateModeReceiver extends BroadcastReceiver {
	final SoundCommand owner ;
	public VibrateModeReceiver( SoundCommand owner ) {
		this.owner = owner ;
	}
	@Override
	public void onReceive( Context context , Intent intent ) {
		if( SoundCommand.isSelfChange( owner ) && SoundCommand.lastIntentOf( owner ) != null ) {
			if( intent.getAction().equals( AudioManager.VIBRATE_SETTING_CHANGED_ACTION ) ) {
				// Both setting and type must match; a missing extra counts as 0 on either side.
				if( intent.getIntExtra( AudioManager.EXTRA_VIBRATE_SETTING , 0 ) ==
				        SoundCommand.lastIntentOf( owner ).getIntExtra( AudioManager.EXTRA_VIBRATE_SETTING , 0 ) &&
				        intent.getIntExtra( AudioManager.EXTRA_VIBRATE_TYPE , 0 ) ==
				        SoundCommand.lastIntentOf( owner ).getIntExtra( AudioManager.EXTRA_VIBRATE_TYPE , 0 ) ) {
					SoundCommand.setSelfChange( owner , false ) ;
					SoundCommand.setLastIntent( owner , null ) ;
					return ;
				}
			} else if( intent.getAction().equals( AudioManager.RINGER_MODE_CHANGED_ACTION ) ) {
				// Only the ringer mode extra is compared.
				if( intent.getIntExtra( AudioManager.EXTRA_RINGER_MODE , 0 ) ==
				        SoundCommand.lastIntentOf( owner ).getIntExtra( AudioManager.EXTRA_RINGER_MODE , 0 ) ) {
					SoundCommand.setSelfChange( owner , false ) ;
					SoundCommand.setLastIntent( owner , null ) ;
					return ;
				}
			}
		}
		// Cleared on every path that reaches here, so a stale self-change cannot hide a later
		// outside change.
		SoundCommand.setSelfChange( owner , false ) ;
		SoundCommand.setLastIntent( owner , null ) ;
		if( owner.listener != null ) {
			SoundCommand.updateMode( owner ) ;
			// The mode is sent as both state arguments.
			owner.listener.onStateChanged( owner , SoundCommand.modeOf( owner ) , SoundCommand.modeOf( owner ) ) ;
		}
	}
}
