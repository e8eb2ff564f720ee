package unnamed;

import com.elvodex.FullScreenWindowManager;
import com.elvodex.ui.BackKeyListener;

/**
 * Class to handle the back key of the guide
 */
public class BackKeyHandler implements BackKeyListener {
	final FullScreenWindowManager owner;

	public BackKeyHandler(FullScreenWindowManager window) {
		owner = window;
	}
	
	/**
	 * Hides the guide but returns false, reporting the event as not consumed.
	 */
	@Override
	public boolean onBackPressed() {
		FullScreenWindowManager.dismissGuide(owner);
		return false;
	}
}
