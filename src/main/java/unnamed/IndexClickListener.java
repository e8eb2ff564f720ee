/*
 * Bound to one adapter position, a click asks the FanMenuAdapter's listener to remove the item at
 * that index; with no listener the click does nothing.
 */
package unnamed;

import android.view.View;

import com.elvodex.adapter.FanMenuAdapter;

public class IndexClickListener implements View.OnClickListener {
	final FanMenuAdapter owner ;
	final int index ;
	
	public IndexClickListener( FanMenuAdapter owner , int index ) {
		this.owner = owner ;
		this.index = index ;
	}
	
	@Override
	public void onClick( View v ) {
		if( FanMenuAdapter.listenerOf( owner ) != null ) {
			
			FanMenuAdapter.listenerOf( owner ).onItemRemove( index ) ;
		}
	}
}
