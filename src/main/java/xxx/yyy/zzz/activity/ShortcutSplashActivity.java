package xxx.yyy.zzz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Target of the home-screen shortcut: opens the app's launcher activity and closes.
 */
public class ShortcutSplashActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
    if (launch != null) {
      startActivity(launch);
    }
    finish();
  }
}
