/*
 * Robolectric tests of the ad layer: the dashboard banner and its timed slide-away, the debug
 * switch in AdNetworkManager, the fallback walk over a view's slots, lifecycle forwarding to
 * networks, and the interstitial provider. Several tests reach AdMobNetwork through a fresh
 * manager's chooseAdNetwork and read its package-visible fields. Their assertions hold only if
 * that call returns the same instance the dashboard uses.
 */
package garvovo.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void dashboardShowsBannerThatSlidesAwayAfterTwentySeconds() {
        Dashboard_000 dashboard = Robolectric.setupActivity(Dashboard_000.class);
        ViewGroup container = dashboard.findViewById(R.id.ad_container);
        assertEquals(1, container.getChildCount());
        TextView banner = (TextView) container.getChildAt(0);
        assertEquals("Ad", banner.getText().toString());
        // 19 s of idling leaves the banner visible; 2 more seconds pass the 20 s mark, after which
        // it must be GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertEquals(View.VISIBLE, banner.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void debugModeChoosesNoNetwork() {
        AdNetworkManager manager = new AdNetworkManager();
        assertTrue(manager.chooseAdNetwork() instanceof AdMobNetwork);
        // Debug mode is static, so the finally block must restore it; otherwise later tests would
        // get no network.
        AdNetworkManager.setDebugMode(true);
        try {
            assertNull(manager.chooseAdNetwork());
            Dashboard_000 dashboard = Robolectric.setupActivity(Dashboard_000.class);
            // With no network chosen, nothing at all is added to the ad container.
            assertEquals(0, ((ViewGroup) dashboard.findViewById(R.id.ad_container)).getChildCount());
        } finally {
            AdNetworkManager.setDebugMode(false);
        }
        assertTrue(manager.chooseAdNetwork() instanceof AdMobNetwork);
    }

    @Test
    public void showNextFallbackWalksTheSlots() {
        Dashboard_000 dashboard = Robolectric.setupActivity(Dashboard_000.class);
        AdNetworkManager manager = new AdNetworkManager();
        AdMobNetwork adMob = (AdMobNetwork) manager.chooseAdNetwork();
        FrameLayout root = new FrameLayout(dashboard);
        View layout = dashboard.getLayoutInflater().inflate(R.layout.admob_banner, root);

        // Clearing banner before each step shows whether that showNextFallback call bound a view.
        adMob.banner = null;
        manager.showNextFallback(dashboard, null);
        manager.showNextFallback(dashboard, root);
        assertSame(root.getChildAt(0), adMob.banner);
        assertSame(manager, adMob.host);

        adMob.banner = null;
        // A second call on the same root binds nothing, so each call moves along the slots;
        // resetFallbackIndex restarts the walk.
        manager.showNextFallback(dashboard, root);
        assertNull(adMob.banner);

        manager.resetFallbackIndex();
        // inflate with a parent returns the parent, so layout is root itself and the same child is
        // found.
        manager.showNextFallback(dashboard, layout);
        assertSame(root.getChildAt(0), adMob.banner);
    }

    @Test
    public void lifecycleReachesTheNetworks() {
        // Only create runs here; start, resume and pause then run one at a time, each checked
        // against the network's state string.
        ActivityController<Dashboard_000> controller = Robolectric.buildActivity(Dashboard_000.class).create();
        AdMobNetwork adMob = (AdMobNetwork) new AdNetworkManager().chooseAdNetwork();
        controller.start();
        assertEquals("started", adMob.state);
        controller.resume();
        assertEquals("resumed", adMob.state);
        controller.pause();
        assertEquals("paused", adMob.state);
    }

    @Test
    public void createInterstitialMakesANewHelperEachCall() {
        InterstitialAdMobHelperProvider provider = new InterstitialAdMobHelperProvider(1, "unit");
        assertNotSame(provider.createInterstitial(), provider.createInterstitial());
    }
}
