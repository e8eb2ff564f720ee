package unnamed;

import com.elvodex.ui.SlideInstructView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Commits the selected index when the selection animation ends, and passes the events on to the
 * caller's listener, if any.
 */
public class SelectionEndListener extends AnimatorListenerAdapter {
	final SlideInstructView view;
	private final AnimatorListenerAdapter next;
	private final int target;

	public SelectionEndListener(SlideInstructView slideInstructView, AnimatorListenerAdapter listener, int targetIndex) {
		view = slideInstructView;
		next = listener;
		target = targetIndex;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (next != null) {
			next.onAnimationStart(animation);
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		if (next != null) {
			next.onAnimationCancel(animation);
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		SlideInstructView.setCurrentIndex(view, target);
		if (next != null) {
			next.onAnimationEnd(animation);
		}
	}
}
