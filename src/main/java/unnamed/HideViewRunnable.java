package unnamed;

import android.view.View;

import com.elvodex.FullScreenWindowManager;

/**
 * Runnable to hide the ad container
 *
 */
class HideViewRunnable implements Runnable {
	final AdCallbackBridge owner;

	HideViewRunnable(AdCallbackBridge bridge) {
		owner = bridge;
	}

	/**
	 * GONE, not INVISIBLE, so the container also stops taking layout space.
	 */
	@Override
	public void run() {
		// hide the ad container now
		FullScreenWindowManager.getAdContainer(owner.owner).setVisibility(View.GONE);
	}
}
