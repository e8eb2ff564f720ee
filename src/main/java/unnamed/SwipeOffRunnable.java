/*
 * Runnable that asks the swipe manager to post an open state of false; run touches only the
 * SwipeMgr singleton.
 */
package unnamed;

import com.elvodex.SwipeMgr;
import com.elvodex.ui.BaseTriggerView;

public class SwipeOffRunnable implements Runnable {
	public SwipeOffRunnable(BaseTriggerView baseTriggerView) {
		owner = baseTriggerView;
	}

	final BaseTriggerView owner;

	@Override
	public void run() {
		SwipeMgr.getInstance().postSetOpen(false);
	}
}
