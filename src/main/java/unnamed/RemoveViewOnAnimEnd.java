package unnamed;

import android.view.animation.Animation;

import com.elvodex.EmptyActivity;
import com.elvodex.FullScreenWindowManager;
import com.elvodex.util.SimpleAnimationListener;

/**
 * Listener When the out anim ends, remove view from wm
 */
public class RemoveViewOnAnimEnd extends SimpleAnimationListener {
	private final boolean hideOnEnd;
	final FullScreenWindowManager owner;

	public RemoveViewOnAnimEnd(FullScreenWindowManager window, boolean hide2) {
		owner = window;
		hideOnEnd = hide2;
	}

	/**
	 * The menu layout is removed only after the out animation ends, so it plays fully; trigger
	 * views hide only if hideOnEnd.
	 */
	@Override
	public void onAnimationEnd(Animation arg0) {
		FullScreenWindowManager.getWindowManager(owner).removeView(
				FullScreenWindowManager.getMenuLayout(owner));
		// finish the EmptyActivity
		EmptyActivity.finishInstance(FullScreenWindowManager.getContext(owner));
		if (hideOnEnd) {
			// hide the trigger views as well
			owner.showTriggerViews(false);
		}
	}
}
