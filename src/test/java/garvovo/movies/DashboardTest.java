/*
 * Robolectric tests of the dashboard grid: the title and subtitle in each cell, icons loaded on a
 * background thread and cached by the adapter, and the column count at two screen widths. The
 * helpers read an icon's bitmap and pump the main looper while waiting, because icon delivery
 * crosses from the loader thread to the main thread.
 */
package garvovo.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    static ImageView icon(View cell) {
        return cell.findViewById(R.id.dashboard_thumbnail);
    }

    /** The icon's bitmap; a blank ImageView wraps none. */
    static Bitmap bitmap(ImageView view) {
        // The cast assumes icons are set as BitmapDrawable; any other drawable type would throw
        // here.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Runs the main looper until the view has an icon, while the loader thread works. */
    static void awaitIcon(ImageView view) throws InterruptedException {
        // At most 200 rounds of 10 ms, about 2 s; on timeout it returns quietly, and the caller's
        // assertions then fail instead.
        for (int i = 0; i < 200 && bitmap(view) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTitlesAndHidesEmptySubtitle() {
        Dashboard_000 dashboard = Robolectric.setupActivity(Dashboard_000.class);
        GridView grid = dashboard.findViewById(R.id.gridview);
        // Four items fill four child cells; the title array is expected to have the same length.
        assertEquals(4, grid.getChildCount());
        String[] titles = dashboard.getResources().getStringArray(R.array.activity_000_titles);
        for (int i = 0; i < titles.length; i++) {
            View cell = grid.getChildAt(i);
            assertEquals(titles[i], ((TextView) cell.findViewById(R.id.dashboard_title)).getText().toString());
            TextView subtitle = cell.findViewById(R.id.dashboard_subtitle);
            // Only the third item, index 2, has an empty subtitle, and it must be GONE rather than
            // shown blank.
            assertEquals(i == 2 ? View.GONE : View.VISIBLE, subtitle.getVisibility());
        }
    }

    @Test
    public void iconsArriveOffTheMainThreadAndAreCached() throws Exception {
        Dashboard_000 dashboard = Robolectric.setupActivity(Dashboard_000.class);
        GridView grid = dashboard.findViewById(R.id.gridview);
        DashboardAdapter adapter = new DashboardAdapter(dashboard);

        // A fresh cell is blank until the loader thread's delivery reaches the main looper; it is
        // recycled for position 2 before position 1's icon arrives, and must take 2's.
        View recycled = adapter.getView(1, null, grid);
        // The same cell is reused for position 2 before position 1's load is delivered, so the
        // stale delivery must not win.
        adapter.getView(2, recycled, grid);
        assertNull(bitmap(icon(recycled)));
        awaitIcon(icon(recycled));
        // An extra idle flushes any late delivery for position 1, which must not overwrite
        // position 2's icon.
        shadowOf(Looper.getMainLooper()).idle();
        // Compares one pixel at (24, 24) with the same pixel of position 2's resource bitmap.
        int expected = ((BitmapDrawable) dashboard.getResources().obtainTypedArray(R.array.activity_000_icons)
                .getDrawable(2)).getBitmap().getPixel(24, 24);
        assertEquals(expected, bitmap(icon(recycled)).getPixel(24, 24));
        // A null tag after delivery shows that no pending request is left on the view.
        assertNull(icon(recycled).getTag());

        // A cached position is served at once from the cache, without queuing.
        View again = adapter.getView(2, null, grid);
        // Non-null without any looper run, so the bitmap came straight from the cache.
        assertNotNull(bitmap(icon(again)));
        assertNull(icon(again).getTag());
    }

    @Test
    public void columnsFollowTheGridWidth() {
        Dashboard_000 narrow = Robolectric.setupActivity(Dashboard_000.class);
        // The default Robolectric screen is narrow enough to give two columns.
        assertEquals(2, ((GridView) narrow.findViewById(R.id.gridview)).getNumColumns());
    }

    /**
     * The 1200dp width qualifier is what raises the column count to three.
     */
    @Test
    @Config(qualifiers = "w1200dp-h800dp-mdpi")
    public void wideGridTakesThreeColumns() {
        Dashboard_000 wide = Robolectric.setupActivity(Dashboard_000.class);
        assertEquals(3, ((GridView) wide.findViewById(R.id.gridview)).getNumColumns());
    }
}
