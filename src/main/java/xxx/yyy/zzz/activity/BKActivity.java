/*
 * Finishes itself in onCreate without setting any content, so starting it leaves nothing on
 * screen.
 */
package xxx.yyy.zzz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 不负责显示任何信息
 */
public class BKActivity extends Activity{

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    finish();
  }
}
