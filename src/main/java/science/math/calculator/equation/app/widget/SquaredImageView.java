/*
 * Makes an ImageView square, with each side equal to its measured height.
 */
package science.math.calculator.equation.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquaredImageView extends ImageView {

    public SquaredImageView (Context context) {
        super(context);
    }

    public SquaredImageView (Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure (widthMeasureSpec, heightMeasureSpec);
        // Square to the measured height, capped at the max height
        int size = getMeasuredHeight();
        int maxSize = getMaxHeight();
        if(maxSize < size){
            size = maxSize;
        }
        // The measured width is discarded; with a measured height of 300 and a max height of 200,
        // the view becomes 200×200.
        setMeasuredDimension(size, size);
    }
}
