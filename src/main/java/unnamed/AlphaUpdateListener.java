/*
 * Fades the menu's mask drawable as an animation runs, turning each animated float into an alpha
 * from 0 to 255 and asking the menu to redraw.
 */
package unnamed;

import com.nineoldandroids.animation.ValueAnimator;
import com.elvodex.ui.SlideMenuView;

public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final SlideMenuView menu;

	public AlphaUpdateListener(SlideMenuView slideMenuView) {
		menu = slideMenuView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animated value must be a Float from 0 to 1 for the alpha to stay in range; for
		// example, 0.5 gives (int) 127.5, which is 127.
		int alpha = (int) (255 * ((Float) animation.getAnimatedValue()));
		SlideMenuView.getMaskDrawable(menu).setAlpha(alpha);
		//force redraw
		menu.postInvalidate();
	}
}
