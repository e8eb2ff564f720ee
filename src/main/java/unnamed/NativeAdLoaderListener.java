/*
 * Receives native ad events for one NativeAdLoader and one AdCallback. A load or error clears the
 * loader's loading flag, a loaded ad is handed back to the loader for dispatch, and errors and
 * clicks are forwarded to the callback when it is not null.
 */
package unnamed;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.elvodex.SwipeMgr;
import com.elvodex.ad.AdCallback;
import com.elvodex.ad.NativeAdLoader;

public class NativeAdLoaderListener implements DuAdListener {
	final NativeAdLoader loader ;
	final AdCallback listener ;
	public NativeAdLoaderListener( NativeAdLoader loader , AdCallback listener ) {
		this.loader = loader ;
		this.listener = listener ;
	}
	@Override
	public void onAdLoaded( DuNativeAd ad ) {
		// The flag is cleared before dispatch, so the loader is no longer marked loading while the
		// ad is handed out.
		NativeAdLoader.setLoading( loader , false ) ;
		NativeAdLoader.dispatchAd( loader , listener , ad ) ;
	}

	@Override
	public void onClick( DuNativeAd ad ) {
		// The menu is closed on every click, even when no listener is set.
		SwipeMgr.getInstance().closeMenu( true ) ;
		if( listener != null ) {
			listener.onAdClicked( ad ) ;
		}
	}

	@Override
	public void onError( DuNativeAd ad , AdError error ) {
		NativeAdLoader.setLoading( loader , false ) ;
		if( listener != null ) {
			// Only the numeric error code is passed on.
			listener.onAdError( error.getErrorCode() ) ;
		}
	}
}
