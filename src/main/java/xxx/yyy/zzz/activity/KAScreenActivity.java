/*
 * Registers with the default event bus in onCreate and turns off the opening transition, so the
 * window appears without animation. Every closing path goes through the overridden finish, which
 * drops the bus subscription before the activity finishes.
 */
package xxx.yyy.zzz.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import de.greenrobot.event.EventBus;

import xxx.yyy.zzz.broadcast.event.OnHomeKeyPressed;
import xxx.yyy.zzz.broadcast.event.OnScreenOnEvent;
import xxx.yyy.zzz.broadcast.event.OnUserPresentEvent;
import xxx.yyy.zzz.ui.AbstractActivity;

/**
 * Closes itself as soon as it is resumed, touched, or a screen-on, user-present or home-key event arrives.
 */
public class KAScreenActivity extends AbstractActivity {

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the touch go on, so the click listener below can also fire. The
        // isFinishing check avoids a repeated finish call.
        if (!isFinishing()) {
          finish();
        }

        return false;
      }
    });

    getWindow().getDecorView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!isFinishing()) {
          finish();
        }
      }
    });

    overridePendingTransition(0, 0);
  }

  @Override
  public void onPostResume() {
    super.onPostResume();

    finish();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  public void onEventMainThread(OnScreenOnEvent event) {
    finish();
  }

  @Override
  public void finish() {
    // Placed before super.finish so the subscription is dropped on every path, including
    // onPostResume and the event handlers.
    unregisterEventBus();
    super.finish();
  }

  public void onEventMainThread(OnUserPresentEvent event) {
    finish();
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(OnHomeKeyPressed event) {
    finish();
  }
}
