/*
 * When a list load finishes, hands the list to the presenter's list holder and only then asks the
 * swipe manager to refresh, so the refresh sees the new list.
 */
package unnamed;

import com.elvodex.SwipeMgr;
import com.elvodex.loader.ListLoadCallback;
import com.elvodex.menu.item.MenuPresenter;

import java.util.List;

public class ListLoadListener implements ListLoadCallback {
	final MenuPresenter presenter;

	public ListLoadListener(MenuPresenter aPresenter) {
		presenter = aPresenter;
	}

	@Override
	public void onListLoaded(List aList) {
		MenuPresenter
				.getListHolder(presenter).setList(aList);
		SwipeMgr.getInstance().refreshSwipe();
	}
}
