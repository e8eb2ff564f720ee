package com.elvodex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.elvodex.ui.FavoriteCurveGridView;
import com.elvodex.ui.ItemClick;
import com.elvodex.ui.RecentCurveGridView;
import com.elvodex.ui.SlideMenuView;
import com.elvodex.ui.SwipeMainLayout;
import com.elvodex.ui.ToolsCurveGridView;
import com.elvodex.ui.MenuSide;
import com.elvodex.ui.BaseTriggerView;
import com.elvodex.ui.TriggerSide;
import com.elvodex.ui.GuideView;
import com.elvodex.util.SwipeConfig;

import java.util.Locale;

import unnamed.BackKeyHandler;
import unnamed.CloseClickListener;

import xxx.yyy.zzz.utils.DeviceUtil;
import xxx.yyy.zzz.utils.Utils;

/**
 * Singleton that owns the full-screen swipe menu window, the guide window and the edge trigger
 * windows. The flags swipeShown, guideShown and triggerViewsAdded record which windows are
 * attached and gate the matching removeView calls.
 */
@SuppressLint({"NewApi"})
public class SwipeController extends FullScreenWindowManager {
    private static SwipeController instance;

    private MenuSide side;
    private WindowManager windowManager;
    private WindowManager.LayoutParams swipeLayoutParams;
    private WindowManager.LayoutParams triggerLayoutParams;

    private Context context;
    private Locale locale;
    private String localeKey;
    private StringBuffer localeBuffer;

    private Rect visibleRect;
    private FrameLayout adColumnView;

    private SwipeMainLayout swipeLayout;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new OnSwipeGlobalLayoutListener(this);
    private SlideMenuView slideMenu;
    private DapSwipeCallback dapCallback;

    private boolean swipeShown;
    private boolean guideShown;

    private BaseTriggerView leftTrigger;
    private BaseTriggerView leftBottomTrigger;
    private BaseTriggerView leftAddTrigger;
    private BaseTriggerView rightTrigger;
    private BaseTriggerView rightBottomTrigger;
    private BaseTriggerView rightAddTrigger;

    private GuideView guideView;

    private int screenHeight = 0;
    private int screenWidth = 0;

    private boolean triggerViewsAdded = false;

    // The screen size is read only here, so later rotation does not update screenHeight or
    // screenWidth. The menu window fills the screen and is locked to portrait.
    public SwipeController(Context context) {
        super(context);
        this.context = context;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        swipeLayoutParams = new WindowManager.LayoutParams();
        Utils.resetViewType(swipeLayoutParams);
        swipeLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        swipeLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        swipeLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        swipeLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        swipeLayoutParams.format = PixelFormat.TRANSPARENT;
        swipeLayoutParams.gravity = Gravity.CENTER;

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        localeBuffer = new StringBuffer();
        visibleRect = new Rect();
    }

    public void setDapSwipeCallback(DapSwipeCallback callback) {
        dapCallback = callback;
    }

    // Created lazily on the first call, and later calls ignore their context. If construction
    // throws, the error is logged and null is returned, so the next call tries again.
    public static SwipeController getSwipeController(Context context) {
        if (instance == null)
            try {
                instance = new SwipeController(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        return instance;
    }

    // Inflates a fresh menu layout and stores its locale as localeKey (for example "en-US").
    // showView compares this key to detect a language change. locale is used if already set,
    // otherwise the current configuration locale.
    private void initMenuView() {
        if (locale == null) {
            Resources res = this.context.getResources();
            Configuration config = res.getConfiguration();
            locale = config.locale;
        }

        localeKey = locale.getLanguage() + '-' + locale.getCountry();
        swipeLayout = (SwipeMainLayout) LayoutInflater.from(context).inflate(xxx.yyy.zzz.R.layout.layout_dap_swipe, null);
        if (Build.VERSION.SDK_INT >= 11)
            swipeLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        slideMenu = (SlideMenuView) swipeLayout.findViewById(xxx.yyy.zzz.R.id.slide_menu_view);
        slideMenu.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        adContainer = adColumnView = (FrameLayout) swipeLayout.findViewById(xxx.yyy.zzz.R.id.ad_column_view);
    }

    private void clearAdContainer() {
        if (DeviceUtil.isNetworkConnected(context)) {
            loadNativeAd();
        }
    }

    // Sets the ad column's top margin and makes it visible.
    @Override
    public void showAdContainer() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adColumnView.getLayoutParams();
        params.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.duswipe_column_ad_card_margin_top_no_search);
        adColumnView.setLayoutParams(params);
        adColumnView.setVisibility(View.VISIBLE);
    }

    private void refreshAdContainer() {
        clearAdContainer();
    }

    // Returns false without attaching anything when the callback declines or addView fails.
    // Otherwise it returns true. The guide is hidden first and the trigger windows are removed
    // before the menu is added.
    @Override
    public boolean showView(MenuSide side) {
        hideGuide();
        Log.d("<<<DAP.SWIPE>>>", "########## showSwipeView " + swipeShown);
        swipeShown = true;
        this.side = side;
        if (localeBuffer == null) {
            localeBuffer = new StringBuffer();
        }
        // The buffer is reused: it is cleared, then rebuilt as language-country, for example
        // "fr-CA".
        localeBuffer.delete(0, localeBuffer.length());
        locale = context.getResources().getConfiguration().locale;
        localeBuffer.append(locale.getLanguage());
        localeBuffer.append('-');
        localeBuffer.append(locale.getCountry());

        // The layout is re-inflated when none exists yet or when the locale differs from the one
        // it was built for.
        if (swipeLayout == null
                || (localeKey != null && localeBuffer != null && !localeKey.equals(localeBuffer.toString()))) {
            Log.d("<<<DAP.SWIPE>>>", "init menu triggerContainer");
            initMenuView();
        }

        // The callback can cancel the show. swipeShown is reset so isShowing and removeView
        // treat the menu as hidden.
        if (dapCallback != null) {
            if (!dapCallback.onAdShown(adColumnView)) {
                Log.d("<<<DAP.SWIPE>>>", "skip swipe show");
                swipeShown = false;
                return false;
            }
        }

        EmptyActivity.start(context);
        refreshAdContainer();
        slideMenu.setSide(side);
        reloadMenu();
        removeTriggerViews();
        // A layout still attached from an earlier show is detached first, because WindowManager
        // refuses to add a view that is already added.
        if (swipeLayout != null && swipeLayout.getParent() != null) {
            windowManager.removeView(swipeLayout);
        }

        // A failed addView is logged and the show ends there; swipeShown is reset so isShowing
        // and removeView treat the menu as hidden.
        try {
            windowManager.addView(swipeLayout, swipeLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            swipeShown = false;
            return false;
        }
        slideMenu.playShowAnimation();

        // Listeners are set on every show because initMenuView may have replaced the layout.
        swipeLayout.findViewById(R.id.instruct_close_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SwipeMgr.getInstance().closeMenu(true);
            }
        });

        RecentCurveGridView recentCurveGridView = (RecentCurveGridView) slideMenu.findViewById(R.id.recent_curve_grid_view);
        FavoriteCurveGridView favoriteCurveGridView = (FavoriteCurveGridView) slideMenu.findViewById(R.id.favorite_curve_grid_view);
        ToolsCurveGridView toolsCurveGridView = (ToolsCurveGridView) slideMenu.findViewById(R.id.tools_curve_grid_view);
        // Each grid passes its own index (0, 1, 2) to ItemClick.
        recentCurveGridView.setOnItemClickListener(new ItemClick(slideMenu, 0));
        favoriteCurveGridView.setOnItemClickListener(new ItemClick(slideMenu, 1));
        toolsCurveGridView.setOnItemClickListener(new ItemClick(slideMenu, 2));
        showAdContainer();
        return true;
    }

    // The guide is added at most once until hideGuide clears guideShown.
    @Override
    public void showGuide() {
        if (!guideShown) {
            guideShown = addGuide();
        }
    }

    // Reuses the menu's window params, so the guide is also full screen and portrait. Returns
    // false, without starting the guide, if addView fails.
    private boolean addGuide() {
        guideView = new GuideView(context);
        guideView.setBackKeyHandler(new BackKeyHandler(this));
        guideView.setCloseClickListener(new CloseClickListener(this));

        try {
            windowManager.addView(guideView, swipeLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        guideView.startGuide();
        return true;
    }

    // Returns true only when a shown guide was stopped and removed.
    @Override
    boolean hideGuide() {
        if (guideShown) {
            guideView.stopGuide();
            windowManager.removeView(guideView);
            guideShown = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean isShowing() {
        return swipeShown;
    }

    // Returns false when nothing is showing. swipeShown is cleared before the hide animation, so a
    // second call during the animation returns false. Detaching, closing EmptyActivity and
    // restoring the triggers all wait for the animation to end.
    @Override
    public boolean removeView(boolean restoreTriggers) {
        Log.d("<<<DAP.SWIPE>>>", "removeSwipeLayout " + swipeShown);
        if (!swipeShown) {
            return false;
        }
        swipeShown = false;

        slideMenu.playHideAnimation(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                EmptyActivity.finishInstance(SwipeController.this.context);
                SwipeController.this.windowManager.removeView(swipeLayout);
                hideGuide();
                // Trigger views are force-rebuilt once the menu is gone.
                showTriggerViews(true);

            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        // The ad column fades out over 500 ms alongside the menu's hide animation.
        if (adColumnView.getVisibility() == View.VISIBLE) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
            alphaAnimation.setDuration(500L);
            adColumnView.startAnimation(alphaAnimation);
        }
        return true;
    }

    // When force is true, all six trigger views and the hit view are always recreated and the old
    // references are dropped.
    private void initTriggerViews(Context context, boolean force) {
        Log.d("<<<DAP.SWIPE>>>", "### initTriggerView");
        if (force || leftTrigger == null || leftBottomTrigger == null || leftAddTrigger == null
                || rightTrigger == null || rightBottomTrigger == null || rightAddTrigger == null) {
            leftTrigger = null;
            leftBottomTrigger = null;
            rightTrigger = null;
            rightBottomTrigger = null;
            leftAddTrigger = null;
            rightAddTrigger = null;
            // Only the sides SwipeConfig enables get strips.
            if (SwipeConfig.getInstance().isLeftEnabled()) {
                leftTrigger = new TriggerView(context, TriggerSide.EnumTriggerSideLeft);
                leftBottomTrigger = new TriggerView(context, TriggerSide.EnumTriggerSideLeftBottom);
                leftAddTrigger = new TriggerView(context, TriggerSide.EnumTriggerSideLeftAdd);
            }
            if (SwipeConfig.getInstance().isRightEnabled()) {
                rightTrigger = new TriggerView(context, TriggerSide.EnumTriggerSideRight);
                rightBottomTrigger = new TriggerView(context, TriggerSide.EnumTriggerSideRightBottom);
                rightAddTrigger = new TriggerView(context, TriggerSide.EnumTriggerSideRightAdd);
            }
            this.createTriggerViews();
        }

    }

    // Attached triggers are removed first, so the add block below never adds a view twice.
    @Override
    public void showTriggerViews(boolean force) {
        removeTriggerViews();
        if (leftTrigger == null || force) {
            initTriggerViews(context, force);
        }

        if (!triggerViewsAdded) {
            try {
                if (leftTrigger != null) {
                    windowManager.addView(leftTrigger, Utils.resetViewType(leftTrigger.getWindowLayoutParams()));
                    windowManager.addView(leftBottomTrigger, Utils.resetViewType(leftBottomTrigger.getWindowLayoutParams()));
                    windowManager.addView(leftAddTrigger, Utils.resetViewType(leftAddTrigger.getWindowLayoutParams()));
                    Log.d("<<<DAP.SWIPE>>>", "showTriggerView left");
                }
                if (rightTrigger != null) {
                    windowManager.addView(rightTrigger, Utils.resetViewType(rightTrigger.getWindowLayoutParams()));
                    windowManager.addView(rightBottomTrigger, Utils.resetViewType(rightBottomTrigger.getWindowLayoutParams()));
                    windowManager.addView(rightAddTrigger, Utils.resetViewType(rightAddTrigger.getWindowLayoutParams()));
                    Log.d("<<<DAP.SWIPE>>>", "showTriggerView right");
                }
                windowManager.addView(triggerHitView, Utils.resetViewType(triggerLayoutParams));
                // The layout listener is registered only after the hit view is attached.
                triggerHitView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                triggerViewsAdded = true;
            } catch (Exception e) {
                Log.d("<<<DAP.SWIPE>>>", "showTriggerView", e);
                // Removal runs in the order of the adds, so it takes down the windows added before
                // the failure, stops at the first one not added and clears the flag.
                triggerViewsAdded = true;
                removeTriggerViews();
            }
        }
    }

    @Override
    public void removeTriggerViews() {
        if (triggerViewsAdded) {
            try {
                if (leftTrigger != null) {
                    windowManager.removeView(leftTrigger);
                }

                if (leftBottomTrigger != null) {
                    windowManager.removeView(leftBottomTrigger);
                }

                if (leftAddTrigger != null) {
                    windowManager.removeView(leftAddTrigger);
                }

                if (rightTrigger != null) {
                    windowManager.removeView(rightTrigger);
                }

                if (rightBottomTrigger != null) {
                    windowManager.removeView(rightBottomTrigger);
                }

                if (rightAddTrigger != null) {
                    windowManager.removeView(rightAddTrigger);
                }
                if (triggerHitView != null) {
                    windowManager.removeView(triggerHitView);
                }
                triggerHitView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            } catch (Exception e) {
                Log.d("<<<DAP.SWIPE>>>", "removeTriggerView", e);
            }
            // The flag is cleared even if a removal threw, so the next showTriggerView adds again.
            triggerViewsAdded = false;
        }
    }

    @Override
    public void reloadMenu() {
        slideMenu.reload();
    }

    @Override
    public void collapseMenu() {
        slideMenu.collapse();
    }

    private void loadNativeAd() {

    }

    private View triggerHitView;

    // Uses TYPE_TOAST on API 23 and 24 and TYPE_PHONE on all other versions. The hit window is not
    // focusable, so key input goes to the window below.
    private void createTriggerViews() {
        triggerLayoutParams = new WindowManager.LayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            triggerLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            triggerLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        triggerLayoutParams.format = PixelFormat.TRANSPARENT;
        triggerLayoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        triggerLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // One pixel wide and full height.
        triggerLayoutParams.width = 1;
        triggerLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        triggerHitView = new View(context);

    }

    /**
     * Marks full screen when the 1 px hit window is as tall as the screen (in either orientation).
     */
    static class OnSwipeGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final SwipeController owner;

        OnSwipeGlobalLayoutListener(SwipeController owner) {
            this.owner = owner;
        }

        @Override
        public void onGlobalLayout() {
            if (owner.visibleRect.top <= 0) {
                owner.triggerHitView.getWindowVisibleDisplayFrame(owner.visibleRect);
            }
            int height = owner.triggerHitView.getHeight();
            setFullScreen(owner, height == owner.screenHeight || height == owner.screenWidth);
        }
    }
}
