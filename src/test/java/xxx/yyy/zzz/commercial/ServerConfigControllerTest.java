package xxx.yyy.zzz.commercial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xxx.yyy.zzz.manager.LocalzzzStorageManager;
import xxx.yyy.zzz.utils.SharedPrefConstant;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigControllerTest {

    @Test
    public void answersTheCachedValueWhenItHoldsTheKeyAndTheDefaultOtherwise() {
        assertEquals(50, ServerConfigController.getServerConfig("bat93131", 50));

        LocalzzzStorageManager.setString(SharedPrefConstant.CACHED_SERVER_CONFIG,
                "{\"bat93131\":20,\"fb_native_blank\":false,\"app_id\":\"id1\","
                        + "\"ASAV\":{\"facebook_enabled\":false,\"facebook_key\":\"fb1\",\"facebook_bottom_margin\":12}}");
        assertEquals(20, ServerConfigController.getServerConfig("bat93131", 50));
        assertFalse(ServerConfigController.getServerConfig("fb_native_blank", true).booleanValue());
        assertEquals("id1", ServerConfigController.getServerConfig("app_id", ""));
        assertEquals(2500, ServerConfigController.getServerConfig("mi_impre_tm", 2500));
        assertTrue(ServerConfigController.getServerConfig("smlcstw", true).booleanValue());

        assertFalse(ServerConfigController.getFacebookEnabled("ASAV", true));
        assertEquals("fb1", ServerConfigController.getFacebookKey("ASAV", "def"));
        assertEquals(12, ServerConfigController.getFacebookBottomMargin("ASAV", 0));
        assertEquals("adm", ServerConfigController.getAdmobKey("ASAV", "adm"));
        assertTrue(ServerConfigController.getFacebookEnabled("BAT_REM", true));
        assertEquals(0, ServerConfigController.getFacebookWidthMargin(null, 0));

        LocalzzzStorageManager.setString(SharedPrefConstant.CACHED_SERVER_CONFIG, "not json");
        assertEquals(50, ServerConfigController.getServerConfig("bat93131", 50));
    }
}
