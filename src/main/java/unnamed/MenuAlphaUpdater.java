/*
 * Stores the animated float as the menu's alpha progress. While that progress is below 1, it sets
 * the mask alpha to the cube of the progress, and it redraws on every frame.
 */
package unnamed;

import com.nineoldandroids.animation.ValueAnimator;
import com.elvodex.ui.SlideMenuView;

/**
 * Listener to update the alpha in menu view
 */
public class MenuAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
	final SlideMenuView menu;

	public MenuAlphaUpdater(SlideMenuView slideMenuView) {
		menu = slideMenuView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator anim) {
		float f = (Float) anim.getAnimatedValue();
		SlideMenuView.setAlphaProgress(menu, f);
		if (SlideMenuView.getAlphaProgress(menu) < 1) {
			// The cubic curve keeps the mask faint early on: progress 0.5 gives 0.125 × 255, which
			// is 31. At progress 1 or above, the mask keeps the alpha it was last given.
			SlideMenuView.getMaskDrawable(menu)
				.setAlpha((int) (255 * Math.pow(SlideMenuView.getAlphaProgress(menu), 3)));
		}
		menu.postInvalidate();
	}
}
