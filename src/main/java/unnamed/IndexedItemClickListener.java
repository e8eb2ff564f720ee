package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.elvodex.menu.item.AddFavoriteItem;
import com.elvodex.menu.item.FanMenuItem;
import com.elvodex.ui.SlideMenuView;

/**
 * Listener for menu item click
 */
public class IndexedItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * position is looked up in the window chosen by index, while remove mode is read from the
	 * menu's current state.
	 */
	private int index;
	final SlideMenuView menu;

	public IndexedItemClickListener(SlideMenuView slideMenuView, int aIndex) {
		menu = slideMenuView;
		index = aIndex;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// get the MenuItem
		FanMenuItem item = (FanMenuItem) SlideMenuView.getWindows(menu)[index]
				.getItems().get(position);
		if (SlideMenuView.getState(menu).isRemoveMode() && !(item instanceof AddFavoriteItem)) {
			// in remove mode, do not handle click event
			// except the add item
			return;
		}
		item.onClick(view);
	}
}
