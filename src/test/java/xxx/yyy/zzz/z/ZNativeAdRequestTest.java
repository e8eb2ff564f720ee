package xxx.yyy.zzz.z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xxx.yyy.zzz.R;
import xxx.yyy.zzz.commercial.ServerConfigController;
import xxx.yyy.zzz.utils.DeviceUtil;

/**
 * The ad waterfall and its cache, driven as MainActivity.loadAds drives them, on the ad host layout
 * in a plain Activity. The cache's clock is Robolectric's (the package is instrumented).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "xxx.yyy.zzz.z")
public class ZNativeAdRequestTest {
    private LinearLayout screen;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new LinearLayout(activity);
        activity.setContentView(screen);
    }

    @Test
    public void triesNetworksOneAtATimeInListOrderAndShowsTheFirstThatFills() {
        // MainActivity's own list: facebook (enabled by default) fills, nothing else is tried.
        Host main = mainBanner("YOUR_FACEBOOK_PLACEMENT_ID", "YOUR_ADMOB_AD_UNIT_ID", 0, "");
        assertEquals(0, main.events.size());
        idle();
        assertEquals(Arrays.asList("loaded facebook", "impression facebook"), main.events);
        main.assertShows(R.id.facebook_wrapper, "YOUR_FACEBOOK_PLACEMENT_ID");

        Host admob = mainBanner("", "YOUR_ADMOB_AD_UNIT_ID", 0, "");
        idle();
        assertEquals(Arrays.asList("failed facebook", "impression admob", "loaded admob"), admob.events);
        admob.assertShows(R.id.adwords_wrapper, "YOUR_ADMOB_AD_UNIT_ID");

        Host dap = mainBanner("", "", 165015, "");
        idle();
        assertEquals(Arrays.asList("failed facebook", "failed admob", "impression dap", "loaded dap"), dap.events);
        dap.assertShows(R.id.fucky_duapp_wrapper, "165015");

        Host mopub = mainBanner("", "", 0, "MOPUB_UNIT");
        idle();
        assertEquals(Arrays.asList("failed facebook", "failed admob", "failed dap", "impression mopub", "loaded mopub"),
                mopub.events);
        mopub.assertShows(R.id.mopub_wrapper, "MOPUB_UNIT");

        Host none = mainBanner("", "", 0, "");
        idle();
        assertEquals(Arrays.asList("failed facebook", "failed admob", "failed dap", "failed mopub"), none.events);
        for (int wrapper : new int[]{R.id.facebook_wrapper, R.id.adwords_wrapper, R.id.fucky_duapp_wrapper, R.id.mopub_wrapper}) {
            ViewGroup group = none.root.findViewById(wrapper);
            assertEquals(0, group.getChildCount());
            assertEquals(View.GONE, group.getVisibility());
        }
    }

    @Test
    public void keepsALoadedAdAnHourHandsItOutOnceAndDropsItOnImpression() {
        Host first = mainBanner("CACHED_ID", "", 0, "");
        runUntilLoaded(first);
        // Loaded and shown; Facebook logs the impression a moment later.
        assertEquals(Arrays.asList("loaded facebook"), first.events);

        ShadowSystemClock.advanceBy(Duration.ofMinutes(59));
        Host second = mainBanner("CACHED_ID", "", 0, "");
        assertEquals(Arrays.asList("loaded facebook from cache"), second.events);
        second.assertShows(R.id.facebook_wrapper, "CACHED_ID");

        // Handed out once: the next request loads afresh.
        Host third = mainBanner("CACHED_ID", "", 0, "");
        assertEquals(0, third.events.size());
        idle();
        assertEquals(Arrays.asList("loaded facebook", "impression facebook"), third.events);

        // The third ad was cached on load and dropped on its impression.
        Host fourth = mainBanner("CACHED_ID", "", 0, "");
        assertEquals(0, fourth.events.size());
        runUntilLoaded(fourth);
        assertEquals(Arrays.asList("loaded facebook"), fourth.events);

        // Past the hour the cached ad is no longer handed out.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(61));
        Host fifth = mainBanner("CACHED_ID", "", 0, "");
        assertEquals(0, fifth.events.size());
        idle();
        assertEquals(Arrays.asList("loaded facebook", "impression facebook"), fifth.events);
    }

    @Test
    public void skipsUnknownNetworksAndAClickShowsAPreloadedAdInPlaceOfTheShownOne() {
        Host host = newHost();
        host.admobLayout = R.layout.layout_native_ad;
        load(host, true, new ZAdRequest("inmobi", "MAINBANNER", "X"), new ZAdRequest("dap", "MAINBANNER", 165015),
                new ZAdRequest("admob", "MAINBANNER", "PRELOADED"));
        idle();
        assertEquals(Arrays.asList("failed inmobi", "impression dap", "loaded dap"), host.events);

        ZNativeAdRequest preload = new ZNativeAdRequest();
        preload.isPreload = true;
        preload.setZAdRequestConfig(new ZNativeAdRequest.ZAdRequestConfig() {});
        preload.setAds(new ArrayList<>(Arrays.asList(new ZAdRequest("admob", "MAINBANNER", "PRELOADED"))));
        preload.startLoading();
        idle();
        assertEquals("admob", preload.getCurrentPlatform());

        ((ViewGroup) host.root.findViewById(R.id.fucky_duapp_wrapper)).getChildAt(0).performClick();
        host.assertShows(R.id.adwords_wrapper, "PRELOADED");

        // A new request in the same place shows its ad alone.
        load(host, false, new ZAdRequest("dap", "MAINBANNER", 165015));
        idle();
        host.assertShows(R.id.fucky_duapp_wrapper, "165015");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs main-thread tasks one by one until the host hears of its ad, and no further. */
    private static void runUntilLoaded(Host host) {
        for (int i = 0; i < 100 && host.events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /**
     * A new host layout and a request built as MainActivity.loadAds builds it, with the given ids.
     */
    private Host mainBanner(String facebookId, String admobId, int dapId, String mopubId) {
        ArrayList<ZAdRequest> ads = new ArrayList<>();
        if (ServerConfigController.getFacebookEnabled("MAINBANNER", true)) {
            ads.add(new ZAdRequest("facebook", "MAINBANNER", facebookId));
        }
        ads.add(new ZAdRequest("admob", "MAINBANNER", admobId));
        ads.add(new ZAdRequest("dap", "MAINBANNER", dapId));
        ads.add(new ZAdRequest("mopub", "MAINBANNER", mopubId));
        return load(newHost(), false, ads.toArray(new ZAdRequest[0]));
    }

    private Host newHost() {
        Host host = new Host();
        host.root = View.inflate(screen.getContext(), R.layout.layout_ad_root, null);
        screen.addView(host.root);
        return host;
    }

    /** A banner request on the host's layout over the given networks, loading at once. */
    private static Host load(final Host host, boolean refreshOnClick, ZAdRequest... ads) {
        ZNativeAdRequest request = new ZNativeAdRequest(host.root, new ZNativeAdRequest.ZAdRequestConfig() {
            @Override
            public void onAdLoadFailed(String name) {
                super.onAdLoadFailed(name);
                host.events.add("failed " + name);
            }

            @Override
            public void onAdLoaded(String name) {
                super.onAdLoaded(name);
                host.events.add("loaded " + name + (fromCache ? " from cache" : ""));
            }

            @Override
            public void onAdImpression(String name) {
                super.onAdImpression(name);
                host.events.add("impression " + name);
            }

            @Override
            public int getNativeHeight() {
                return DeviceUtil.dp2Px(56);
            }

            @Override
            public int getBannerAdmobHeight() {
                return 64;
            }

            @Override
            public int getAdmobLayoutResId() {
                return host.admobLayout;
            }
        });
        request.setAutoRefreshOnClick(refreshOnClick);
        request.setBanner(true);
        request.setAds(new ArrayList<>(Arrays.asList(ads)));
        request.startLoading();
        return host;
    }

    private static class Host {
        View root;
        int admobLayout = -1;
        final List<String> events = new ArrayList<>();

        /** The wrapper is shown and holds one ad whose text names the ad id. */
        void assertShows(int wrapperId, String adId) {
            ViewGroup wrapper = root.findViewById(wrapperId);
            assertEquals(View.VISIBLE, wrapper.getVisibility());
            assertEquals(1, wrapper.getChildCount());
            assertTrue(textOf(wrapper.getChildAt(0)).contains(adId));
        }

        private static String textOf(View view) {
            if (view instanceof TextView) {
                return ((TextView) view).getText().toString();
            }
            StringBuilder text = new StringBuilder();
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    text.append(textOf(((ViewGroup) view).getChildAt(i))).append(' ');
                }
            }
            return text.toString();
        }
    }
}
