/*
 * Exercises ShareActionProvider and ShareActivityModel under Robolectric. setUp registers two
 * activities in the shadow package manager that both accept ACTION_SEND with text/plain. It gives
 * the provider a share intent carrying a text extra, and wraps a RoboSubMenu in a SubMenuWrapper
 * for the provider to fill. The tests check three things: the submenu is filled only once the
 * ready condition returns true, a click starts the chosen target with the shared extra, and models
 * are shared per history file name.
 */
package garvovo.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.actionbarsherlock.internal.view.menu.SubMenuWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.fakes.RoboSubMenu;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private Activity activity;
    private ShareActionProvider provider;
    private RoboSubMenu platformMenu;
    private SubMenuWrapper menu;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.setupActivity(Activity.class);
        // Two targets let the test tell which one a click started, and each needs the same action
        // and type filter as the share intent so both resolve.
        for (String name : new String[] {"First", "Second"}) {
            ComponentName target = new ComponentName("com.example.share", "com.example.share." + name);
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(target);
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(target,
                    new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        }
        provider = new ShareActionProvider(activity);
        provider.setShareIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello"));
        platformMenu = new RoboSubMenu(activity);
        // The provider only sees the wrapper, while the tests count and click items through
        // platformMenu, the menu the wrapper sits on.
        menu = new SubMenuWrapper(platformMenu);
    }

    @Test
    public void readySubMenuListsTargetsAndStartsTheChosenOne() {
        provider.setReadyCondition(() -> true);
        provider.onPrepareSubMenu(menu);
        // Both registered targets must appear, so exactly 2 items are expected.
        assertEquals(2, menu.size());
        ((RoboMenuItem) platformMenu.getItem(1)).click();
        // Clicking item 1 must start the component registered second, and the started intent must
        // still carry the EXTRA_TEXT value set in setUp.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.share.Second", started.getComponent().getClassName());
        assertEquals("hello", started.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutAReadyConditionTheSubMenuIsEmpty() {
        // Having no ready condition at all, and having one that returns false, must both leave the
        // submenu empty.
        provider.onPrepareSubMenu(menu);
        assertEquals(0, menu.size());
        provider.setReadyCondition(() -> false);
        provider.onPrepareSubMenu(menu);
        assertEquals(0, menu.size());
    }

    @Test
    public void oneModelPerHistoryFileName() {
        // Equal file names must return the very same model, and a different name a different one.
        assertSame(ShareActivityModel.get(activity, "a.xml"), ShareActivityModel.get(activity, "a.xml"));
        assertNotSame(ShareActivityModel.get(activity, "a.xml"), ShareActivityModel.get(activity, "b.xml"));
    }
}
