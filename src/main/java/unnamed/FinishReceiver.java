/*
 * Finishes the given EmptyActivity on any broadcast it receives; neither the context nor the
 * intent is read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvodex.EmptyActivity;

public class FinishReceiver extends BroadcastReceiver {
	final EmptyActivity activity ;
	public FinishReceiver( EmptyActivity activity ) {
		this.activity = activity ;
	}
	@Override
	public void onReceive( Context context , Intent intent ) {
		activity.finish() ;
	}
}
