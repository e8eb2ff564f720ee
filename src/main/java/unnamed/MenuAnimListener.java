package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.elvodex.ui.MenuState;
import com.elvodex.ui.SlideMenuView;

/**
 * Listener for menu move animator
 */
public class MenuAnimListener extends AnimatorListenerAdapter {
	/**
	 * On start the animating flag is set first, so swipes are refused, and the target index is
	 * computed before the indicator animation needs it.
	 */
	final SlideMenuView menu;

	public MenuAnimListener(SlideMenuView slideMenuView) {
		menu = slideMenuView;
	}

	/**
	 * Only clears the animating flag; state and indexes are left as they are.
	 */
	@Override 
	public void onAnimationCancel(Animator animation) {
		SlideMenuView.setAnimating(menu, false);
	}

	/**
	 * Commit order: the target's state and index become current, then that state is applied.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		// disable the flag
		SlideMenuView.setAnimating(menu, false);
		// take the state of the target window
		SlideMenuView.setState(menu, SlideMenuView.getStates(menu)[SlideMenuView.getTargetIndex(menu)]);
		// switch to the menu the user wants
		SlideMenuView.setCurrentIndex(menu, SlideMenuView.getTargetIndex(menu));
		// Target equals current afterwards, so no move is pending.
		SlideMenuView.setTargetIndex(menu, SlideMenuView.getCurrentIndex(menu));
		// apply the current state
		applyState(SlideMenuView.getState(menu));
		// Leaving remove mode resets the indicator and restores every window's state, not just the
		// current one.
		if (!SlideMenuView.getState(menu).isRemoveMode()) {
			//restore the remove mode
			SlideMenuView.getInstructView(menu).setRemoveMode(false);
			// resync here
			for (int i = 0; i < SlideMenuView.getStates(menu).length; i++) {
				//restore the state
				SlideMenuView.getStates(menu)[i].restore();
			}
		}
	}

	/**
	 * Apply a state to the view.
	 * 
	 * @param state
	 */
	private void applyState(MenuState state) {
		SlideMenuView.applyState(menu, state, 12);
	}

	/**
	 * To trigger the selection indicator animation, we should know the active
	 * menu
	 */
	@Override
	public void onAnimationStart(Animator animation) {
		// before the animation started, check the new state
		SlideMenuView.setAnimating(menu, true);
		// switch to the transition state
		SlideMenuView.setState(menu, SlideMenuView.getTransitionState(menu,
				SlideMenuView.getState(menu)));
		// compute the target window
		SlideMenuView.setTargetIndex(menu,
				SlideMenuView.computeTargetIndex(menu, SlideMenuView.getCurrentIndex(menu),
						SlideMenuView.getDirection(menu)));
		// start animation for indicator
		SlideMenuView.getInstructView(menu).animateSelection(
				SlideMenuView.getCurrentIndex(menu), SlideMenuView.getTargetIndex(menu),
				SlideMenuView.getSelectDuration(menu), new MenuAnimEndListener(this));
	}
}
