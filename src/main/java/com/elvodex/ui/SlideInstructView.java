/*
 * Lays out a corner menu of three icons (recent, favorite, tools), a close button and a remove
 * icon, anchored bottom-left or bottom-right by setSide. onFinishInflate finds the children and
 * fills instructViews, setSide reorders that list and sets gravity and margins, and onSizeChanged
 * records the size and starts each icon's slide-in. The selected icon is drawn at scale 1.4 and
 * alpha 1, the others at 1.0 and 0.75; scrollPreview blends two icons by drag distance, while
 * animateSelection and onClick animate to a new choice. Behind the children, dispatchDraw paints a
 * red quarter-circle whose radius setRippleEnable animates. setSide has to run before any drawing
 * with a nonzero radius, because dispatchDraw switches on side.
 */
package com.elvodex.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.elvodex.R;
import com.elvodex.SwipeMgr;
import com.elvodex.anim.TensionInterpolator;

import java.util.ArrayList;
import java.util.List;

import unnamed.RippleUpdateListener;
import unnamed.SelectionEndListener;

public class SlideInstructView extends FrameLayout implements View.OnClickListener {

    /**
     * Opaque red, anti-aliased fill used for the ripple wedge.
     */
    private Paint arcPaint;

    /**
     * Created in onSizeChanged and reset on each draw, so a ripple cannot be drawn before the
     * first size pass.
     */
    private RectF arcRect;

    /**
     * Applied to every canvas in dispatchDraw so that bitmap filtering and anti-aliasing are on
     * for the wedge and children.
     */
    private DrawFilter drawFilter;
    /**
     * Index in instructViews of the icon shown as selected; set by highlight and by the static
     * setCurrentIndex, and read by onClick as the starting point.
     */
    private int currentIndex;

    /**
     * Half the recent_icon bitmap size, used by setPivots as the scale pivot of all three icons.
     */
    private int iconHalfWidth;

    private int iconHalfHeight;

    /**
     * Scale swing across a full 90-unit drag: 1.4 − 1.0, stored as the nearest float.
     */
    private float scaleDelta = 0.39999998f;

    /**
     * Alpha swing across a full 90-unit drag: 1.0 − 0.75.
     */
    private float alphaDelta = 0.25f;

    private View recentImage;

    private View favoriteImage;

    private View toolsImage;

    private View closeLayout;

    private View closeIcon;

    private ImageView removeIcon;

    private MenuSide side;

    private Resources resources;

    private int viewWidth;

    private int viewHeight;

    /**
     * The three icon views in selection order. The index used by every selection method is a
     * position in this list, and its order depends on side.
     */
    private List instructViews;

    private float currentScale;

    private float otherScale;

    /**
     * Last index chosen by a click, in the same order as instructViews.
     */
    private int selectedIndex;

    private InstructCallback callback;

    /**
     * Current ripple radius in pixels; 0 means dispatchDraw draws no wedge.
     */
    private float rippleRadius;

    private boolean rippleEnabled;

    private float targetRadius;

    /**
     * Smaller of width and height, so a fully shown wedge just reaches the nearer edge.
     */
    private float maxRadius;

    /**
     * Kept so a new toggle can cancel one that is still running.
     */
    private ValueAnimator rippleAnimator;

    public SlideInstructView(Context context) {
        super(context);
        init(context);
    }

    public SlideInstructView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    private void initPaint() {
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(0xFFFF5F5F);
    }

    private void init(Context context) {
        resources = getResources();
        // The bitmap size is read before inflating, so the pivots are known when onFinishInflate
        // calls setPivots.
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.recent_icon)).getBitmap();
        iconHalfWidth = bitmap.getWidth() / 2;
        iconHalfHeight = bitmap.getHeight() / 2;
        inflate(context, R.layout.slide_instruct_view_layout, this);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        initPaint();
    }

    /**
     * Animates a view from an offset back to its laid-out place. Alpha fades in over 30 ms while
     * both translations run for 1500 ms, so the icon is visible almost at once and then settles.
     */
    private void slideIn(View view, int distanceX, int distanceY) {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        alphaAnim.setDuration(30);
        alphaAnim.setInterpolator(new LinearInterpolator());

        ObjectAnimator slideHAnim = ObjectAnimator.ofFloat(view, "translationX", distanceX, 0f);
        ObjectAnimator slideVAnim = ObjectAnimator.ofFloat(view, "translationY", distanceY, 0f);
        slideHAnim.setInterpolator(new TensionInterpolator(1500f));
        slideHAnim.setDuration(1500);
        slideVAnim.setInterpolator(new TensionInterpolator(1500f));
        slideVAnim.setDuration(1500);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(slideHAnim, slideVAnim, alphaAnim);
        set.start();
    }

    /**
     * Picks the neighbour a drag moves toward, with wrap-around. A positive distance steps back
     * and a negative one steps forward; with three views, (0, +10) gives 2, (2, −10) gives 0, and
     * a distance of 0 returns the index unchanged.
     */
    private int nextIndex(int curIndex, float distance) {
        if (distance > 0f) {
            curIndex--;
            if (curIndex < 0) {
                curIndex = instructViews.size() - 1;
            }
        } else if (distance < 0f) {
            curIndex++;
            if (curIndex > instructViews.size() - 1) {
                curIndex = 0;
            }
        }
        return curIndex;
    }

    /**
     * Gives each direct child a hardware layer, since their scale and alpha change on every frame
     * during drags and animations.
     */
    @SuppressLint("NewApi")
    private void enableHardwareLayers() {
        View child = null;
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            if (child != null) {
                child.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }
    }

    private void startSelectAnimation(int curIndex, int targetIndex, long duration, AnimatorListenerAdapter listener) {
        animateSelection(curIndex, targetIndex, duration, listener);
    }

    /**
     * Pivots sit at the half-size of the bitmap, so scaling grows each icon about that point and
     * not about its top-left corner.
     */
    private void setPivots() {
        for (int i = 0; i < instructViews.size(); i++) {
            View v = (View) instructViews.get(i);
            ViewHelper.setPivotX(v, iconHalfWidth);
            ViewHelper.setPivotY(v, iconHalfHeight);
        }
    }

    /**
     * Replays the slide-in, using the margins from setSide as start offsets. On the left,
     * −leftMargin and +bottomMargin start each view flush with the left and bottom edges; on the
     * right, +rightMargin does the same toward the right edge.
     */
    private void updateMargins() {
        FrameLayout.LayoutParams recentImageLp = (FrameLayout.LayoutParams) recentImage.getLayoutParams();
        FrameLayout.LayoutParams favoritelp = (FrameLayout.LayoutParams) favoriteImage.getLayoutParams();
        FrameLayout.LayoutParams toolsLP = (FrameLayout.LayoutParams) toolsImage.getLayoutParams();
        FrameLayout.LayoutParams closeLP = (FrameLayout.LayoutParams) closeIcon.getLayoutParams();
        if (MenuSide.LEFT == side) {
            slideIn(recentImage, -recentImageLp.leftMargin, recentImageLp.bottomMargin);
            slideIn(favoriteImage, -favoritelp.leftMargin, favoritelp.bottomMargin);
            slideIn(toolsImage, -toolsLP.leftMargin, toolsLP.bottomMargin);
            slideIn(closeIcon, -closeLP.leftMargin, closeLP.bottomMargin);
        } else if (MenuSide.RIGHT == side) {
            slideIn(recentImage, recentImageLp.rightMargin, recentImageLp.bottomMargin);
            slideIn(favoriteImage, favoritelp.rightMargin, favoritelp.bottomMargin);
            slideIn(toolsImage, toolsLP.rightMargin, toolsLP.bottomMargin);
            slideIn(closeIcon, closeLP.rightMargin, closeLP.bottomMargin);
        }
    }

    /**
     * Sets the static look with no animation: the view at index gets scale 1.4 and alpha 1, all
     * others 1.0 and 0.75. An empty or missing list returns with no change.
     */
    public void highlight(int index) {
        if (instructViews == null || instructViews.size() == 0) {
            return;
        }
        currentScale = 1.4f;
        currentIndex = index;
        for (int i = 0; i < instructViews.size(); i++) {
            View view = (View) instructViews.get(i);
            float scale = 1.0f;
            float alpha = 1.0f;
            if (i == index) {
                scale = 1.4f;
            }
            if (i != index) {
                alpha = 0.75f;
            }
            ViewHelper.setScaleX(view, scale);
            ViewHelper.setScaleY(view, scale);
            ViewHelper.setAlpha(view, alpha);
        }

    }

    /**
     * Follows a drag in progress. With ratio = |distance| / 90, the current icon shrinks and fades
     * as the neighbour chosen by nextIndex grows and brightens. For distance 45, ratio is 0.5, so
     * both end at scale 1.2 and alpha 0.875; at 90 they have fully swapped looks. Ratio is not
     * clamped, so past 90 the current icon drops below 1.0. A distance of 0 only restores the
     * current icon's selected look.
     */
    public void scrollPreview(int curIndex, float distance) {
        View curView = (View) instructViews.get(curIndex);
        if (distance == 0f) {
            if (curView != null) {
                ViewHelper.setScaleX(curView, 1.4f);
                ViewHelper.setScaleY(curView, 1.4f);
                ViewHelper.setAlpha(curView, 1f);
            }
            return;
        }
        int next = nextIndex(curIndex, distance);
        View toView = (View) instructViews.get(next);
        float ratio = Math.abs(distance) / 90f;
        currentScale = 1.4f - scaleDelta * ratio;
        otherScale = 1.0f + scaleDelta * ratio;
        float currentAlpha = 1.0f - alphaDelta * ratio;
        float toScaleAlpha = 0.75f + alphaDelta * ratio;
        ViewHelper.setScaleX(curView, currentScale);
        ViewHelper.setScaleY(curView, currentScale);
        ViewHelper.setAlpha(curView, currentAlpha);
        ViewHelper.setScaleX(toView, otherScale);
        ViewHelper.setScaleY(toView, otherScale);
        ViewHelper.setAlpha(toView, toScaleAlpha);
    }

    /**
     * Each animator starts from the view's present scale and alpha, so a selection after a partial
     * scrollPreview continues smoothly. The old icon goes to 1.0 and 0.75 and the target to 1.4
     * and 1.0, all over one duration. currentIndex is not changed here; targetIndex and the
     * caller's listener, which may be null, are passed to the SelectionEndListener on targetAnimY.
     */
    public void animateSelection(int curIndex, int targetIndex, long duration, AnimatorListenerAdapter listener) {
        // current view animator set
        View curView = (View) instructViews.get(curIndex);
        ObjectAnimator curAnimX = ObjectAnimator.ofFloat(curView, "scaleX", ViewHelper.getScaleX(curView), 1f);
        ObjectAnimator curAnimY = ObjectAnimator.ofFloat(curView, "scaleY", ViewHelper.getScaleY(curView), 1f);
        ObjectAnimator curAnimAlpha = ObjectAnimator.ofFloat(curView, "alpha", ViewHelper.getAlpha(curView), 0.75f);
        // target view animator set
        View targetView = (View) instructViews.get(targetIndex);
        ObjectAnimator targetAnimX = ObjectAnimator.ofFloat(targetView, "scaleX", ViewHelper.getScaleX(targetView), 1.4f);
        ObjectAnimator targetAnimY = ObjectAnimator.ofFloat(targetView, "scaleY", ViewHelper.getScaleY(targetView), 1.4f);
        ObjectAnimator targetAnimAlpha = ObjectAnimator.ofFloat(targetView, "alpha", ViewHelper.getAlpha(targetView), 1.0f);
        targetAnimY.addListener(new SelectionEndListener(this, listener, targetIndex));
        AnimatorSet set = new AnimatorSet();
        set.setDuration(duration);
        set.play(curAnimX).with(curAnimY).with(curAnimAlpha).with(targetAnimX).with(targetAnimY).with(targetAnimAlpha);
        set.start();
    }

    /**
     * Rebuilds instructViews: on the left the order is recent, favorite, tools, and on the right
     * it is reversed, so index 0 is recent on the left and tools on the right. onClick's index
     * mapping depends on this order.
     */
    public void setSide(MenuSide side) {
        this.side = side;
        instructViews.clear();
        switch (side) {
            case LEFT:
                instructViews.add(recentImage);
                instructViews.add(favoriteImage);
                instructViews.add(toolsImage);
                break;
            case RIGHT:
                instructViews.add(toolsImage);
                instructViews.add(favoriteImage);
                instructViews.add(recentImage);
            default:
                break;
        }
        FrameLayout.LayoutParams rp = (FrameLayout.LayoutParams) recentImage.getLayoutParams();
        FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) favoriteImage.getLayoutParams();
        FrameLayout.LayoutParams clp = (FrameLayout.LayoutParams) closeIcon.getLayoutParams();
        FrameLayout.LayoutParams cllp = (FrameLayout.LayoutParams) closeLayout.getLayoutParams();
        FrameLayout.LayoutParams tp = (FrameLayout.LayoutParams) toolsImage.getLayoutParams();
        FrameLayout.LayoutParams rmlp = (FrameLayout.LayoutParams) removeIcon.getLayoutParams();
        // The same dimension resources serve as the left margin on the left side and as the right
        // margin on the right side, so both sides mirror each other.
        switch (side) {
            case LEFT:
                rp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                rp.leftMargin = resources.getDimensionPixelSize(R.dimen.duswipe_recent_image_margin_left);
                fp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                fp.leftMargin = resources.getDimensionPixelSize(R.dimen.duswipe_favorite_image_margin_left);
                tp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                tp.leftMargin = resources.getDimensionPixelSize(R.dimen.duswipe_tools_image_margin_left);
                clp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                cllp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                clp.leftMargin = resources.getDimensionPixelSize(R.dimen.duswipe_instruct_remove_icon_margin_left);
                rmlp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                rmlp.leftMargin = resources.getDimensionPixelSize(R.dimen.duswipe_instruct_remove_icon_margin);
                rmlp.bottomMargin = resources.getDimensionPixelSize(R.dimen.duswipe_instruct_remove_icon_margin);
                closeLayout.setBackgroundResource(R.drawable.slide_instruct_close_left_btn);
                break;
            case RIGHT:
                rp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                rp.rightMargin = resources.getDimensionPixelSize(R.dimen.duswipe_recent_image_margin_left);
                fp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                fp.rightMargin = resources.getDimensionPixelSize(R.dimen.duswipe_favorite_image_margin_left);
                tp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                tp.rightMargin = resources.getDimensionPixelSize(R.dimen.duswipe_tools_image_margin_left);
                clp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                cllp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                clp.rightMargin = resources.getDimensionPixelSize(R.dimen.duswipe_instruct_remove_icon_margin_left);
                rmlp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                rmlp.rightMargin = resources.getDimensionPixelSize(R.dimen.duswipe_instruct_remove_icon_margin);
                rmlp.bottomMargin = resources.getDimensionPixelSize(R.dimen.duswipe_instruct_remove_icon_margin);
                closeLayout.setBackgroundResource(R.drawable.slide_instruct_close_right_btn);
            default:
                break;
        }
        // Bottom margins are the same for both sides and so are set after the switch.
        rp.bottomMargin = resources.getDimensionPixelSize(R.dimen.duswipe_recent_image_margin_bottom);
        fp.bottomMargin = resources.getDimensionPixelSize(R.dimen.duswipe_favorite_image_margin_bottom);
        tp.bottomMargin = resources.getDimensionPixelSize(R.dimen.duswipe_tools_image_margin_bottom);
        clp.bottomMargin = resources.getDimensionPixelSize(R.dimen.duswipe_instruct_remove_icon_margin_bottom);
        // Writing the params back asks for a new layout with the new gravity and margins.
        recentImage.setLayoutParams(rp);
        favoriteImage.setLayoutParams(fp);
        toolsImage.setLayoutParams(tp);
        closeIcon.setLayoutParams(clp);
        closeLayout.setLayoutParams(cllp);
    }

    public void setCallback(InstructCallback cb) {
        this.callback = cb;
    }

    /**
     * Entering remove mode leaves only the remove icon visible. Leaving it restores the menu and
     * also retracts the ripple.
     */
    public void setRemoveMode(boolean isRemove) {
        if (isRemove) {
            removeIcon.setVisibility(View.VISIBLE);
            recentImage.setVisibility(View.INVISIBLE);
            favoriteImage.setVisibility(View.INVISIBLE);
            toolsImage.setVisibility(View.INVISIBLE);
            closeLayout.setVisibility(View.INVISIBLE);
        } else {
            removeIcon.setVisibility(View.INVISIBLE);
            recentImage.setVisibility(View.VISIBLE);
            favoriteImage.setVisibility(View.VISIBLE);
            toolsImage.setVisibility(View.VISIBLE);
            closeLayout.setVisibility(View.VISIBLE);
            setRippleEnable(false);
        }
    }

    /**
     * The wedge is painted before super.dispatchDraw, so the children appear above it.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        if (rippleRadius != 0) {
            // The rect is a circle centred on the anchored bottom corner, and useCenter=true fills
            // a pie slice. On the left, the 90° sweep from −90 covers the quarter above and right
            // of (0, viewHeight); on the right, the sweep from −180 covers the quarter above and
            // left of (viewWidth, viewHeight). For radius 300 on the left, the rect is (−300,
            // h−300, 300, h+300).
            switch (side) {
                case LEFT:
                    arcRect.set(-rippleRadius, this.viewHeight - rippleRadius, rippleRadius, this.viewHeight + rippleRadius);
                    canvas.drawArc(arcRect, -90, 90, true, arcPaint);
                    break;
                case RIGHT:
                    arcRect.set(this.viewWidth - rippleRadius, this.viewHeight - rippleRadius, this.viewWidth + rippleRadius, this.viewHeight + rippleRadius);
                    canvas.drawArc(arcRect, -180, 90, true, arcPaint);
                default:
                    break;
            }
        }
        super.dispatchDraw(canvas);
    }

    /**
     * On a later attach, once a size is known, the slide-in is replayed; the first attach leaves
     * it to onSizeChanged.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewHeight > 0) {
            updateMargins();
        }
    }

    /**
     * Icon clicks are ignored while a callback reports isSelectable() false. Otherwise the clicked
     * icon maps to its instructViews index for the current side, the callback gets the old and new
     * index, and a 200 ms selection animation runs. A click on the close layout closes the menu
     * through SwipeMgr.
     */
    @Override
    public void onClick(View view) {
        if (view == recentImage || view == favoriteImage || view == toolsImage) {
            if (callback != null) {
                if (!callback.isSelectable()) {
                    return;
                }
            }
            switch (side) {
                case LEFT:
                    if (view == recentImage) {
                        selectedIndex = 0;
                    } else if (view == favoriteImage) {
                        selectedIndex = 1;
                    } else if (view == toolsImage) {
                        selectedIndex = 2;
                    }
                    break;
                case RIGHT:
                    if (view == recentImage) {
                        selectedIndex = 2;
                    } else if (view == favoriteImage) {
                        selectedIndex = 1;
                    } else if (view == toolsImage) {
                        selectedIndex = 0;
                    }
                    break;
                default:
                    break;
            }
            if (callback != null) {
                callback.onSelected(currentIndex, selectedIndex);
            }
            startSelectAnimation(currentIndex, selectedIndex, 200, null);
        } else if (view == closeLayout) {
            SwipeMgr.getInstance().closeMenu(true);
        }
    }

    /**
     * Finds the children and builds instructViews in left-side order; setSide depends on this list
     * already existing.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recentImage = findViewById(R.id.recent_image);
        recentImage.setOnClickListener(this);
        favoriteImage = findViewById(R.id.favorite_image);
        favoriteImage.setOnClickListener(this);
        toolsImage = findViewById(R.id.tools_image);
        toolsImage.setOnClickListener(this);
        closeLayout = findViewById(R.id.instruct_close_layout);
        closeIcon = closeLayout.findViewById(R.id.instruct_close_icon);
        closeLayout.setOnClickListener(this);
        removeIcon = (ImageView) findViewById(R.id.instruct_remove_icon);
        instructViews = new ArrayList();
        instructViews.add(recentImage);
        instructViews.add(favoriteImage);
        instructViews.add(toolsImage);
        setPivots();
        enableHardwareLayers();
    }

    /**
     * Stores the size for dispatchDraw, makes the arc rect, and caps the ripple at the smaller
     * dimension. For 720×400, maxRadius is 400. The slide-in then starts from the new margins.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.viewWidth = width;
        this.viewHeight = height;
        arcRect = new RectF(-rippleRadius, this.viewHeight - rippleRadius, rippleRadius, this.viewHeight + rippleRadius);
        maxRadius = this.viewWidth <= this.viewHeight ? this.viewWidth : this.viewHeight;
        updateMargins();
    }

    public void setRemoveDrawable(int resId) {
        if (removeIcon != null) {
            removeIcon.setImageDrawable(resources.getDrawable(resId));
        }
    }

    /**
     * A repeat call with the same value does nothing. Otherwise any running animation is
     * cancelled, and a 200 ms animator runs from the current radius to maxRadius or 0, so a
     * reversal part-way continues from where the ripple is.
     */
    public void setRippleEnable(boolean enable) {
        if (rippleEnabled == enable) {
            return;
        }
        this.rippleEnabled = enable;
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
        }
        targetRadius = enable ? maxRadius : 0;
        rippleAnimator = ValueAnimator.ofFloat(rippleRadius, targetRadius);
        rippleAnimator.setDuration(200);
        rippleAnimator.addUpdateListener(new RippleUpdateListener(this));
        rippleAnimator.start();
    }

    /**
     * Static so classes outside this one can write the private radius; returns the value written.
     */
    public static float setRippleRadius(SlideInstructView slideInstructView, float radius) {
        slideInstructView.rippleRadius = radius;
        return radius;
    }

    /**
     * Static writer for the private currentIndex of the given view; returns the index written.
     */
    public static int setCurrentIndex(SlideInstructView slideInstructView, int index) {
        slideInstructView.currentIndex = index;
        return index;
    }
}
