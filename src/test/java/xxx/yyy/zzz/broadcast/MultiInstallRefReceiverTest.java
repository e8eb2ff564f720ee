package xxx.yyy.zzz.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xxx.yyy.zzz.manager.LocalzzzStorageManager;

@RunWith(RobolectricTestRunner.class)
public class MultiInstallRefReceiverTest {

    @Test
    public void referrerBroadcastStoresItsChannelAndTheReferrer() {
        sendReferrer("utm_source%3Dnewsletter%26channel%3Dabc");
        assertEquals("abc", LocalzzzStorageManager.getString("channel", null));
        assertEquals("utm_source=newsletter&channel=abc", LocalzzzStorageManager.getString("referrer", null));

        sendReferrer("utm_source=google-play&utm_medium=organic");
        assertEquals("gp_new", LocalzzzStorageManager.getString("channel", null));
        assertEquals("utm_source=google-play&utm_medium=organic", LocalzzzStorageManager.getString("referrer", null));
    }

    private static void sendReferrer(String referrer) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
