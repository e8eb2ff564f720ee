package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.elvodex.command.VibrateCommand;

public class VibrateModeReceiver extends BroadcastReceiver {
	final VibrateCommand owner ;
	public VibrateModeReceiver( VibrateCommand owner ) {
		this.owner = owner ;
	}
	@Override
	public void onReceive( Context context , Intent intent ) {
		// A broadcast matching the intent recorded for our own change is swallowed once, and the
		// record is cleared.
		if( VibrateCommand.isSelfChange( owner ) && VibrateCommand.lastIntentOf( owner ) != null ) {
			if( intent.getAction().equals( AudioManager.VIBRATE_SETTING_CHANGED_ACTION ) ) {
				// Vibrate changes match only when both setting and type extras equal those
				// recorded; missing extras count as 0.
				if( intent.getIntExtra( AudioManager.EXTRA_VIBRATE_SETTING , 0 ) ==
				        VibrateCommand.lastIntentOf( owner ).getIntExtra( AudioManager.EXTRA_VIBRATE_SETTING , 0 ) &&
				        intent.getIntExtra( AudioManager.EXTRA_VIBRATE_TYPE , 0 ) ==
				        VibrateCommand.lastIntentOf( owner ).getIntExtra( AudioManager.EXTRA_VIBRATE_TYPE , 0 ) ) {
					VibrateCommand.setSelfChange( owner , false ) ;
					VibrateCommand.setLastIntent( owner , null ) ;
					return ;
				}
			} else if( intent.getAction().equals( AudioManager.RINGER_MODE_CHANGED_ACTION ) ) {
				if( intent.getIntExtra( AudioManager.EXTRA_RINGER_MODE , 0 ) ==
				        VibrateCommand.lastIntentOf( owner ).getIntExtra( AudioManager.EXTRA_RINGER_MODE , 0 ) ) {
					VibrateCommand.setSelfChange( owner , false ) ;
					VibrateCommand.setLastIntent( owner , null ) ;
					return ;
				}
			}
		}
		// Any other broadcast also clears the record, so a single mismatch ends the wait.
		VibrateCommand.setSelfChange( owner , false ) ;
		VibrateCommand.setLastIntent( owner , null ) ;
		if( owner.listener != null ) {
			VibrateCommand.updateMode( owner ) ;
			owner.listener.onStateChanged( owner , VibrateCommand.modeOf( owner ) , VibrateCommand.modeOf( owner ) ) ;
		}
	}
}
