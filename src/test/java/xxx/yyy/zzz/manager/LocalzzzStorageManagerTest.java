package xxx.yyy.zzz.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xxx.yyy.zzz.SuperApplication;

@RunWith(RobolectricTestRunner.class)
public class LocalzzzStorageManagerTest {

    @Test
    public void storesEachTypeThroughTheManifestApplication() {
        assertSame(RuntimeEnvironment.getApplication(), SuperApplication.getInstance());

        LocalzzzStorageManager.setBoolean("b", true);
        LocalzzzStorageManager.setInt("i", 7);
        LocalzzzStorageManager.setLong("l", 1L << 40);
        LocalzzzStorageManager.setString("s", "abc");
        assertTrue(LocalzzzStorageManager.getBoolean("b", false));
        assertEquals(7, LocalzzzStorageManager.getInt("i", 0));
        assertEquals(1L << 40, LocalzzzStorageManager.getLong("l", 0));
        assertEquals("abc", LocalzzzStorageManager.getString("s", null));
        assertEquals("d", LocalzzzStorageManager.getString("missing", "d"));
        assertTrue(LocalzzzStorageManager.hasKey("s"));

        assertTrue(LocalzzzStorageManager.getOnceBoolean("once"));
        assertFalse(LocalzzzStorageManager.getOnceBoolean("once"));

        assertEquals(0, LocalzzzStorageManager.getAndIncrease("n"));
        assertEquals(1, LocalzzzStorageManager.getAndIncrease("n"));
        assertEquals(2, LocalzzzStorageManager.getInt("n", 0));
    }
}
