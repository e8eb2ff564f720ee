package unnamed;

import com.elvodex.SwipeMgr;
import com.elvodex.ui.SlideMenuView;

public class CloseMenuRunnable implements Runnable {
		final SlideMenuView menu;

		public CloseMenuRunnable(SlideMenuView slideMenuView) {
			menu = slideMenuView;
		}

		/**
		 * When run, only calls closeMenu(true) on the manager.
		 */
		@Override
		public void run() {
			SwipeMgr.getInstance().closeMenu(true);
		}
	}
