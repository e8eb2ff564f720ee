/*
 * Handles removing items from the favorites window, which is window index 1 of the menu, and
 * reports whether editing is active. A removal deletes the stored favorite, then removes the menu
 * item, then re-appends the add item when the list has room for it.
 */
package unnamed;

import com.elvodex.adapter.FanMenuListener;
import com.elvodex.menu.item.AddFavoriteItem;
import com.elvodex.menu.item.FanMenuItem;
import com.elvodex.ui.SlideMenuView;
import com.elvodex.util.SwipeConfig;

import java.util.List;

/**
 * Item listener in favorite menu
 *
 */
public class FavoriteItemListener implements FanMenuListener {
	final SlideMenuView menu;

	public FavoriteItemListener(SlideMenuView slideMenuView) {
		menu = slideMenuView;
	}

	@Override
	public void onItemRemove(int position) {
		// The key is read before the item is removed, because afterwards the position no longer
		// points at this item.
		final String id = (String) ((FanMenuItem) SlideMenuView.getWindows(menu)[1].getItems()
				.get(position)).getKey();
		// The add placeholder is never removed or unregistered.
		if (id.endsWith("favorite_app_add")) {
			return;
		}
		// delete app id
		SwipeConfig.getInstance().removeFavorite(id);
		// remove from menu
		SlideMenuView.getWindows(menu)[1].removeItem(position);
		// put the add item back while there is room for it
		List<FanMenuItem> children = SlideMenuView.getWindows(menu)[1].getItems();
		int count = children.size();
		// The add item is appended when the list is empty, or when it has fewer than 9 items and
		// the last one is not already the add item. For example, 8 favorites ending in an app give
		// a count of 8, so the add item goes on as the 9th; with 9 items nothing is added.
		if (count < 1 || (count < 9  
				&& !(children.get(count - 1) instanceof AddFavoriteItem))
				) {
			SlideMenuView.getWindows(menu)[1]
					.addItem(SlideMenuView.getAddFavoriteItem(menu));
		}
	}

	@Override
	public boolean canEdit() {
		return SlideMenuView.getEditController(menu).isEditing();
	}
}
