/*
 * Watches the global airplane-mode setting and, on each change, refreshes the owning
 * AirplaneCommand and reports its enabled flag to the owner's listener. registerObserver must be
 * called before any change is delivered.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.elvodex.command.AirplaneCommand;
import com.elvodex.util.Logger;

public class AirplaneModeObserver extends ContentObserver {

	final AirplaneCommand owner ;

	public AirplaneModeObserver( AirplaneCommand owner , Handler handler ) {
		super( handler ) ;
		this.owner = owner ;
	}

	public void registerObserver() {
		Uri content = Settings.Global.getUriFor( Settings.Global.AIRPLANE_MODE_ON ) ;
		// Passing false means only this exact URI is watched, not URIs below it.
		AirplaneCommand.contentResolverOf( owner ).registerContentObserver( content , false , this ) ;
	}

	@Override
	public void onChange( boolean selfChange ) {
		// With no listener, the change is ignored and the command's state is not refreshed.
		if( owner.listener != null ) {
			owner.updateState() ;
			// Enabled becomes 1 and disabled 0, and the same value goes in both state arguments.
			int flag = owner.enabled ? 1 : 0 ;
			owner.listener.onStateChanged( owner , flag , flag ) ;
			Logger.d( "AirplaneCommand" , "onChange : " + flag ) ;
		}
	}
}
