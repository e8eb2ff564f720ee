package unnamed;

import com.elvodex.SwipeMgr;

public class SetSwipeOpenTask implements Runnable {
	final SwipeMgr mgr ;
	final boolean open ;

	public SetSwipeOpenTask( SwipeMgr mgr , boolean open ) {
		this.mgr = mgr ;
		this.open = open ;
	}

	@Override
	public void run() {
		// The swipe is switched when run, not when the task is built.
		mgr.setSwipeOpen( open ) ;
	}
}
