package unnamed;

import com.elvodex.R;
import com.elvodex.ui.SlideMenuView;
import com.elvodex.ui.SlideStateCallback;

public class SlideStateListener implements SlideStateCallback {
	final SlideMenuView menu;
	public SlideStateListener(SlideMenuView slideMenuView) {
		menu = slideMenuView;
	}

	@Override
	public void onStateChanged(boolean ripple, boolean removable) {
		// (1) if moved on, disable items dragging
		if (ripple && removable) {
			SlideMenuView.getEditController(menu).cancelEdit();
		}
		// (2) set the remove item indicator
		if (SlideMenuView.isRemoveMode(menu) != removable) {
			SlideMenuView.setRemoveMode(menu, removable);
			// The instruct view is given the inverse of the stored remove mode.
			SlideMenuView.getInstructView(menu).setRemoveMode(!SlideMenuView.isRemoveMode(menu));
		}
		// (3) set the ripple circle indicators
		boolean oldRipple = SlideMenuView.isRippleEnabled(menu);
		boolean showRipple;
		if (ripple && !removable) {
			showRipple = true;
		} else {
			showRipple = false;
		}
		// Drawables change only when the shown ripple flips; returning here also skips storing the
		// flag.
		if (oldRipple == showRipple) {
			return;
		}
		SlideMenuView.getInstructView(menu).setRippleEnable(showRipple);
		// (4) if the ripple is on, change the remove icon
		if (showRipple) {
			// Sides other than LEFT and RIGHT keep the current remove drawable.
			switch (SlideMenuView.getSide(menu)) {
			case LEFT:
				SlideMenuView.getInstructView(menu).setRemoveDrawable(
						R.drawable.icon_trash_left_pressd);
				break;
			case RIGHT:
				SlideMenuView.getInstructView(menu).setRemoveDrawable(
						R.drawable.icon_trash_right_pressd);
				break;
			default:
				// ignore
				break;
			}
		} else {
			SlideMenuView.getInstructView(menu).setRemoveDrawable(R.drawable.icon_trash_normal);
		}
		// (5) update ripple flag
		SlideMenuView.setRippleEnabled(menu, showRipple);
	}
}
