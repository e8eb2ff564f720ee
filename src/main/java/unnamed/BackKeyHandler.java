package unnamed;

import com.elvodex.FullScreenWindowManager;
import com.elvodex.ui.BackKeyListener;

/**
 * Class to handle the back key of menu
 */
public class BackKeyHandler implements BackKeyListener {
	final FullScreenWindowManager owner;

	public BackKeyHandler(FullScreenWindowManager window) {
		owner = window;
	}
	
	/**
	 * Hides the window but returns false, reporting the event as not consumed.
	 */
	@Override
	public boolean onBackPressed() {
		FullScreenWindowManager.dismissTriggerWindow(owner);
		return false;
	}
}
