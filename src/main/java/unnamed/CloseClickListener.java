package unnamed;

import android.view.View;

import com.elvodex.FullScreenWindowManager;

/**
 * Listener to close the guide window
 */
public class CloseClickListener implements View.OnClickListener {
	final FullScreenWindowManager owner;

	public CloseClickListener(FullScreenWindowManager window) {
		owner = window;
	}

	/**
	 * Same action as the back key: hides the guide.
	 */
	@Override
	public void onClick(View view) {
		FullScreenWindowManager.dismissGuide(owner);
	}
}
