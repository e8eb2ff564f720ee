package unnamed;

import com.elvodex.SwipeMgr;
import com.elvodex.ui.BaseTriggerView;

public class HideMenuRunnable implements Runnable {
	public HideMenuRunnable(BaseTriggerView baseTriggerView) {
		owner = baseTriggerView;
	}

	final BaseTriggerView owner;

	/**
	 * When run, only calls postSetOpen(false) on the manager.
	 */
	@Override
	public void run() {
		SwipeMgr.getInstance().postSetOpen(false);
	}
}
