package unnamed;

import android.view.animation.Animation;

import com.elvodex.EmptyActivity;
import com.elvodex.FullScreenWindowManager;
import com.elvodex.util.SimpleAnimationListener;

/**
 * Listener When the out anim ends, remove view from wm
 */
public class RemoveViewOnAnimEnd extends SimpleAnimationListener {
	private final boolean restoreTriggers;
	final FullScreenWindowManager owner;

	public RemoveViewOnAnimEnd(FullScreenWindowManager window, boolean restoreTriggers) {
		owner = window;
		this.restoreTriggers = restoreTriggers;
	}

	/**
	 * The menu layout is removed only after the out animation ends, so it plays fully; trigger
	 * views come back only if restoreTriggers.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		FullScreenWindowManager.getWindowManager(owner).removeView(
				FullScreenWindowManager.getMenuLayout(owner));
		// finish the EmptyActivity
		EmptyActivity.finishInstance(FullScreenWindowManager.getContext(owner));
		if (restoreTriggers) {
			// show the trigger views again
			owner.showTriggerViews(false);
		}
	}
}
