/*
 * Shows a full-screen swipe menu, a guide window and a set of thin edge trigger windows as system
 * overlay windows through WindowManager. showView closes any guide and reinflates the menu layout
 * when none exists or the device locale has changed. It then starts a native ad load for the ad
 * column, takes the trigger windows down and adds the menu window. removeView plays the hide
 * animation and passes restoreTriggers to a RemoveViewOnAnimEnd callback. The showing, guideShown
 * and triggerAdded flags make repeated show and hide calls return early or do nothing, and static
 * accessors give helper classes built with this manager access to its private fields.
 */
package com.elvodex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.elvodex.ad.NativeAdLoader;
import com.elvodex.util.AdConfig;
import com.elvodex.util.SwipeConfig;
import com.elvodex.util.DeviceCheck;
import com.elvodex.util.Logger;
import com.elvodex.util.StatsReporter;
import com.elvodex.ui.BaseTriggerView;
import com.elvodex.ui.GuideView;
import com.elvodex.ui.MenuSide;
import com.elvodex.ui.SlideMenuView;
import com.elvodex.ui.SwipeMainLayout;
import com.elvodex.ui.TriggerSide;

import java.util.Locale;

import unnamed.AdCallbackBridge;
import unnamed.BackKeyHandler;
import unnamed.CloseClickListener;
import unnamed.FullScreenLayoutListener;
import unnamed.RemoveViewOnAnimEnd;

/**
 * 全屏菜单管理类
 */
@SuppressLint("NewApi")
public class FullScreenWindowManager {
    /**
     * Log tag for each Logger call in this class; getTagName hands the same string out to other
     * classes.
     */
    private static final String TAG = "e";
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams menuLayoutParams;
    private WindowManager.LayoutParams triggerLayoutParams;
    private SwipeMainLayout menuLayout;
    private SlideMenuView slideMenu;
    private GuideView guideView;
    /**
     * Written only through setFullScreen and read only through isFullScreen; no other code in this
     * class reads it.
     */
    private boolean fullScreen;
    private View triggerRootView;
    /**
     * One trigger view per edge position, each added as its own window; initTriggerViews creates
     * them, and a side that was disabled at the last rebuild keeps null views.
     */
    private BaseTriggerView leftTrigger, rightTrigger;
    private BaseTriggerView leftBottomTrigger, rightBottomTrigger;
    private BaseTriggerView leftAddTrigger, rightAddTrigger;
    /**
     * True from a successful showView until removeView; showView returns false while it is set,
     * and removeView returns false while it is clear.
     */
    private boolean showing;
    /**
     * True only while the guide window is attached to the WindowManager.
     */
    private boolean guideShown;
    /**
     * Process-wide SwipeConfig whose left and right enable flags decide which trigger views are
     * built and added.
     */
    private SwipeConfig adConfig;
    // SwipeController shares it: the ad callbacks reach the column through getAdContainer.
    FrameLayout adContainer;
    /**
     * Loader from the latest ad request; it is null until a show passes DeviceCheck.shouldLoadAd,
     * and removeView releases whichever loader is held.
     */
    private NativeAdLoader adLoader;
    private MenuSide side;
    /**
     * locale and localeTag hold the language-country pair, such as "en-US", that the current
     * menuLayout was inflated under; localeBuffer is scratch space where showView builds the
     * current pair to compare against it.
     */
    private Locale locale;
    private String localeTag;
    private StringBuffer localeBuffer;

    /**
     * Attached to triggerRootView's tree observer in showTriggerViews after the root window is
     * added, and detached in removeTriggerViews.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new FullScreenLayoutListener(this);

    /**
     * True while the trigger windows are in the WindowManager; showTriggerViews adds only when it
     * is false, and removeTriggerViews removes only when it is true.
     */
    private boolean triggerAdded = false;
    /**
     * Default display size in pixels, measured once in the constructor and not updated anywhere in
     * this class.
     */
    private int screenHeight = 0;
    private int screenWidth = 0;
    /**
     * One Rect for the manager's lifetime, handed out by getVisibleRect, so every caller fills and
     * reads the same instance.
     */
    private Rect visibleRect;

    public FullScreenWindowManager(Context context) {

        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        adConfig = SwipeConfig.getInstance();

        menuLayoutParams = new WindowManager.LayoutParams();
        int window_type;
        // TYPE_TOAST on API 23 and 24 (M up to but not including N_MR1), TYPE_PHONE on all others;
        // createTriggerViews repeats the same choice for the trigger root window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            window_type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            window_type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        menuLayoutParams.type = window_type;
        // The menu window is laid out over the whole screen with a translucent status bar and,
        // unlike the trigger root, is focusable, so it receives key events such as back.
        menuLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        menuLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        menuLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The guide and the menu both use these params, so both are full-screen and request
        // portrait while attached.
        menuLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        menuLayoutParams.format = PixelFormat.TRANSPARENT;
        menuLayoutParams.gravity = Gravity.CENTER;

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        localeBuffer = new StringBuffer();
        visibleRect = new Rect();
    }

    // 供外部回调类访问内部状态
    public static Rect getVisibleRect(FullScreenWindowManager manager) {
        return manager.visibleRect;
    }

    /**
     * Returns the value it stores, so a caller can set and test the flag in one expression.
     */
    public static boolean setFullScreen(FullScreenWindowManager manager, boolean fullScreen) {
        manager.fullScreen = fullScreen;
        return fullScreen;
    }

    public static View getTriggerRootView(FullScreenWindowManager manager) {
        return manager.triggerRootView;
    }

    public static int getScreenHeight(FullScreenWindowManager manager) {
        return manager.screenHeight;
    }

    public static int getScreenWidth(FullScreenWindowManager manager) {
        return manager.screenWidth;
    }

    public static boolean isFullScreen(FullScreenWindowManager manager) {
        return manager.fullScreen;
    }

    public static FrameLayout getAdContainer(FullScreenWindowManager manager) {
        return manager.adContainer;
    }

    public static String getTagName() {
        return TAG;
    }

    /**
     * True only when a guide window was attached and has now been removed.
     */
    public static boolean dismissGuide(FullScreenWindowManager manager) {
        return manager.hideGuide();
    }

    public static SwipeMainLayout getMenuLayout(FullScreenWindowManager manager) {
        return manager.menuLayout;
    }

    public static WindowManager getWindowManager(FullScreenWindowManager manager) {
        return manager.windowManager;
    }

    public static Context getContext(FullScreenWindowManager manager) {
        return manager.context;
    }

    /** 移除菜单view */
    public boolean removeView(boolean restoreTriggers) {
        // The menu window is not removed here: the hide animation gets a RemoveViewOnAnimEnd built
        // with this manager and restoreTriggers. showing is cleared first, so another call made
        // during the animation returns false.
        Logger.debug(TAG, "FullScreenWindowManager:removeView");
        if (!showing) {
            return false;
        }
        showing = false;
        slideMenu.playHideAnimation(new RemoveViewOnAnimEnd(this, restoreTriggers));
        // The ad column fades out over 500 ms only when it is visible, as it is after
        // showAdContainer.
        if (adContainer.getVisibility() == View.VISIBLE) {
            Animation shadeHideAnim = new AlphaAnimation(1F, 0F);
            shadeHideAnim.setDuration(500);
            adContainer.startAnimation(shadeHideAnim);
        }
        // adLoader is null until the first ad request; release clears its loading flag and its ad
        // listener, so a late result is not delivered through that loader.
        if (adLoader != null) {
            adLoader.release();
        }
        return true;
    }

    /** 显示引导窗口 */
    public void showGuide() {
        // Repeated calls do nothing until hideGuide clears guideShown.
        if (!guideShown) {
            addGuide();
            guideShown = true;
        }
    }

    /** 初始化菜单需要的view */
    private void initMenuView() {
        // showView sets locale just before calling here, so this read only fills a locale that is
        // still null; localeTag then records the pair this layout was built under.
        if (locale == null) {
            locale = context.getResources().getConfiguration().locale;
        }
        localeTag = locale.getLanguage() + "-" + locale.getCountry();
        // Inflated without a parent because it becomes a window root; its size comes from the
        // menuLayoutParams passed to addView.
        menuLayout = (SwipeMainLayout) LayoutInflater.from(context).inflate(R.layout.full_screen_swipe_layout, null);
     
        // The root gets a hardware layer behind an API 11 check, while the slide menu below gets
        // one with no check.
        if (Build.VERSION.SDK_INT >= 11) {
            menuLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        slideMenu = (SlideMenuView) menuLayout.findViewById(R.id.slide_menu_view);
        slideMenu.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Each reinit replaces adContainer with the new layout's column, so views added to the old
        // column stay with the old layout.
        adContainer = (FrameLayout) menuLayout.findViewById(R.id.ad_column_view);

    }

    /**
     * Runs on every showView. It empties the column, then requests a new ad only when
     * DeviceCheck.shouldLoadAd allows; if it does not, adLoader keeps whatever loader it held
     * before.
     */
    private void clearAdContainer() {
        // 清空adContainer
        adContainer.removeAllViews();

        if (DeviceCheck.shouldLoadAd(context)) {
            loadNativeAd();
        }
    }

    /**
     * A fresh loader starts with loading false, so the previous loader's guard never blocks this
     * request; results come back through an AdCallbackBridge that holds this manager.
     */
    private void loadNativeAd() {
        adLoader = new NativeAdLoader(context);
        adLoader.loadAd(new AdCallbackBridge(this));
    }

    private void refreshAdContainer() {
        clearAdContainer();
    }

    /**
     * The guide is added with menuLayoutParams, so it is a full-screen, focusable overlay; its
     * back-key and close handlers each hold this manager.
     */
    private void addGuide() {
        guideView = new GuideView(context);
        guideView.setBackKeyHandler(new BackKeyHandler(this));
        guideView.setCloseClickListener(new CloseClickListener(this));
        windowManager.addView(guideView, menuLayoutParams);
        guideView.startGuide();
    }

    /**
     * Stops the guide before detaching its window; it is package-private, so dismissGuide and
     * other classes in this package can call it.
     */
    boolean hideGuide() {
        if (guideShown) {
            guideView.stopGuide();
            windowManager.removeView(guideView);
            guideShown = false;
            return true;
        }
        return false;
    }

    /**
     * Applies the no-search top margin, makes the column visible and fades it in over 500 ms;
     * removeView's fade-out depends on this visibility.
     */
    public void showAdContainer() {
        FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) adContainer.getLayoutParams();
        llp.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.duswipe_column_ad_card_margin_top_no_search);
        adContainer.setLayoutParams(llp);

        adContainer.setVisibility(View.VISIBLE);
    
        Animation shadeShowAnim = new AlphaAnimation(0F, 1F);
        shadeShowAnim.setDuration(500);
        adContainer.startAnimation(shadeShowAnim);
    }

    public boolean showView(MenuSide side) {
        // Any guide is closed first, even when the call then returns false because the menu is
        // already up.
        hideGuide();
        Logger.debug(TAG, "########## FullScreenWindowManager:showView");
        if (showing) {
            return false;
        }
        showing = true;
        this.side = side;
        EmptyActivity.start(context);

        if (localeBuffer == null) {
            localeBuffer = new StringBuffer();
        }
        // The buffer is emptied and refilled with the current language-country pair, for example
        // "zh-CN".
        localeBuffer.delete(0, localeBuffer.length());
        locale = context.getResources().getConfiguration().locale;
        localeBuffer.append(locale.getLanguage());
        localeBuffer.append("-");
        localeBuffer.append(locale.getCountry());
        // && binds tighter than ||, so a rebuild happens when no layout exists yet, or when a tag
        // was recorded and differs from the new pair. Example: a layout built under "en-US" with
        // the locale now "fr-FR" gives different strings, so initMenuView inflates a new layout.
        boolean needReinit = menuLayout == null || localeTag != null && localeBuffer != null && !localeTag.equals(localeBuffer.toString());
        if (needReinit) {
            Logger.debug(TAG, "init menu view");
            initMenuView();
        }

        // Ads and menu contents are refreshed on every show, whether or not the layout was
        // rebuilt; slideMenu is non-null here because the first show always runs initMenuView.
        refreshAdContainer();
        slideMenu.setSide(side);
        reloadMenu();

        // Triggers come down while the menu is up; removeView passes restoreTriggers on to its
        // animation callback.
        removeTriggerViews();
        if (menuLayout != null) {
            // A layout still attached from an earlier show is detached first, since
            // WindowManager.addView rejects a view that is already added.
            if (menuLayout.getParent() != null) {
                windowManager.removeView(menuLayout);
            }
        }
        windowManager.addView(menuLayout, menuLayoutParams);

        slideMenu.playShowAnimation();

        // One stats report per successful show, sent with AdConfig.PID.
        StatsReporter.report(context, AdConfig.PID);
        return true;
    }

    public boolean isShowing() {
        return showing;
    }

    private void createTriggerViews() {
        // The trigger root window is 1 pixel wide and full height at the top-left, and it is not
        // focusable, so key input stays with the window below it.
        triggerLayoutParams = new WindowManager.LayoutParams();
        int window_type;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            window_type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            window_type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        triggerLayoutParams.type = window_type;
        triggerLayoutParams.format = PixelFormat.TRANSPARENT;
        triggerLayoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        triggerLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        triggerLayoutParams.width = 1;
        triggerLayoutParams.height = WindowManager.LayoutParams.FILL_PARENT;
        // A bare View with nothing drawn; its tree observer is where globalLayoutListener is
        // attached.
        triggerRootView = new View(context);
    }

    /**
     * Rebuilds when forced, or when the root view or any trigger of an enabled side is missing.
     * Every field is nulled first, so a disabled side keeps null triggers.
     */
    private void initTriggerViews(Context context, boolean force) {
        Logger.trace(TAG, "### initTriggerView");
        // Example: left is enabled with all three left triggers built, and right is disabled. The
        // left clause is false, and the right clause is false because isRightEnabled is false, so
        // nothing is rebuilt unless force is true.
        boolean needReinit = force || triggerRootView == null
                || (leftTrigger == null || leftBottomTrigger == null || leftAddTrigger == null) && adConfig.isLeftEnabled()
                || (rightTrigger == null || rightBottomTrigger == null || rightAddTrigger == null) && adConfig.isRightEnabled();
        if (needReinit) {
            leftTrigger = null;
            leftBottomTrigger = null;
            rightTrigger = null;
            rightBottomTrigger = null;
            leftAddTrigger = null;
            rightAddTrigger = null;
            if (adConfig.isLeftEnabled()) {
                leftTrigger = new BaseTriggerView(context, TriggerSide.EnumTriggerSideLeft);
                leftBottomTrigger = new BaseTriggerView(context, TriggerSide.EnumTriggerSideLeftBottom);
                leftAddTrigger = new BaseTriggerView(context, TriggerSide.EnumTriggerSideLeftAdd);
            }
            if (adConfig.isRightEnabled()) {
                rightTrigger = new BaseTriggerView(context, TriggerSide.EnumTriggerSideRight);
                rightBottomTrigger = new BaseTriggerView(context, TriggerSide.EnumTriggerSideRightBottom);
                rightAddTrigger = new BaseTriggerView(context, TriggerSide.EnumTriggerSideRightAdd);
            }
            // The root view and its params are replaced on every rebuild as well.
            createTriggerViews();
        }
    }

    /**
     * If any addView throws, the windows added before it are taken down and triggerAdded stays
     * false, so the next call tries again. The layout listener is attached only after the root
     * view is added.
     */
    public void showTriggerViews(boolean force) {
        // Only leftTrigger is checked here; with the left side disabled it stays null, so every
        // call runs initTriggerViews and that method's own check decides.
        if (leftTrigger == null || force) {
            initTriggerViews(context, force);
        }
        if (!triggerAdded) {
            try {
                if (adConfig.isLeftEnabled()) {
                    // Left windows go in first, then right, then the root; removeTriggerViews
                    // takes them out in that same order.
                    windowManager.addView(leftTrigger, leftTrigger.getWindowLayoutParams());
                    windowManager.addView(leftBottomTrigger, leftBottomTrigger.getWindowLayoutParams());
                    windowManager.addView(leftAddTrigger, leftAddTrigger.getWindowLayoutParams());
                    Logger.debug(TAG, "showTriggerView left");
                }
                if (adConfig.isRightEnabled()) {
                    windowManager.addView(rightTrigger, rightTrigger.getWindowLayoutParams());
                    windowManager.addView(rightBottomTrigger, rightBottomTrigger.getWindowLayoutParams());
                    windowManager.addView(rightAddTrigger, rightAddTrigger.getWindowLayoutParams());
                    Logger.debug(TAG, "showTriggerView right");
                }
                windowManager.addView(triggerRootView, triggerLayoutParams);
                triggerRootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                triggerAdded = true;
            } catch (Exception e) {
                Logger.logException(TAG, "showTriggerView", e);
                // Removal runs in the order of the adds, so it stops at the first window not added.
                triggerAdded = true;
                removeTriggerViews();
            }
        }
    }

    public void removeTriggerViews() {
        // Removes each non-null trigger window and the root, then detaches the layout listener.
        if (triggerAdded) {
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
                if (triggerRootView != null) {
                    windowManager.removeView(triggerRootView);
                }
                triggerRootView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            } catch (Exception e) {
                Logger.logException(TAG, "removeTriggerView", e);
            }
            // Cleared even after an exception, so a window that failed to come out is not retried
            // by a later call.
            triggerAdded = false;
        }
    }

    /**
     * Delegates to slideMenu, which exists only after the first showView has run initMenuView.
     */
    public void collapseMenu() {
        slideMenu.collapse();
    }

    public void reloadMenu() {
        slideMenu.reload();
    }

}
