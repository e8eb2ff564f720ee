/*
 * Receives broadcasts for the owning BluetoothCommand, refreshes its state and notifies the
 * listener with 1 for enabled or 0 for disabled.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvodex.command.BluetoothCommand;

public class BluetoothStateReceiver extends BroadcastReceiver {
	final BluetoothCommand owner ;

	public BluetoothStateReceiver( BluetoothCommand owner ) {
		this.owner = owner ;
	}

	@Override
	public void onReceive( Context context , Intent intent ) {
		if( owner.listener != null ) {
			owner.updateState() ;
			int flag = owner.enabled ? 1 : 0 ;
			// Turning-on and turning-off states are not reported, so the listener hears only
			// settled states; the refresh above still happens.
			if( BluetoothCommand.bluetoothStateOf( owner ) != BluetoothAdapter.STATE_TURNING_ON &&
			        BluetoothCommand.bluetoothStateOf( owner ) != BluetoothAdapter.STATE_TURNING_OFF ) {
				owner.listener.onStateChanged( owner , flag , flag ) ;
			}
		}
	}
}
