/*
 * On each global layout pass, decides whether the owner's trigger root view fills the screen,
 * stores that in the owner's full-screen flag, and logs it.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.elvodex.FullScreenWindowManager;
import com.elvodex.util.Logger;

public class FullScreenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final FullScreenWindowManager owner ;
	public FullScreenLayoutListener( FullScreenWindowManager owner ) {
		this.owner = owner ;
	}
	@Override
	public void onGlobalLayout() {
		// The visible frame is read into the shared rect only while its top is zero or less, so
		// after a positive top is stored, later passes keep it; the decision below does not use
		// it.
		if( FullScreenWindowManager.getVisibleRect( owner ).top <= 0 ) {
			FullScreenWindowManager.getTriggerRootView( owner ).getWindowVisibleDisplayFrame( FullScreenWindowManager.getVisibleRect( owner ) ) ;
		}
		// Only an exact pixel match counts, e.g. a height of 1845 on a 1080x1920 screen is not
		// full screen.
		int realHeight = FullScreenWindowManager.getTriggerRootView( owner ).getHeight() ;

		// Matching either screen height or width counts as full screen in both orientations; any
		// other height does not.
		if( ( realHeight == FullScreenWindowManager.getScreenHeight( owner ) ) ||
		        ( realHeight == FullScreenWindowManager.getScreenWidth( owner ) ) ) {
			FullScreenWindowManager.setFullScreen( owner , true ) ;
		} else {
			FullScreenWindowManager.setFullScreen( owner , false ) ;
		}

		// Logged after the flag is set, so the value shown is the one just stored.
		Logger.d( FullScreenWindowManager.getTagName() , "onGlobalLayout, is full screen:" + FullScreenWindowManager.isFullScreen( owner ) ) ;
	}
}
