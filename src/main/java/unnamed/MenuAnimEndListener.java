/*
 * Tracks the selection indicator's animation. It sets the menu's indicator-animating flag to true
 * on start and to false on end or cancel, reaching the menu through the MenuAnimListener that
 * created it.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.elvodex.ui.SlideMenuView;

class MenuAnimEndListener extends AnimatorListenerAdapter {
	final MenuAnimListener parent;

	MenuAnimEndListener(MenuAnimListener menuAnimListener) {
		parent = menuAnimListener;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		// The flag is cleared on cancel as well as on end, so a cancelled animation does not leave
		// it set.
		SlideMenuView.setIndicatorAnimating(parent.menu, false);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		SlideMenuView.setIndicatorAnimating(parent.menu, false);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		SlideMenuView.setIndicatorAnimating(parent.menu, true);
	}
}
