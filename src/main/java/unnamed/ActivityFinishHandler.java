/*
 * Finishes the given BrightnessChangeActivity whenever any message reaches this handler, whatever
 * its content, then passes the message on to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.elvodex.BrightnessChangeActivity;

public class ActivityFinishHandler extends Handler {
	final BrightnessChangeActivity activity ;
	
	public ActivityFinishHandler( BrightnessChangeActivity activity ) {
		this.activity = activity ;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.finish() ;
		super.handleMessage(msg);
	}
}
