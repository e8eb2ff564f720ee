/*
 * On each animator frame, hands the animated value to the view as its ripple radius, then asks for
 * a redraw.
 */
package unnamed;

import com.elvodex.ui.SlideInstructView;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Grows or shrinks the instruct view's ripple, then redraws it.
 */
public class RippleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final SlideInstructView view;

	public RippleUpdateListener(SlideInstructView slideInstructView) {
		view = slideInstructView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast expects the animator to produce Float values; any other type throws
		// ClassCastException.
		SlideInstructView.setRippleRadius(view, (Float) animation.getAnimatedValue());
		view.invalidate();
	}
}
