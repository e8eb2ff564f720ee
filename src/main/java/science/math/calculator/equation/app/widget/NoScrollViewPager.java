package science.math.calculator.equation.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Swiping is off by default until setNoScroll(false); pages still change through setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {

    // true if scrolling should be disabled
    private boolean noScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets whether swiping the view pager is disabled
     * @param noScroll true to disable horizontal scroll
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x,y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (noScroll) ? false : super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false lets touches reach the page's children instead of being taken for a
        // swipe.
        return (noScroll) ? false : super.onInterceptTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // The two-argument form keeps the caller's choice of animation.
        super.setCurrentItem(item,smoothScroll);
    }

    // switch pages without smooth scrolling
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
