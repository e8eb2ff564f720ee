/*
 * Relays ad callbacks onto the owner's ad container by posting runnables: a ready ad view is
 * posted to be added, an error posts a hide task, and clicks are ignored.
 */
package unnamed;

import android.view.View;

import com.duapps.ad.DuNativeAd;
import com.elvodex.FullScreenWindowManager;
import com.elvodex.ad.AdCallback;

public class AdCallbackBridge implements AdCallback {
	final FullScreenWindowManager owner ;
	public AdCallbackBridge( FullScreenWindowManager owner ) {
		this.owner = owner ;
	}
	@Override
	public void onAdViewReady( View adView ) {
		// Posting puts the work on the container view's message queue, so it does not run inside
		// the ad callback itself.
		FullScreenWindowManager.getAdContainer( owner ).post( new AddViewRunnable( this , adView ) ) ;
	}
	@Override
	public void onAdError( int errorCode ) {
		FullScreenWindowManager.getAdContainer( owner ).post( new HideViewRunnable( this ) ) ;
	}
	@Override
	public void onAdClicked( DuNativeAd duNativeAd ) {
	}
}
