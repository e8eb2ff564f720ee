/*
 * When run, tells the SwipeMgr's controller to show its trigger views, passing true.
 */
package unnamed;

import com.elvodex.SwipeMgr;

public class RefreshRunnable implements Runnable {
	final SwipeMgr mgr ;

	public RefreshRunnable( SwipeMgr mgr ) {
		this.mgr = mgr ;
	}

	@Override
	public void run() {
		SwipeMgr.controllerOf( mgr ).showTriggerViews( true ) ;
	}
}
