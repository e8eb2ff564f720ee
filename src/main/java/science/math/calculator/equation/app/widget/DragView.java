/*
 * Draws a dimmed overlay with a clear rectangular window and lets the user resize the window by
 * dragging any of its four corners. The rectangle stays centred, because a move on either axis
 * sets both opposite edges symmetrically around the centre, within size limits fixed on the first
 * measure. getSelectRect() reports the window as fractions of the view size. The four Point fields
 * are the same objects held in corners, so a change to one is seen by both onDraw and the touch
 * test.
 */
package science.math.calculator.equation.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DragView extends View {

    private Paint strokePaint;
    /**
     * CLEAR erases the pixels it covers. Because the view has its own hardware layer, only this
     * view's dim fill is erased, and whatever lies beneath shows through the window.
     */
    private Xfermode clearMode;

    private Paint pointPaint;

    private boolean dragging;

    /**
     * Zero until the first measure with a real size; onMeasure uses this to run its setup once.
     */
    private int viewWidth, viewHeight;

    private int rectWidth;
    private int rectHeight;
    private int centerX;
    private int centerY;
    /**
     * Half the side, in pixels, of the square hit box around each corner.
     */
    private int touchRadius = 50;

    /**
     * Limits on the rectangle's width (horizontal) and height (vertical), in pixels, while
     * dragging.
     */
    private int minHorizontal;
    private int maxHorizontal;
    private int minVertical;
    private int maxVertical;

    /**
     * Holds the same Point objects as the four fields, in clockwise order from top-left.
     */
    private List<Point> corners;
    private Point topLeft;
    private Point topRight;
    private Point bottomRight;
    private Point bottomLeft;


    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFocusable(true);

        // 填充结构画笔(CLEAR模式) 过滤模式需要
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);//设置画笔的锯齿效果
        strokePaint.setColor(Color.WHITE);//设置画笔颜色
        strokePaint.setStyle(Paint.Style.STROKE);//空心效果
        strokePaint.setStrokeCap(Paint.Cap.ROUND);//设置圆角边框
        strokePaint.setStrokeWidth(6);//设置空心边框宽度

        // 过滤模式(可显示指定区域内容模式)
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        // 顶点画笔
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(Color.WHITE);
        pointPaint.setStyle(Paint.Style.FILL);
        // drawPoint uses the stroke width, so each corner appears as an 18 px dot.
        pointPaint.setStrokeWidth(18);

        topLeft = new Point();
        topRight = new Point();
        bottomRight = new Point();
        bottomLeft = new Point();
        corners = new ArrayList<>();
        corners.add(topLeft);
        corners.add(topRight);
        corners.add(bottomRight);
        corners.add(bottomLeft);
        // 硬件加速过滤模式
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is set by super.onMeasure; this block reruns on measure passes until it
        // is non-zero, and later size changes never recompute the rectangle or the limits.
        if (viewWidth <= 0) {
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();

            // Example for a 1000×2000 view: a 900×1400 rectangle centred at (500, 1000), with
            // width limits 400..900 and height limits 400..1600.
            centerX = viewWidth / 2;
            centerY = viewHeight / 2;

            // 矩形默认的宽高
            rectWidth = (int) (viewWidth * 0.9);
            rectHeight = (int) (viewHeight * 0.7);

            // 确定有效拖动范围
            maxHorizontal = (int) (viewWidth * 0.9);
            maxVertical = (int) (viewHeight * 0.8);
            minHorizontal = (int) (viewWidth * 0.4);
            minVertical = (int) (viewHeight * 0.2);

            updateCorners();
        }
    }

    /**
     * Places the corners of a rectWidth×rectHeight rectangle centred on (centerX, centerY); with
     * centerX 500 and rectWidth 900, the left edge is 50 and the right edge is 950.
     */
    private void updateCorners() {
        topLeft.x = centerX - rectWidth / 2;
        topLeft.y = centerY - rectHeight / 2;

        topRight.x = centerX - rectWidth / 2 + rectWidth;
        topRight.y = centerY - rectHeight / 2;

        bottomRight.x = centerX - rectWidth / 2 + rectWidth;
        bottomRight.y = centerY - rectHeight / 2 + rectHeight;

        bottomLeft.x = centerX - rectWidth / 2;
        bottomLeft.y = centerY - rectHeight / 2 + rectHeight;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //背景
        canvas.drawColor(Color.parseColor("#4D000000"));
        // 透明矩形
        strokePaint.setStyle(Paint.Style.FILL);
        // Filling with CLEAR punches the window out of the dim background; the xfermode is then
        // reset so the border draws normally.
        strokePaint.setXfermode(clearMode);
        canvas.drawRect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y, strokePaint);
        strokePaint.setXfermode(null);
        // 边框
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        canvas.drawRect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y, strokePaint);

        // 顶点
        canvas.drawPoint(topLeft.x, topLeft.y, pointPaint);
        canvas.drawPoint(topRight.x, topRight.y, pointPaint);
        canvas.drawPoint(bottomRight.x, bottomRight.y, pointPaint);
        canvas.drawPoint(bottomLeft.x, bottomLeft.y, pointPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only when DOWN lands strictly inside the box around some corner;
                // which corner does not matter, since each move resizes symmetrically.
                for (Point corner : corners) {
                    // 判断触摸区域是否有效
                    if (corner.x - touchRadius < x && corner.x + touchRadius > x && corner.y - touchRadius < y && corner.y + touchRadius > y) {

                        dragging = true;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                boolean needInvalidate = false;
                // 拖动X轴
                if (dragging) {
                    if (isValidX(x)) {
                        // The finger's side of the centre decides which edge it sets, and the
                        // other edge mirrors it. Example in a 1000-wide view: x 150 gives width
                        // 700, inside 400..900, so left becomes 150 and right 850.
                        if (x < centerX) {
                            topLeft.x = x;
                            bottomRight.x = viewWidth - x;
                        } else {
                            topLeft.x = viewWidth - x;
                            bottomRight.x = x;
                        }
                        topRight.x = bottomRight.x;
                        bottomLeft.x = topLeft.x;
                        needInvalidate = true;
                    }
                    // Each axis is checked on its own, so a move past a limit on one axis still
                    // updates the other.
                    if (isValidY(y)) {
                        if (y < centerY) {
                            topLeft.y = y;
                            bottomRight.y = viewHeight - y;
                        } else {
                            topLeft.y = viewHeight - y;
                            bottomRight.y = y;
                        }
                        topRight.y = topLeft.y;
                        bottomLeft.y = bottomRight.y;
                        needInvalidate = true;
                    }
                    if(needInvalidate)
                        invalidate();
                }
                break;
            default:
                break;
        }

        // Returning true keeps this view receiving the MOVE and UP events of each gesture.
        return true;
    }

    private boolean isValidX(int x) {
        int h = horizontalDistance(x);
        return h <= maxHorizontal && h >= minHorizontal;
    }

    private int horizontalDistance(int x) {
        // Width of a centred rectangle whose edge is at x: for x 150 in a 1000-wide view, 1000 -
        // 2*150 = 700.
        return x < centerX ? viewWidth - x * 2 : x * 2 - viewWidth;
    }

    private boolean isValidY(int y) {
        int v = verticalDistance(y);
        return v <= maxVertical && v >= minVertical;
    }

    private int verticalDistance(int y) {
        return y < centerY ? viewHeight - y * 2 : y * 2 - viewHeight;
    }

    /**
     * For a 1000×2000 view with top-left at (100, 300), this gives width 0.8, height 1400/2000 =
     * 0.7, x 0.1 and y 0.15.
     */
    public Rect getSelectRect() {
        int width = horizontalDistance(topLeft.x);
        int height = verticalDistance(topLeft.y);
        return new Rect(width / (float) viewWidth, height / (float) viewHeight, topLeft.x / (float) viewWidth, topLeft.y / (float) viewHeight);
    }

    public class Rect {

        float y;
        float x;
        float height;
        float width;

        /**
         * Argument order is width, height, x, y, which differs from the field order.
         */
        public Rect(float width, float height, float x, float y) {
            this.width = width;
            this.height = height;
            this.x = x;
            this.y = y;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }


}
