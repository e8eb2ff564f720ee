package unnamed;

import com.elvodex.ui.InstructCallback;
import com.elvodex.ui.SlideMenuView;

public class SlideCallback implements InstructCallback {
	final SlideMenuView menu;

	public SlideCallback(SlideMenuView slideMenuView) {
		menu = slideMenuView;
	}

	/**
	 * Handle when swipe on the menu handle
	 * @param newX
	 * @param newY
	 */
	private void handleSwipe(int newX, int newY) {
		// check animation
		if (SlideMenuView.isAnimating(menu)) {
			return;
		}
		// find where the swipe is pointing to
		SlideMenuView.setDirection(menu, SlideMenuView.findDirection(menu, newX, newY));
		// get the delta angle
		final int togo;
		// Direction 11 rotates -90, 12 gives 0 and any other value 90; the rotation always starts
		// at 0.
		switch(SlideMenuView.getDirection(menu)) {
		case 11:
			togo = -90;
			break;
		case 12:
			togo = 0;
			break;
		default:
			togo = 90;
			break;
		}
		// start the animation
		SlideMenuView.startRotation(menu, 0, togo, SlideMenuView.getDirection(menu), 200);
	}
	
	@Override
	public void onSelected(int x, int y) {
		handleSwipe(x, y);
	}

	@Override
	public boolean isSelectable() {
		return !SlideMenuView.isAnimating(menu);
	}
}
