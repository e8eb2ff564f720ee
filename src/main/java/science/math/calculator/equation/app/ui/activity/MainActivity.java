/*
 * Builds the main screen: a pager of five fragments (calculator, camera, equation, scientific,
 * BMI) switched from a bottom navigation menu, with an ad banner loaded at start-up. initView uses
 * the views found in bindViews, so bindViews must have run before it. Choosing the camera tab
 * moves to page 1 and asks for the camera permission. A grant under REQUEST_CODE starts the camera
 * fragment's preview. A result returning with REQUEST_DRAW_OVER_APP_CODE posts a take-picture
 * event on the default EventBus.
 */
package science.math.calculator.equation.app.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import science.math.calculator.camera.equation.app.R;
import science.math.calculator.equation.app.BottomNavigationViewHelper;
import science.math.calculator.equation.app.OnRequestTakePictureEvent;
import science.math.calculator.equation.app.ui.fragment.BMIFragment;
import science.math.calculator.equation.app.ui.fragment.CalculatorFragment;
import science.math.calculator.equation.app.ui.fragment.CameraFragment;
import science.math.calculator.equation.app.ui.fragment.EquationFragment;
import science.math.calculator.equation.app.ui.fragment.ScientificFragment;
import xxx.yyy.zzz.utils.ResourceUtil;
import science.math.calculator.equation.app.utils.UiUtils;
import science.math.calculator.equation.app.widget.NoScrollViewPager;

import xxx.yyy.zzz.commercial.ServerConfigController;
import xxx.yyy.zzz.logger.DebugUtil;
import xxx.yyy.zzz.manager.LocalzzzStorageManager;
import xxx.yyy.zzz.utils.DeviceUtil;
import xxx.yyy.zzz.z.ZAdRequest;
import xxx.yyy.zzz.z.ZNativeAdRequest;

public class MainActivity extends BaseActivity {
    /**
     * Request code for the camera permission; onRequestPermissionsResult only starts the preview
     * for results carrying this code.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Compared in onActivityResult; a returning result with this code posts
     * OnRequestTakePictureEvent whatever its result code.
     */
    public static final int REQUEST_DRAW_OVER_APP_CODE = 134;
    private NoScrollViewPager viewPager;
    private BottomNavigationView navigationView;
    /**
     * Index order is the pager order, and the tab ids map onto it; index 1 must stay
     * CameraFragment because onNewIntent, selectTab and the permission result all address the
     * camera page as position 1.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 for both animations suppresses the transition animation for this activity.
        overridePendingTransition(0, 0);
        // Ads load unless isFacebookReceiver() is true; in debug builds they always load.
        if (!LocalzzzStorageManager.isFacebookReceiver() || DebugUtil.DEBUG) {
            loadAds();
        }
    }

    private void loadAds() {
        // The banner renders into the layout_ad view. The callbacks only defer to the superclass.
        // The native height is 56dp converted to pixels, while the banner height is returned as a
        // raw 64 with no conversion.
        ZNativeAdRequest request = new ZNativeAdRequest(findViewById(R.id.layout_ad), new ZNativeAdRequest.ZAdRequestConfig() {
            @Override
            public void onAdClick(String name) {
                super.onAdClick(name);
            }

            @Override
            public void onAdLoadFailed(String name) {
                super.onAdLoadFailed(name);
            }

            @Override
            public void onAdLoaded(String name) {
                super.onAdLoaded(name);
            }

            @Override
            public int getNativeHeight() {
                return DeviceUtil.dp2Px(56);
            }

            @Override
            public int getBannerAdmobHeight() {
                return 64;
            }
        });
        // Candidate ad sources for the MAINBANNER slot, handed to setAds in the order built; the
        // first entry is added only when the server config allows it for this slot, and it
        // defaults to enabled when no value is set.
        ArrayList<ZAdRequest> ads = new ArrayList<>();
        if (ServerConfigController.getFacebookEnabled("MAINBANNER", true)) {
            ads.add(new ZAdRequest("facebook", "MAINBANNER", "YOUR_FACEBOOK_PLACEMENT_ID"));
        }
        ads.add(new ZAdRequest("admob", "MAINBANNER", "YOUR_ADMOB_AD_UNIT_ID"));
        ads.add(new ZAdRequest("dap", "MAINBANNER", 0));
        ads.add(new ZAdRequest("mopub", "MAINBANNER", ""));
        request.setAutoRefreshOnClick(false);
        request.setBanner(true);
        request.setAds(ads);
        request.startLoading();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The presence of the resume_camera extra is all that is checked, not its value; this
        // jumps straight to the camera page without the permission request that selectTab makes.
        if (intent.hasExtra("resume_camera")) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void bindViews() {
        UiUtils.setStatusBar(getWindow(), findViewById(R.id.status_bar));
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_content);
        navigationView = (BottomNavigationView) findViewById(R.id.navigation);
    }

    @Override
    protected void initView() {
        fragments.add(new CalculatorFragment());
        fragments.add(new CameraFragment());
        fragments.add(new EquationFragment());
        fragments.add(new ScientificFragment());
        fragments.add(new BMIFragment());

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // With five pages, a limit of 4 on each side keeps every page created, so the fragment
        // instances in the list stay alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        BottomNavigationViewHelper.disableShiftMode(navigationView);
        // Returning true marks the tapped item as selected; an unknown id returns false, so the
        // navigation view does not show it as selected.
        navigationView.setOnNavigationItemSelectedListener(item -> selectTab(item));
    }

    private boolean selectTab(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.tab1:
                viewPager.setCurrentItem(0);
                return true;
            case R.id.tab2:
                viewPager.setCurrentItem(1);
                // The page switches first and the permission is requested afterwards; if it is
                // already granted, no request is made and no result callback arrives, so
                // startPreview is not triggered from here.
                requestPermission(Manifest.permission.CAMERA, REQUEST_CODE);
                return true;
            case R.id.tab3:
                viewPager.setCurrentItem(2);
                return true;
            case R.id.tab4:
                viewPager.setCurrentItem(3);
                return true;
            case R.id.tab5:
                viewPager.setCurrentItem(4);
                return true;
        }
        return false;
    }

    /**
     * Before API 23, permissions are granted at install time, so the result is true without a
     * runtime check.
     */
    public boolean isGranted(String permission) {
        return (!isMarshmallowOrLater() || hasPermission(permission));
    }

    private boolean hasPermission(String permission) {
        return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private void requestPermission(final String permission, final int requestCode) {
        if (!isGranted(permission)) {
            // A rationale is due when the user has denied the permission before without blocking
            // further prompts. The dialog's positive button issues the request, and the negative
            // button does nothing. When isFacebookReceiver() is true, both paths request CAMERA
            // instead of the passed permission.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                new AlertDialog.Builder(this)
                        .setTitle(ResourceUtil.getString(xxx.yyy.zzz.R.string.grant_permission))
                        .setMessage(ResourceUtil.getString(xxx.yyy.zzz.R.string.permission_tip))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (LocalzzzStorageManager.isFacebookReceiver()) {
                                    String permissions[] = {Manifest.permission.CAMERA};
                                    ActivityCompat.requestPermissions(MainActivity.this, permissions, requestCode);
                                } else {
                                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{permission}, requestCode);
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .show();
            } else {
                if (LocalzzzStorageManager.isFacebookReceiver()) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, requestCode);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // The results array is empty when the request is interrupted; only the first entry is
            // checked, since one permission is requested at a time.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The type check guards the cast in case the list order changes.
                if (fragments.get(1) instanceof CameraFragment) {
                    ((CameraFragment) fragments.get(1)).startPreview();
                }
            }
        } else {
            // Other request codes go to the superclass, so fragments or the base class can handle
            // their own requests.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The superclass call comes first. Any result code here, including a cancel, posts the
        // event, and the returned intent is ignored.
        if (requestCode == REQUEST_DRAW_OVER_APP_CODE) {
            EventBus.getDefault().post(new OnRequestTakePictureEvent());
        }
    }
}
