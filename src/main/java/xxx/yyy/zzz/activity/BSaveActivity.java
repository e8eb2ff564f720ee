/*
 * Shows a battery-saving screen with looping animations and a dot ticker, then after six seconds a
 * randomly chosen remaining-time message, while a native ad loads into the window. onCreate builds
 * the views and animations, starts the ad request, sets the static sAlive flag and stores the
 * current time under a storage key. When an ad loads, the callback slides the save layout into
 * place. sAlive is true after create and post-resume and false after pause and destroy. The
 * PopUpActivity base closes the screen on pause, on the home key and on screen events.
 */
package xxx.yyy.zzz.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import xxx.yyy.zzz.R;
import xxx.yyy.zzz.async.Async;
import xxx.yyy.zzz.commercial.ServerConfigController;
import xxx.yyy.zzz.manager.LocalzzzStorageManager;
import xxx.yyy.zzz.utils.DeviceUtil;
import xxx.yyy.zzz.utils.ResourceUtil;
import xxx.yyy.zzz.utils.Utils;
import xxx.yyy.zzz.z.ZAdRequest;
import xxx.yyy.zzz.z.ZNativeAdRequest;

public class BSaveActivity extends PopUpActivity {

    private ImageView lineImage;
    private ImageView lightningImage;

    private AlphaAnimation lightningAnimation;
    private AnimationSet lineAnimation;
    private Animation sweepAnimation;
    private TextView dotsText;

    private View saveLayout;
    private TextView electricityText;
    private int dotStep = 0;

    /**
     * Static and unsynchronized, so code elsewhere can read it; in this class only onCreate,
     * onPostResume, onPause and onDestroy write it.
     */
    public static boolean sAlive = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_battery_saving);

        setupViews();
        loadAd();

        sAlive = true;
        // Stores the creation time in epoch milliseconds through LocalzzzStorageManager.
        LocalzzzStorageManager.setLong("fawetrx04946", System.currentTimeMillis());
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

    private void loadAd() {
        // The server config value, 50 by default, goes through Utils.isRandomHit, and the
        // resulting flag is passed to the request by setRandomHit.
        boolean hit = Utils.isRandomHit(ServerConfigController.getServerConfig("bat93131", 50));
        ZNativeAdRequest request = new ZNativeAdRequest((getWindow().getDecorView()), new ZNativeAdRequest.ZAdRequestConfig() {
            @Override
            public int getLayoutResId() {
                return R.layout.layoutbsv;
            }

            @Override
            public void onAdClick(String adType) {
                super.onAdClick(adType);
            }
            @Override
            public void onAdLoaded(String adType) {
                super.onAdLoaded(adType);
                // translationY runs from 250 dp, converted to pixels, down to 0 over 2000 ms. The
                // layout therefore jumps 250 dp down and slides back up to its laid-out position.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(DeviceUtil.dp2Px(250), 0);
                valueAnimator.setDuration(2000);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        saveLayout.setTranslationY((float) valueAnimator.getAnimatedValue());
                    }
                });
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.start();
            }
        });
        // Sources are added in a fixed order. The second entry is included only when
        // getFacebookEnabled for "ASAV" returns true, which is also its default.
        ArrayList<ZAdRequest> adRequests = new ArrayList<>();
        adRequests.add(new ZAdRequest("admob", "ASAV", "YOUR_ADMOB_AD_UNIT_ID"));

        if (ServerConfigController.getFacebookEnabled("ASAV", true)) {
            adRequests.add(new ZAdRequest("facebook", "ASAV", "YOUR_FACEBOOK_PLACEMENT_ID"));
        }
        adRequests.add(new ZAdRequest("dap",  "ASAV", 165015));
        adRequests.add(new ZAdRequest("mopub", ""));

        // These settings are applied before startLoading so the first load already uses them.
        request.setAutoRefreshOnClick(false);
        request.setRandomHit(hit);
        request.setAds(adRequests);

        request.startLoading();
    }

    private void setupViews() {
        Utils.setStatusBarDark(getWindow(), findViewById(R.id.status_bar));

        lineImage = (ImageView) findViewById(R.id.iv_save_line);
        lightningImage = (ImageView) findViewById(R.id.iv_save_lightning);
        saveLayout = findViewById(R.id.layout_save);
        electricityText = (TextView) findViewById(R.id.tv_save_electricity);
        dotsText = (TextView) findViewById(R.id.tv_save_electricity_omit);

        lightningAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(BSaveActivity.this, R.anim.bl15);
        lightningImage.startAnimation(lightningAnimation);

        // Passing true shares the linear interpolator with every child, including the fade that
        // hideLine adds later.
        lineAnimation = new AnimationSet(true);
        LinearInterpolator lin = new LinearInterpolator();
        sweepAnimation = AnimationUtils.loadAnimation(this, R.anim.sra);
        lineAnimation.setInterpolator(lin);
        lineAnimation.addAnimation(sweepAnimation);
        lineImage.startAnimation(lineAnimation);

        // sweepAnimation is reused for each view's animation, so after setupViews it holds only
        // the last one loaded.
        sweepAnimation = AnimationUtils.loadAnimation(this, R.anim.sra1);
        sweepAnimation.setInterpolator(new LinearInterpolator());
        findViewById(R.id.ic2).startAnimation(sweepAnimation);

        sweepAnimation = AnimationUtils.loadAnimation(this, R.anim.sra2);
        sweepAnimation.setInterpolator(new LinearInterpolator());
        findViewById(R.id.ic3).startAnimation(sweepAnimation);

        electricityText.setText(ResourceUtil.getString(R.string.battery_saving));

        // Ticks every 500 ms for 6000 ms and cycles on dotStep modulo 3. The first tick gives
        // dotStep 1 and shows ".", the third gives 3 and shows "...". onFinish then hides the
        // dots.
        new CountDownTimer(6000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                dotStep++;

                switch (dotStep % 3) {
                    case 0:
                        dotsText.setText("...");
                        break;
                    case 1:
                        dotsText.setText(".");
                        break;
                    case 2:
                        dotsText.setText("..");
                        break;
                }
            }

            @Override
            public void onFinish() {
                dotsText.setVisibility(View.GONE);
            }
        }.start();

        // Uses the same 6000 ms as the timer, so the line fades and the time message appears just
        // as the dots disappear.
        Async.scheduleTaskOnUiThread(6000, new Runnable() {
            @Override
            public void run() {
                hideLine();
                showRemainingTime();
            }
        });

        // Taps on this view go to onClick below, which finishes the activity for this id.
        findViewById(R.id.layoutsc).setOnClickListener(this);
    }

    private void showRemainingTime() {
        // Stops the first lightning loop before the transition animation starts.
        lightningAnimation.cancel();
        final AlphaAnimation animation = (AlphaAnimation) AnimationUtils.loadAnimation(BSaveActivity.this, R.anim.bl10);
        lightningImage.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This local shadows the field, so the field still holds the first, cancelled
                // animation.
                AlphaAnimation lightningAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(BSaveActivity.this
                        , R.anim.bln001);
                lightningImage.startAnimation(lightningAnimation);
                Random random = new Random();
                // nextInt(40) gives 0–39, so minutes falls between 20 and 59. It is formatted into
                // battery_remain_time and is not read from any battery state.
                int minutes = random.nextInt(40) + 20;
                electricityText.setText(String.format(
                        ResourceUtil.getString(R.string.battery_remain_time), minutes));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void hideLine() {
        AlphaAnimation alphaAnimation = (AlphaAnimation) AnimationUtils
                .loadAnimation(BSaveActivity.this, R.anim.bp10);
        // Adding the fade to the existing set and restarting it plays the sweep and the fade
        // together, both with the shared linear interpolator.
        lineAnimation.addAnimation(alphaAnimation);
        lineImage.startAnimation(lineAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the fade ends, the line leaves the layout and the set is cancelled so it
                // stops repeating.
                lineImage.setVisibility(View.GONE);
                lineAnimation.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Either id closes the screen; layout_save matches a case that does nothing.
            case R.id.dzview: case R.id.layoutsc:
                finish();
                break;
            case R.id.layout_save:
        }
    }
}
