package unnamed;

import com.elvodex.SwipeWindow;
import com.elvodex.ui.BackKeyListener;

/**
 * Class to handle the back key of menu
 */
public class BackKeyHandler implements BackKeyListener {
	final SwipeWindow owner;

	public BackKeyHandler(SwipeWindow window) {
		owner = window;
	}
	
	/**
	 * Hides the window but returns false, reporting the event as not consumed.
	 */
	@Override
	public boolean onBackPressed() {
		SwipeWindow.hideTriggerWindowFrom(owner);
		return false;
	}
}
