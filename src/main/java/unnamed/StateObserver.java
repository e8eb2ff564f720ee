/*
 * As a java.util.Observer, refreshes the owning SimCommand on each Observable update when a
 * listener is set, then reports 1 or 0 in both state arguments.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

import com.elvodex.command.SimCommand;

public final class StateObserver implements Observer {
	final SimCommand owner ;
	/**
	 * Private, so code in other classes builds it through the two-argument constructor.
	 */
	private StateObserver( SimCommand owner ) {
		this.owner = owner ;
	}

	// Access constructor; the second argument is not used.
	public StateObserver( SimCommand owner , SimCommandAccess access ) {
		this( owner ) ;
	}

	@Override
	public void update( Observable observable , Object data ) {
		if( owner.listener != null ) {
			owner.updateState() ;
			int flag = owner.enabled ? 1 : 0 ;
			owner.listener.onStateChanged( owner , flag , flag ) ;
		}
	}
}
