/*
 * Holds the menu's state and the moves between sectors, with the listener classes reaching its
 * fields through the static accessors. onFinishInflate finds the three windows and the instruct
 * view by id and wires the favourites' listeners, so setSide, reload and the animations need it to
 * have run. A sector change is kept as current and target index plus a direction. syncState turns
 * all windows to a given angle during the move, and applyState shows the current one at rest.
 * windowOf maps an instruct index to a window, and onDraw paints the mask behind them.
 */
package com.elvodex.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.elvodex.R;
import com.elvodex.menu.item.AddFavoriteItem;
import com.elvodex.menu.item.FanMenuItem;
import com.elvodex.menu.item.MenuPresenter;
import com.elvodex.util.SwipeConfig;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlphaUpdateListener;
import unnamed.FavoriteItemListener;
import unnamed.IndexedAnimUpdater;
import unnamed.ItemLongClickListener;
import unnamed.ItemRemovableChecker;
import unnamed.MenuAlphaUpdater;
import unnamed.MenuAnimListener;
import unnamed.CloseMenuRunnable;
import unnamed.SlideCallback;
import unnamed.SlideStateListener;

/**
 * The fan menu over a dimming mask: three sectors (recent apps, favourites, tools), one shown at a
 * time, picked by the corner icons of the SlideInstructView; the fan turns by 90 degrees to the
 * new sector. Indexes are those of the instruct view, so on the RIGHT side index 0
 * is the tools sector; the windows array is always recent, favourites, tools. A tap on the empty
 * area closes the menu.
 */
public class SlideMenuView extends FrameLayout {
    /**
     * Private and compared only within this class, so only their being distinct matters.
     */
    private static final int DIRECTION_NEXT = 11;
    private static final int DIRECTION_NONE = 12;
    private static final int DIRECTION_PREV = 13;
    /**
     * The add slot joins the favourites only while fewer than nine apps are listed, so nine stored
     * favourites fill the sector without it.
     */
    private static final int MAX_FAVORITES = 9;

    /**
     * Translucent black, drawn under the children in onDraw; its alpha is set to 0 when the show
     * animation starts.
     */
    private Drawable maskDrawable = new ColorDrawable(0xB3000000);
    private CurveGridView[] windows = new CurveGridView[3];
    private SlideInstructView instructView;
    private FanMenuItem addFavoriteItem;
    private EditController editController;
    private MenuPresenter presenter;
    private InstructCallback slideCallback;

    /**
     * One state per instruct index, each with its own angle and remove mode; state points at the
     * current one.
     */
    private MenuState[] states = {new MenuState(0), new MenuState(1), new MenuState(2)};
    /**
     * One shared object, overwritten by each getTransitionState call, so only one move can use it
     * at a time.
     */
    private MenuState transitionState = new MenuState(-1);
    private MenuState state = states[0];

    private MenuSide side = MenuSide.LEFT;
    private float alphaProgress;
    private boolean animating;
    private boolean indicatorAnimating;
    private int currentIndex;
    private int targetIndex;
    private int direction = DIRECTION_NONE;
    /**
     * In milliseconds.
     */
    private long selectDuration = 200;
    /** The drag's "ended" flag as SlideStateListener last stored it; true while no drag runs. */
    private boolean removeMode = true;
    private boolean rippleEnabled;

    public SlideMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this the mask would not be drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain these ids; the array order is the same whichever side is set.
        windows[0] = (CurveGridView) findViewById(R.id.recent_curve_grid_view);
        windows[1] = (CurveGridView) findViewById(R.id.favorite_curve_grid_view);
        windows[2] = (CurveGridView) findViewById(R.id.tools_curve_grid_view);
        instructView = (SlideInstructView) findViewById(R.id.slide_instruct_view);
        slideCallback = new SlideCallback(this);
        instructView.setCallback(slideCallback);

        FavoriteCurveGridView favorites = (FavoriteCurveGridView) windows[1];
        favorites.getAdapter().setListener(new FavoriteItemListener(this));
        favorites.setOnItemLongClickListener(new ItemLongClickListener(this));
        favorites.setRemovableChecker(new ItemRemovableChecker(this));
        favorites.setSlideStateCallback(new SlideStateListener(this));

        addFavoriteItem = new AddFavoriteItem(getContext());
        editController = new EditController(this);
        // The presenter fills the recent window's adapter, whichever sector is current.
        presenter = new MenuPresenter(getContext(), windows[0].getAdapter());
    }

    // Static accessors for the listener classes.
    public static Drawable getMaskDrawable(SlideMenuView menu) {
        return menu.maskDrawable;
    }

    public static CurveGridView[] getWindows(SlideMenuView menu) {
        return menu.windows;
    }

    public static FanMenuItem getAddFavoriteItem(SlideMenuView menu) {
        return menu.addFavoriteItem;
    }

    public static EditController getEditController(SlideMenuView menu) {
        return menu.editController;
    }

    public static MenuState getState(SlideMenuView menu) {
        return menu.state;
    }

    public static MenuState setState(SlideMenuView menu, MenuState state) {
        menu.state = state;
        return state;
    }

    public static MenuState[] getStates(SlideMenuView menu) {
        return menu.states;
    }

    /** The state used while the fan turns; it keeps the remove mode of the state it leaves. */
    public static MenuState getTransitionState(SlideMenuView menu, MenuState from) {
        // Both remove mode and angle are copied, so the move starts where the sector it leaves
        // stood.
        menu.transitionState.removeMode = from.removeMode;
        menu.transitionState.angle = from.angle;
        return menu.transitionState;
    }

    /** Shows the current sector's window, unturned, and hides the others. */
    public static void applyState(SlideMenuView menu, MenuState state, int direction) {
        state.angle = 0;
        for (int i = 0; i < menu.windows.length; i++) {
            // Instruct index i shows window windowOf(i): on the RIGHT with currentIndex 2, window
            // 0 (recent) is the one made visible.
            CurveGridView window = menu.windows[menu.windowOf(i)];
            window.setRotation(0);
            window.setVisibility(i == menu.currentIndex ? VISIBLE : INVISIBLE);
        }
        menu.invalidate();
    }

    /** Turns the fan to the angle value, counted from the sector at index. */
    public static void syncState(SlideMenuView menu, MenuState state, float value, int index) {
        state.angle = value;
        // On the RIGHT every rotation is negated, so the fan turns the mirrored way.
        float sign = menu.side == MenuSide.RIGHT ? -1 : 1;
        for (int i = 0; i < menu.windows.length; i++) {
            // relative 0 is the sector at index, 1 the next and 2 the previous, set at +90 and -90
            // degrees. Example value 30, index 0 on the LEFT: rotations 30, 120 and -60, so the
            // next sector stays hidden and the previous one shows.
            int relative = (i - index + 3) % 3;
            float rotation = value + 90 * (relative == 2 ? -1 : relative);
            CurveGridView window = menu.windows[menu.windowOf(i)];
            window.setRotation(sign * rotation);
            window.setVisibility(Math.abs(rotation) < 90 ? VISIBLE : INVISIBLE);
        }
        menu.invalidate();
    }

    public static float getAlphaProgress(SlideMenuView menu) {
        return menu.alphaProgress;
    }

    public static float setAlphaProgress(SlideMenuView menu, float progress) {
        menu.alphaProgress = progress;
        return progress;
    }

    public static boolean isAnimating(SlideMenuView menu) {
        return menu.animating;
    }

    public static boolean setAnimating(SlideMenuView menu, boolean animating) {
        menu.animating = animating;
        return animating;
    }

    public static boolean setIndicatorAnimating(SlideMenuView menu, boolean animating) {
        menu.indicatorAnimating = animating;
        return animating;
    }

    public static int getCurrentIndex(SlideMenuView menu) {
        return menu.currentIndex;
    }

    public static int setCurrentIndex(SlideMenuView menu, int index) {
        menu.currentIndex = index;
        return index;
    }

    public static int getTargetIndex(SlideMenuView menu) {
        return menu.targetIndex;
    }

    public static int setTargetIndex(SlideMenuView menu, int index) {
        menu.targetIndex = index;
        return index;
    }

    public static int computeTargetIndex(SlideMenuView menu, int current, int direction) {
        switch (direction) {
        case DIRECTION_NEXT:
            return (current + 1) % 3;
        case DIRECTION_NONE:
            return current;
        default:
            // Adding 2 mod 3 steps back one sector without going negative; from 0 it gives 2.
            // Every direction other than NEXT and NONE counts as previous.
            return (current + 2) % 3;
        }
    }

    public static int getDirection(SlideMenuView menu) {
        return menu.direction;
    }

    public static int setDirection(SlideMenuView menu, int direction) {
        menu.direction = direction;
        return direction;
    }

    /** From the current to the selected index: 11 the next sector, 12 the same, 13 the previous. */
    public static int findDirection(SlideMenuView menu, int current, int selected) {
        if (selected == current) {
            return DIRECTION_NONE;
        }
        // Indexes wrap: from 2, selecting 0 is NEXT and selecting 1 is PREV.
        return selected == (current + 1) % 3 ? DIRECTION_NEXT : DIRECTION_PREV;
    }

    /** The duration of the selection indicator's animation. */
    public static long getSelectDuration(SlideMenuView menu) {
        return menu.selectDuration;
    }

    public static void startRotation(SlideMenuView menu, int fromDegrees, int toDegrees, int direction, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(fromDegrees, toDegrees);
        animator.setDuration(duration);
        // The updater receives the index current at the start; a later change of currentIndex does
        // not reach it.
        animator.addUpdateListener(new IndexedAnimUpdater(menu, menu.currentIndex));
        animator.addListener(new MenuAnimListener(menu));
        animator.start();
    }

    public static boolean isRemoveMode(SlideMenuView menu) {
        return menu.removeMode;
    }

    public static boolean setRemoveMode(SlideMenuView menu, boolean removeMode) {
        menu.removeMode = removeMode;
        return removeMode;
    }

    public static boolean isRippleEnabled(SlideMenuView menu) {
        return menu.rippleEnabled;
    }

    public static boolean setRippleEnabled(SlideMenuView menu, boolean enabled) {
        menu.rippleEnabled = enabled;
        return enabled;
    }

    public static MenuSide getSide(SlideMenuView menu) {
        return menu.side;
    }

    public static SlideInstructView getInstructView(SlideMenuView menu) {
        return menu.instructView;
    }

    /** The window (0 recent, 1 favourites, 2 tools) at an instruct index. */
    private int windowOf(int index) {
        // LEFT keeps the index; RIGHT reverses it, so instruct index 0 is the tools window and 2
        // the recent one.
        return side == MenuSide.RIGHT ? 2 - index : index;
    }

    /** Sets the side and opens on the recent apps. */
    public void setSide(MenuSide side) {
        this.side = side;
        // Uses instructView and the windows, so onFinishInflate must have run first.
        instructView.setSide(side);
        for (CurveGridView window : windows) {
            window.setSide(side);
        }
        // On the RIGHT this gives index 2, whose window is recent, so both sides open on the
        // recent apps.
        currentIndex = windowOf(0);
        targetIndex = currentIndex;
        state = states[currentIndex];
    }

    /** Fills the favourites from the store (with the add slot while there is room) and shows the current sector. */
    public void reload() {
        List<FanMenuItem> favorites = new ArrayList<FanMenuItem>();
        PackageManager pm = getContext().getPackageManager();
        // Favourites whose package is gone are left out of the sector; the stored list is not
        // changed here.
        for (String pkg : SwipeConfig.getInstance().getFavorites()) {
            try {
                ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                favorites.add(new FanMenuItem(getContext(), pkg, info.loadLabel(pm).toString(), info.loadIcon(pm), true));
            } catch (PackageManager.NameNotFoundException e) {
                // uninstalled: not listed
            }
        }
        if (favorites.size() < MAX_FAVORITES) {
            favorites.add(addFavoriteItem);
        }
        windows[1].setItems(favorites);
        // applyState also resets the current state's angle to 0.
        applyState(this, state, DIRECTION_NONE);
        instructView.highlight(currentIndex);
    }

    /** Leaves edit mode and puts every sector back at rest. */
    public void collapse() {
        if (editController.isEditing()) {
            // cancelEdit clears every remove mode and refreshes the favourites; restore below also
            // resets the angles.
            editController.cancelEdit();
        }
        for (MenuState s : states) {
            s.restore();
        }
        instructView.setRemoveMode(false);
        applyState(this, state, DIRECTION_NONE);
    }

    /** Fades the mask in, grows the fan from its corner and loads the recent apps. */
    public void playShowAnimation() {
        alphaProgress = 0;
        maskDrawable.setAlpha(0);
        ValueAnimator mask = ValueAnimator.ofFloat(0f, 1f);
        mask.addUpdateListener(new MenuAlphaUpdater(this));
        // The window scales around the pivot CurveGridView puts at its bottom corner, so the fan
        // grows out of that corner.
        View window = windows[windowOf(currentIndex)];
        AnimatorSet set = new AnimatorSet();
        set.playTogether(mask, ObjectAnimator.ofFloat(window, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(window, "scaleY", 0f, 1f));
        set.setDuration(300);
        set.start();
        // Loading starts together with the animation; the list reaches the recent window through
        // the posted callback.
        presenter.load();
    }

    /** Fades the mask out and shrinks the fan; the listener hears the end. */
    public void playHideAnimation(final Animation.AnimationListener listener) {
        if (editController.isEditing()) {
            editController.cancelEdit();
        }
        // Never started; it only serves as the argument the AnimationListener callbacks take.
        final Animation hide = new AlphaAnimation(1f, 0f);
        final View window = windows[windowOf(currentIndex)];
        ValueAnimator mask = ValueAnimator.ofFloat(1f, 0f);
        mask.addUpdateListener(new AlphaUpdateListener(this));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(mask, ObjectAnimator.ofFloat(window, "scaleX", 1f, 0f),
                ObjectAnimator.ofFloat(window, "scaleY", 1f, 0f));
        set.setDuration(250);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(hide);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Full scale is restored once the shrink ends, so the window is not left at zero
                // size.
                window.setScaleX(1f);
                window.setScaleY(1f);
                // The listener is called without a null check, so a non-null one must be passed.
                listener.onAnimationEnd(hide);
            }
        });
        set.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The mask is drawn here, and FrameLayout draws its children after onDraw, so it always
        // lies beneath the sectors.
        maskDrawable.setBounds(0, 0, getWidth(), getHeight());
        maskDrawable.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // Only touches no child consumed reach here; posting defers the close until this
            // event's dispatch is done, and returning true keeps the up coming after the down.
            post(new CloseMenuRunnable(this));
        }
        return true;
    }
}
