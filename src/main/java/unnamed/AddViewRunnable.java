package unnamed;

import android.view.View;

import com.elvodex.FullScreenWindowManager;

/**
 * Runnable to add a view to the ad container
 *
 */
class AddViewRunnable implements Runnable {
	final AdCallbackBridge owner;
	private View view;

	AddViewRunnable(AdCallbackBridge bridge, View adView) {
		owner = bridge;
		view = adView;
	}

	/**
	 * Runs once only; Android throws when adding a view that already has a parent.
	 */
	@Override
	public void run() {
		// (1) first add the view to the ad container
		// (2) start the fade-in anim
		FullScreenWindowManager.getAdContainer(owner.owner).addView(view);
		// start the show anim
		owner.owner.showAdContainer();
	}
}
