package unnamed;

import android.view.View;

import com.elvodex.SwipeWindow;

/**
 * Listener to close the window
 */
public class CloseClickListener implements View.OnClickListener {
	final SwipeWindow owner;

	public CloseClickListener(SwipeWindow window) {
		owner = window;
	}

	/**
	 * Same action as the back key: hides the trigger window.
	 */
	@Override
	public void onClick(View view) {
		SwipeWindow.hideTriggerWindowFrom(owner);
	}
}
