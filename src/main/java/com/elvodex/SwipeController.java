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
import com.elvodex.ui.MenuAdData;
import com.elvodex.ui.BaseTriggerView;
import com.elvodex.ui.TriggerSide;
import com.elvodex.ui.GuideView;
import com.elvodex.util.AdConfig2;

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

    private MenuAdData triggerSide;
    private WindowManager windowManager2;
    private WindowManager.LayoutParams swipeLayoutParams;
    private WindowManager.LayoutParams triggerLayoutParams2;

    private Context context2;
    private Locale locale2;
    private String localeKey;
    private StringBuffer localeBuffer2;

    private Rect visibleRect2;
    private FrameLayout adColumnView;

    private SwipeMainLayout swipeLayout;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new OnSwipeGlobalLayoutListener(this);
    private SlideMenuView slideMenu2;
    private DapSwipeCallback dapCallback;

    private boolean swipeShown;
    private boolean guideShown;

    private BaseTriggerView leftTrigger2;
    private BaseTriggerView leftBottomTrigger2;
    private BaseTriggerView leftAddTrigger2;
    private BaseTriggerView rightTrigger2;
    private BaseTriggerView rightBottomTrigger2;
    private BaseTriggerView rightAddTrigger2;

    private GuideView guideView;

    private int screenHeight2 = 0;
    private int screenWidth2 = 0;

    private boolean triggerViewsAdded = false;

    // The screen size is read only here, so later rotation does not update screenHeight2 or
    // screenWidth2. The menu window fills the screen and is locked to portrait.
    public SwipeController(Context context) {
        super(context);
        context2 = context;

        windowManager2 = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        swipeLayoutParams = new WindowManager.LayoutParams();
        Utils.resetViewType(swipeLayoutParams);
        swipeLayoutParams.flags = 83886336;
        swipeLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        swipeLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        swipeLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        swipeLayoutParams.format = PixelFormat.TRANSPARENT;
        swipeLayoutParams.gravity = Gravity.CENTER;

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager2.getDefaultDisplay().getMetrics(metrics);
        screenHeight2 = metrics.heightPixels;
        screenWidth2 = metrics.widthPixels;
        localeBuffer2 = new StringBuffer();
        visibleRect2 = new Rect();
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
    // showView compares this key to detect a language change. locale2 is used if already set,
    // otherwise the current configuration locale.
    private void initMenuView() {
        if (locale2 == null) {
            Resources res = this.context2.getResources();
            Configuration config = res.getConfiguration();
            locale2 = config.locale;
        }

        localeKey = locale2.getLanguage() + '-' + locale2.getCountry();
        swipeLayout = (SwipeMainLayout) LayoutInflater.from(context2).inflate(xxx.yyy.zzz.R.layout.layout_dap_swipe, null);
        if (Build.VERSION.SDK_INT >= 11)
            swipeLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        slideMenu2 = (SlideMenuView) swipeLayout.findViewById(xxx.yyy.zzz.R.id.slide_menu_view);
        slideMenu2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        adContainer = adColumnView = (FrameLayout) swipeLayout.findViewById(xxx.yyy.zzz.R.id.ad_column_view);
    }

    private void clearAdContainer() {
        if (DeviceUtil.isNetworkConnected(context2)) {
            loadNativeAd();
        }
    }

    // Sets the ad column's top margin and makes it visible (0 is View.VISIBLE).
    @Override
    public void showAdContainer() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adColumnView.getLayoutParams();
        params.topMargin = context2.getResources().getDimensionPixelOffset(R.dimen.duswipe_column_ad_card_margin_top_no_search);
        adColumnView.setLayoutParams(params);
        adColumnView.setVisibility(0);
    }

    private void refreshAdContainer() {
        clearAdContainer();
    }

    // Returns false without attaching anything when the callback declines or addView fails.
    // Otherwise it returns true. The guide is hidden first and the trigger windows are removed
    // before the menu is added.
    @Override
    public boolean showView(MenuAdData side) {
        hideTriggerWindow();
        Log.d("<<<DAP.SWIPE>>>", "########## showSwipeView " + swipeShown);
        swipeShown = true;
        this.triggerSide = side;
        if (localeBuffer2 == null) {
            localeBuffer2 = new StringBuffer();
        }
        // The buffer is reused: it is cleared, then rebuilt as language-country, for example
        // "fr-CA".
        localeBuffer2.delete(0, localeBuffer2.length());
        locale2 = context2.getResources().getConfiguration().locale;
        localeBuffer2.append(locale2.getLanguage());
        localeBuffer2.append('-');
        localeBuffer2.append(locale2.getCountry());

        // The layout is re-inflated when none exists yet or when the locale differs from the one
        // it was built for.
        if (swipeLayout == null
                || (localeKey != null && localeBuffer2 != null && !localeKey.equals(localeBuffer2.toString()))) {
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

        EmptyActivity.start(context2);
        refreshAdContainer();
        slideMenu2.setSide(side);
        showMenu();
        removeTriggerViews();
        // A layout still attached from an earlier show is detached first, because WindowManager
        // refuses to add a view that is already added.
        if (swipeLayout != null && swipeLayout.getParent() != null) {
            windowManager2.removeView(swipeLayout);
        }

        // A failed addView is logged and the show ends there; swipeShown is reset so isShowing
        // and removeView treat the menu as hidden.
        try {
            windowManager2.addView(swipeLayout, swipeLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            swipeShown = false;
            return false;
        }
        slideMenu2.playShowAnimation();

        // Listeners are set on every show because initMenuView may have replaced the layout.
        swipeLayout.findViewById(R.id.instruct_close_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SwipeMgr.getInstance().unregisterReceivers(true);
            }
        });

        RecentCurveGridView recentCurveGridView = (RecentCurveGridView) slideMenu2.findViewById(R.id.recent_curve_grid_view);
        FavoriteCurveGridView favoriteCurveGridView = (FavoriteCurveGridView) slideMenu2.findViewById(R.id.favorite_curve_grid_view);
        ToolsCurveGridView toolsCurveGridView = (ToolsCurveGridView) slideMenu2.findViewById(R.id.tools_curve_grid_view);
        // Each grid passes its own index (0, 1, 2) to ItemClick.
        recentCurveGridView.setOnItemClickListener(new ItemClick(slideMenu2, 0));
        favoriteCurveGridView.setOnItemClickListener(new ItemClick(slideMenu2, 1));
        toolsCurveGridView.setOnItemClickListener(new ItemClick(slideMenu2, 2));
        showAdContainer();
        return true;
    }

    // The guide is added at most once until hideTriggerWindow clears guideShown.
    @Override
    public void showTriggerWindow() {
        if (!guideShown) {
            guideShown = addTriggerWindow();
        }
    }

    // Reuses the menu's window params, so the guide is also full screen and portrait. Returns
    // false, without starting the guide, if addView fails.
    private boolean addTriggerWindow() {
        guideView = new GuideView(context2);
        guideView.setBackKeyHandler(new BackKeyHandler(this));
        guideView.setCloseClickListener(new CloseClickListener(this));

        try {
            windowManager2.addView(guideView, swipeLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        guideView.startGuide();
        return true;
    }

    // Returns true only when a shown guide was stopped and removed.
    @Override
    boolean hideTriggerWindow() {
        if (guideShown) {
            guideView.stopGuide();
            windowManager2.removeView(guideView);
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
    public boolean removeView(boolean animated) {
        Log.d("<<<DAP.SWIPE>>>", "removeSwipeLayout " + swipeShown);
        if (!swipeShown) {
            return false;
        }
        swipeShown = false;

        slideMenu2.playHideAnimation(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                EmptyActivity.finishInstance(SwipeController.this.context2);
                SwipeController.this.windowManager2.removeView(swipeLayout);
                hideTriggerWindow();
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
        if (force || leftTrigger2 == null || leftBottomTrigger2 == null || leftAddTrigger2 == null
                || rightTrigger2 == null || rightBottomTrigger2 == null || rightAddTrigger2 == null) {
            leftTrigger2 = null;
            leftBottomTrigger2 = null;
            rightTrigger2 = null;
            rightBottomTrigger2 = null;
            leftAddTrigger2 = null;
            rightAddTrigger2 = null;
            // Only the sides AdConfig2 enables get strips.
            if (AdConfig2.getInstance().isLeftEnabled()) {
                leftTrigger2 = new TriggerView(context, TriggerSide.EnumTriggerSideLeft);
                leftBottomTrigger2 = new TriggerView(context, TriggerSide.EnumTriggerSideLeftBottom);
                leftAddTrigger2 = new TriggerView(context, TriggerSide.EnumTriggerSideLeftAdd);
            }
            if (AdConfig2.getInstance().isRightEnabled()) {
                rightTrigger2 = new TriggerView(context, TriggerSide.EnumTriggerSideRight);
                rightBottomTrigger2 = new TriggerView(context, TriggerSide.EnumTriggerSideRightBottom);
                rightAddTrigger2 = new TriggerView(context, TriggerSide.EnumTriggerSideRightAdd);
            }
            this.createTriggerViews();
        }

    }

    // Attached triggers are removed first, so the add block below never adds a view twice.
    @Override
    public void showTriggerViews(boolean force) {
        removeTriggerViews();
        if (leftTrigger2 == null || force) {
            initTriggerViews(context2, force);
        }

        if (!triggerViewsAdded) {
            try {
                if (leftTrigger2 != null) {
                    windowManager2.addView(leftTrigger2, Utils.resetViewType(leftTrigger2.getWindowLayoutParams()));
                    windowManager2.addView(leftBottomTrigger2, Utils.resetViewType(leftBottomTrigger2.getWindowLayoutParams()));
                    windowManager2.addView(leftAddTrigger2, Utils.resetViewType(leftAddTrigger2.getWindowLayoutParams()));
                    Log.d("<<<DAP.SWIPE>>>", "showTriggerView left");
                }
                if (rightTrigger2 != null) {
                    windowManager2.addView(rightTrigger2, Utils.resetViewType(rightTrigger2.getWindowLayoutParams()));
                    windowManager2.addView(rightBottomTrigger2, Utils.resetViewType(rightBottomTrigger2.getWindowLayoutParams()));
                    windowManager2.addView(rightAddTrigger2, Utils.resetViewType(rightAddTrigger2.getWindowLayoutParams()));
                    Log.d("<<<DAP.SWIPE>>>", "showTriggerView right");
                }
                windowManager2.addView(triggerHitView, Utils.resetViewType(triggerLayoutParams2));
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
                if (leftTrigger2 != null) {
                    windowManager2.removeView(leftTrigger2);
                }

                if (leftBottomTrigger2 != null) {
                    windowManager2.removeView(leftBottomTrigger2);
                }

                if (leftAddTrigger2 != null) {
                    windowManager2.removeView(leftAddTrigger2);
                }

                if (rightTrigger2 != null) {
                    windowManager2.removeView(rightTrigger2);
                }

                if (rightBottomTrigger2 != null) {
                    windowManager2.removeView(rightBottomTrigger2);
                }

                if (rightAddTrigger2 != null) {
                    windowManager2.removeView(rightAddTrigger2);
                }
                if (triggerHitView != null) {
                    windowManager2.removeView(triggerHitView);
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
    public void showMenu() {
        slideMenu2.reload();
    }

    @Override
    public void hideMenu() {
        slideMenu2.collapse();
    }

    private void loadNativeAd() {

    }

    private View triggerHitView;

    // Uses TYPE_TOAST on API 23 and 24 and TYPE_PHONE on all other versions. The hit window is not
    // focusable, so key input goes to the window below.
    private void createTriggerViews() {
        triggerLayoutParams2 = new WindowManager.LayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            triggerLayoutParams2.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            triggerLayoutParams2.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        triggerLayoutParams2.format = PixelFormat.TRANSPARENT;
        triggerLayoutParams2.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        triggerLayoutParams2.gravity = 51;
        // One pixel wide and full height (-1 is MATCH_PARENT).
        triggerLayoutParams2.width = 1;
        triggerLayoutParams2.height = -1;

        triggerHitView = new View(context2);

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
            if (owner.visibleRect2.top <= 0) {
                owner.triggerHitView.getWindowVisibleDisplayFrame(owner.visibleRect2);
            }
            int height = owner.triggerHitView.getHeight();
            setMenuVisible(owner, height == owner.screenHeight2 || height == owner.screenWidth2);
        }
    }
}
