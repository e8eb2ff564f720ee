/*
 * Says whether an item in the favorites window, index 1, can be removed, by asking the item
 * itself.
 */
package unnamed;

import com.elvodex.menu.item.FanMenuItem;
import com.elvodex.ui.RemovableChecker;
import com.elvodex.ui.SlideMenuView;

import java.util.List;

/**
 * Item Check test in favorite window
 */
public class ItemRemovableChecker implements RemovableChecker {
	final SlideMenuView menu;

	public ItemRemovableChecker(SlideMenuView slideMenuView) {
		menu = slideMenuView;
	}

	@Override
	public boolean isRemovable(int index) {
		List<FanMenuItem> children = SlideMenuView.getWindows(menu)[1]
				.getItems();
		// An index out of range, such as -1 or size(), returns false instead of throwing.
		if (index >= 0 && index < children.size()) {
			return children.get(index).isRemovable();
		} else {
			return false;
		}
	}
}
