/*
 * A window that closes itself when its window is tapped or touched. It also closes when an
 * OnFullScreenAdShown event arrives on the event bus it registers with in onCreate.
 */
package xxx.yyy.zzz.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import xxx.yyy.zzz.event.OnFullScreenAdShown;
import xxx.yyy.zzz.ui.AbstractActivity;

public class BackgroundActivity extends AbstractActivity {

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    registerEventBus();

    getWindow().getDecorView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    BackgroundActivity.this.finish();

    return super.onTouchEvent(event);
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(OnFullScreenAdShown event) {
    finish();
    // The unregister call is made only on this event path, after finish.
    unregisterEventBus();
  }
}
