/*
 * Animation update listener tied to one menu window index. On each frame it passes the animated
 * float and that index, together with the menu's current state, to SlideMenuView.syncState.
 */
package unnamed;

import com.nineoldandroids.animation.ValueAnimator;
import com.elvodex.ui.MenuState;
import com.elvodex.ui.SlideMenuView;

/**
 * Updater for substate animator
 */
public class IndexedAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
	final SlideMenuView menu;
	final int index;

	public IndexedAnimUpdater(SlideMenuView slideMenuView, int aIndex) {
		menu = slideMenuView;
		index = aIndex;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		// The state is fetched on every frame rather than captured at construction, so a state
		// swapped mid-animation is used from the next update on.
		final MenuState state = SlideMenuView.getState(menu);
		// sync the animation
		SlideMenuView.syncState(menu, state, value, index);
	}
}
