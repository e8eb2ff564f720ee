/*
 * Shows a full-screen guide in which a switch that cannot be clicked flips every second, and the
 * hand image shakes each time the switch turns on. A Timer started in onResume posts each flip to
 * a Handler on the main thread, and onPause and onDestroy cancel that timer. A touch that reaches
 * the activity closes it.
 */
package xxx.yyy.zzz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import xxx.yyy.zzz.R;
import xxx.yyy.zzz.utils.Utils;

public class PItActivity extends AppCompatActivity {

  SwitchCompat permissionSwitch;
  private TextView titleText;
  private ImageView handImage;
  private Animation shakeAnimation;
  private Timer blinkTimer;
  private Handler uiHandler;

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    setContentView(R.layout.nclean_permission_guide);
    // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
    getWindow().setLayout(-1, -1);

    Utils.setStatusBar(getWindow(), findViewById(R.id.layout_status));

    permissionSwitch = (SwitchCompat) findViewById(R.id.permission_switch);
    titleText = (TextView) findViewById(R.id.permission_title);
    handImage = (ImageView) findViewById(R.id.handImage);
    shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
    // The user cannot change the switch; only the timer task toggles it.
    permissionSwitch.setClickable(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    startToggling();
  }

  private void startToggling() {

    // A new Timer and Handler are made on each resume. The Handler is created in onResume on the
    // UI thread, so switch changes run there and not on the Timer thread.
    blinkTimer = new Timer();
    uiHandler = new Handler();
    // The first run is at 0 ms and then every 1000 ms, so the switch goes on, off, on, and the
    // hand shakes every two seconds.
    blinkTimer.schedule(new TimerTask() {
                          @Override
                          public void run() {
                            uiHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                if (permissionSwitch.isChecked()) {
                                  permissionSwitch.setChecked(false);
                                }
                                else if (!permissionSwitch.isChecked()) {
                                  permissionSwitch.setChecked(true);
                                  handImage.startAnimation(shakeAnimation);
                                }
                              }
                            });
                          }
                        }
      , 0, 1000);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Errors from cancel are ignored. Cancelling a Timer that is already cancelled has no effect,
    // so the second call from onDestroy does nothing.
    try {
      blinkTimer.cancel();
    } catch (Exception ignore) {
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    try {
      blinkTimer.cancel();
    } catch (Exception ignore) {
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Touches that no child view consumes arrive here and close the activity.
    finish();
    return true;
  }
}
