/*
 * Handles Wi-Fi state broadcasts for the owning WifiCommand, dropping a broadcast that echoes a
 * change the command made itself and reporting the others to its listener.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.elvodex.command.WifiCommand;

public class WifiStateReceiver extends BroadcastReceiver {
	final WifiCommand owner ;
	public WifiStateReceiver( WifiCommand owner ) {
		this.owner = owner ;
	}
	@Override
	public void onReceive( Context context , Intent intent ) {
		if( WifiCommand.isSelfChange( owner ) && WifiCommand.lastIntentOf( owner ) != null ) {
			// Only EXTRA_WIFI_STATE is compared, e.g. a stored and a received state that are both
			// WIFI_STATE_ENABLED count as the echo, so both markers are cleared and nothing is
			// reported.
			if( intent.getIntExtra( WifiManager.EXTRA_WIFI_STATE , 0 ) ==
			        WifiCommand.lastIntentOf( owner ).getIntExtra( WifiManager.EXTRA_WIFI_STATE , 0 ) ) {
				WifiCommand.setSelfChange( owner , false ) ;
				WifiCommand.setLastIntent( owner , null ) ;
				return ;
			}
		}
		// Markers are cleared before reporting, so any later broadcast is treated as an outside
		// change.
		WifiCommand.setSelfChange( owner , false ) ;
		WifiCommand.setLastIntent( owner , null ) ;
		if( owner.listener != null ) {
			owner.updateState() ;
			int flag = owner.enabled ? 1 : 0 ;
			// Enabling and disabling states are not reported, so the listener sees only settled
			// states.
			if( WifiCommand.wifiStateOf( owner ) != WifiManager.WIFI_STATE_ENABLING &&
			        WifiCommand.wifiStateOf( owner ) != WifiManager.WIFI_STATE_DISABLING ) {
				owner.listener.onStateChanged( owner , flag , flag ) ;
			}
		}
	}
}
