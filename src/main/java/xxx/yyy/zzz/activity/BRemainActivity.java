/*
 * Shows a popup with the current battery-life estimates (standby, video and wifi), each as hours
 * and minutes, and plays an entrance animation while a mask fades in. It also loads a native ad
 * into the window from a list of ad sources built at load time. The public static sAlive flag is
 * set in onCreate and onPostResume and cleared in onPause and onDestroy, so other code can check
 * whether the popup is in the foreground. onCreate also stores the current time in local storage.
 */
package xxx.yyy.zzz.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import xxx.yyy.zzz.R;
import app.battery.BDB;
import app.battery.BLTM;
import xxx.yyy.zzz.commercial.ServerConfigController;
import xxx.yyy.zzz.manager.LocalzzzStorageManager;
import xxx.yyy.zzz.utils.DeviceUtil;
import xxx.yyy.zzz.utils.Utils;
import xxx.yyy.zzz.z.ZAdRequest;
import xxx.yyy.zzz.z.ZNativeAdRequest;

/**
 * [弹窗] 充电结束时显示当前剩余时间
 */
public class BRemainActivity extends PopUpActivity {

  private TextView standbyText;
  private TextView wifiText;
  private TextView videoText;
  private ImageView closeImage;
  private View rootLayout;

  /**
   * Static, so it holds one value for every instance of the activity; a second instance's onPause
   * clears it even if another is still showing.
   */
  public static boolean sAlive = false;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.layout_usb_out);

    setupViews();
    reloadAd();

    sAlive = true;
    // Stores wall-clock milliseconds, so it can be compared with later System.currentTimeMillis()
    // readings.
    LocalzzzStorageManager.setLong("last_time_doxxad_xxx", System.currentTimeMillis());
  }

  @Override
  public void onPostResume() {
    super.onPostResume();
    sAlive = true;
  }

  @Override
  public void onPause() {
    super.onPause();
    sAlive = false;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    sAlive = false;
  }

  private void setupViews() {
    Utils.setStatusBarDark(getWindow(), findViewById(R.id.status_bar));

    closeImage = (ImageView) findViewById(R.id.iv_time_close);

    standbyText = (TextView) findViewById(R.id.tv_time_3g);
    wifiText = (TextView) findViewById(R.id.tv_time_wifi);
    videoText = (TextView) findViewById(R.id.tv_time_video);

    // Must run before the three getters below so that the beans they return are recalculated
    // first.
    BLTM.getInstance().updateData();

    BDB standby = BLTM.getInstance().getStandbyBean();
    // Minutes are not zero-padded: hour 5 and minute 7 give "5H 7m".
    standbyText.setText(standby.hour + "H " + standby.minute + "m");

    BDB video = BLTM.getInstance().getVideoBean();
    videoText.setText(video.hour + "H " + video.minute + "m");

    BDB wifi = BLTM.getInstance().getWifiBean();
    wifiText.setText(wifi.hour + "H " + wifi.minute + "m");

    // Same view as closeImage; tapping it only finishes the activity.
    findViewById(R.id.iv_time_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    rootLayout = findViewById(R.id.layout_root);

    final Animation animation = AnimationUtils.loadAnimation(this, R.anim.earsein);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        final View maskView = findViewById(R.id.layout_mask);
        // The mask's alpha goes from 0 to 1 over 800 ms, started with the root animation so the
        // two run together.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                  @Override
                  public void onAnimationUpdate(ValueAnimator animation) {
                    maskView.setAlpha((Float) animation.getAnimatedValue());
                  }
                });
        valueAnimator.start();
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Removes the finished animation from the root view.
        rootLayout.clearAnimation();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });

    rootLayout.startAnimation(animation);
  }

  public void reloadAd() {
    // The request is bound to the decor view; the config below supplies the ad layout and margin
    // and handles the loaded ad.
    ZNativeAdRequest request
            = new ZNativeAdRequest(getWindow().getDecorView(), new ZNativeAdRequest.ZAdRequestConfig() {
      @Override
      public int getLayoutResId() {
        return R.layout.layout_native_usb_out;
      }

      @Override
      public void onAdLoaded(String adType) {
        super.onAdLoaded(adType);

        Animation animation = AnimationUtils.loadAnimation(BRemainActivity.this, R.anim.earsein);

        // The ad container becomes visible only after an ad has loaded, and it gets the same
        // entrance animation as the popup.
        View adView = BRemainActivity.this.findViewById(R.id.layout_adView);
        adView.setVisibility(View.VISIBLE);
        adView.clearAnimation();
        adView.setAnimation(animation);
      }

      @Override
      public int getWidthMargin() {
        // 48 dp, converted to pixels for the current screen density.
        return DeviceUtil.dp2Px(48);
      }
    });

    ArrayList<ZAdRequest> adRequests = new ArrayList<>();
    // Sources are added in this order: admob first, then facebook if enabled, then dap.
    adRequests.add(new ZAdRequest("admob", "BAT_REM", "YOUR_ADMOB_AD_UNIT_ID"));

    // Facebook is included only when the server config enables it for BAT_REM; the default is
    // true.
    if (ServerConfigController.getFacebookEnabled("BAT_REM", true)) {
      adRequests.add(new ZAdRequest("facebook", "BAT_REM", "YOUR_FACEBOOK_PLACEMENT_ID"));
    }

    adRequests.add(new ZAdRequest("dap",  "BAT_REM", 165015));

    // A click on the ad does not trigger a new load.
    request.setAutoRefreshOnClick(false);
    request.setAds(adRequests);

    request.startLoading();
  }
}
