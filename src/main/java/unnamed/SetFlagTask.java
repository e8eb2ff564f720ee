package unnamed;

import com.elvodex.SwipeMgr;

public class SetFlagTask implements Runnable {
	final SwipeMgr mgr ;
	final boolean flag ;

	public SetFlagTask( SwipeMgr mgr , boolean flag ) {
		this.mgr = mgr ;
		this.flag = flag ;
	}

	@Override
	public void run() {
		// The swipe is switched when run, not when the task is built.
		mgr.setSwipeOpen( flag ) ;
	}
}
