/*
 * A long press on the favorites window, index 1, starts editing the pressed item, unless that item
 * is the add item.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.elvodex.menu.item.AddFavoriteItem;
import com.elvodex.ui.SlideMenuView;

public class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final SlideMenuView menu;

	public ItemLongClickListener(SlideMenuView slideMenuView) {
		menu = slideMenuView;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int index,
			long item) {
		// get the MenuItem
		if (!(SlideMenuView.getWindows(menu)[1]
				.getItems().get(index) instanceof AddFavoriteItem)) {
			SlideMenuView.getEditController(menu).startEdit(index);
		}
		// Returns true in both cases, so the long click counts as consumed even on the add item,
		// where nothing happens.
		return true;
	}
}
