package xxx.yyy.zzz.commercial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xxx.yyy.zzz.manager.LocalzzzStorageManager;
import xxx.yyy.zzz.utils.SharezPrefConstant;

@RunWith(RobolectricTestRunner.class)
public class Server0Config1ControllerTest {

    @Test
    public void answersTheCachedValueWhenItHoldsTheKeyAndTheDefaultOtherwise() {
        assertEquals(50, Server0Config1Controller.getServerConfig("bat93131", 50));

        LocalzzzStorageManager.setString(SharezPrefConstant.CACHED_SERVER_CONFIG,
                "{\"bat93131\":20,\"fb_native_blank\":false,\"app_id\":\"id1\","
                        + "\"ASAV\":{\"facebook_enabled\":false,\"facebook_key\":\"fb1\",\"facebook_bottom_margin\":12}}");
        assertEquals(20, Server0Config1Controller.getServerConfig("bat93131", 50));
        assertFalse(Server0Config1Controller.getServerConfig("fb_native_blank", true).booleanValue());
        assertEquals("id1", Server0Config1Controller.getServerConfig("app_id", ""));
        assertEquals(2500, Server0Config1Controller.getServerConfig("mi_impre_tm", 2500));
        assertTrue(Server0Config1Controller.getServerConfig("smlcstw", true).booleanValue());

        assertFalse(Server0Config1Controller.getFacebookEnabled("ASAV", true));
        assertEquals("fb1", Server0Config1Controller.getFacebookKey("ASAV", "def"));
        assertEquals(12, Server0Config1Controller.getFacebookBottomMargin("ASAV", 0));
        assertEquals("adm", Server0Config1Controller.getAdmobKey("ASAV", "adm"));
        assertTrue(Server0Config1Controller.getFacebookEnabled("BAT_REM", true));
        assertEquals(0, Server0Config1Controller.getFacebookWidthMargin(null, 0));

        LocalzzzStorageManager.setString(SharezPrefConstant.CACHED_SERVER_CONFIG, "not json");
        assertEquals(50, Server0Config1Controller.getServerConfig("bat93131", 50));
    }
}
