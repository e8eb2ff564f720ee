package xxx.yyy.zzz.activity;

import android.os.Bundle;
import android.view.View;

import xxx.yyy.zzz.ui.AbstractActivity;

/**
 * Base of the popups. It is on the event bus from onCreate to onDestroy, so the popup's
 * onEventMainThread handlers (home key, screen on/off) close it. Clicks bound to it do nothing
 * unless a popup overrides onClick.
 */
public abstract class SANaviDismissActivity extends AbstractActivity implements View.OnClickListener {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    registerEventBus();
  }

  @Override
  public void onClick(View v) {
  }
}
