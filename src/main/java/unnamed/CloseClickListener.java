package unnamed;

import android.view.View;

import com.elvodex.FullScreenWindowManager;

/**
 * Listener to close the window
 */
public class CloseClickListener implements View.OnClickListener {
	final FullScreenWindowManager owner;

	public CloseClickListener(FullScreenWindowManager window) {
		owner = window;
	}

	/**
	 * Same action as the back key: hides the trigger window.
	 */
	@Override
	public void onClick(View view) {
		FullScreenWindowManager.dismissTriggerWindow(owner);
	}
}
