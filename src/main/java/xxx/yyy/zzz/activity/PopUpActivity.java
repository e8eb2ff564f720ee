/*
 * Base for pop-up screens that close on home-key, screen-off and screen-on events from the event
 * bus, and also close whenever they are paused. The empty onBackPressed means the back button does
 * nothing.
 */
package xxx.yyy.zzz.activity;

import xxx.yyy.zzz.broadcast.event.OnHomeKeyPressed;
import xxx.yyy.zzz.broadcast.event.OnScreenOffEvent;
import xxx.yyy.zzz.broadcast.event.OnScreenOnEvent;

public abstract class PopUpActivity extends SANaviDismissActivity {

  @SuppressWarnings("unused")
  public void onEventMainThread(OnHomeKeyPressed event) {
    this.finish();
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(OnScreenOffEvent event) {
    this.finish();
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(OnScreenOnEvent event) {
    this.finish();
  }

  @Override
  public void onPause() {
    super.onPause();
    try {
      finish();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onBackPressed() {
  }
}
