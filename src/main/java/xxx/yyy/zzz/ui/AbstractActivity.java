package xxx.yyy.zzz.ui;

import android.app.Activity;

import de.greenrobot.event.EventBus;

/**
 * Base of the plain activities of this layer. Subclasses that handle bus events register
 * themselves; the registration is dropped at the latest when the activity is destroyed.
 */
public abstract class AbstractActivity extends Activity {

  protected void registerEventBus() {

    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  protected void unregisterEventBus() {

    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public void onDestroy() {
    unregisterEventBus();
    super.onDestroy();
  }
}
