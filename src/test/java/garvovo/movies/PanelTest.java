/*
 * Robolectric tests of SlidingPanel's hide animation and state round trip, plus two other checks:
 * an AudioItem parcel round trip and HomeUpPolicy's home-as-up choice.
 */
package garvovo.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {

    private static SlidingPanel panel(Activity activity) {
        SlidingPanel panel = new SlidingPanel(activity, null);
        // Hierarchy state is stored under the view id, so without an id nothing would be saved;
        // restored looks the state up under key 1.
        panel.setId(1);
        return panel;
    }

    @Test
    public void hideSlidesThePanelAwayAndShowBringsItBack() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SlidingPanel panel = panel(activity);
        activity.setContentView(panel);
        panel.hide();
        // Still VISIBLE right after hide, because GONE is set only when the 300 ms slide ends; one
        // second of idling passes that point.
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());
        panel.show();
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    /** Saves the panel's state, sends it through a Parcel and restores it into a new panel. */
    private static SlidingPanel restored(Activity activity, SlidingPanel panel) {
        SparseArray<Parcelable> state = new SparseArray<>();
        panel.saveHierarchyState(state);
        Parcel parcel = Parcel.obtain();
        // A round trip through a real Parcel exercises writeToParcel and the CREATOR, not just the
        // object in memory.
        parcel.writeParcelable(state.get(1), 0);
        parcel.setDataPosition(0);
        // SlidingPanel's class loader lets the Parcel find SavedState's CREATOR.
        state.put(1, parcel.readParcelable(SlidingPanel.class.getClassLoader()));
        SlidingPanel copy = panel(activity);
        copy.restoreHierarchyState(state);
        return copy;
    }

    @Test
    public void shownOrHiddenSurvivesSaveAndRestore() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SlidingPanel panel = panel(activity);
        assertEquals(View.VISIBLE, restored(activity, panel).getVisibility());
        panel.hide();
        // hide sets the flag at once, so state saved before the slide finishes already restores as
        // GONE.
        assertEquals(View.GONE, restored(activity, panel).getVisibility());
    }

    @Test
    public void audioItemComesBackFromAParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new AudioItem((byte) 0), 0);
        parcel.setDataPosition(0);
        assertTrue(parcel.readParcelable(AudioItem.class.getClassLoader()) instanceof AudioItem);
        // newArray must give a typed AudioItem array, not an Object array.
        assertTrue(AudioItem.CREATOR.newArray(2) instanceof AudioItem[]);
    }

    @Test
    public void homeAsUpFollowsTheManifestParent() {
        HomeUpPolicy rss = new HomeUpPolicy();
        assertTrue(rss.shouldUseHomeAsUp(Robolectric.setupActivity(RSSClassicContentActivity.class), "none"));
        Dashboard_000 dashboard = Robolectric.setupActivity(Dashboard_000.class);
        assertFalse(new HomeUpPolicy().shouldUseHomeAsUp(dashboard, "none"));
        // The second argument matters: "tabs" gives true where "none" gave false for the
        // dashboard.
        assertTrue(new HomeUpPolicy().shouldUseHomeAsUp(dashboard, "tabs"));
        // The instance that first answered for the RSS activity now says true for the dashboard
        // with "none", where a fresh one said false, so the answer depends on what the instance
        // was asked before.
        assertTrue(rss.shouldUseHomeAsUp(dashboard, "none"));
    }
}
