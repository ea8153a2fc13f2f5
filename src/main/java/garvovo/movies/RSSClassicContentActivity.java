/*
 * Opens the items table that RssService fills, queries every row in _id order, and gives the
 * cursor to RssClassicCursorAdapter to feed a ViewPager. The cursor lives as long as the activity
 * and is closed in onDestroy. getContent reads the content column from whatever row the cursor is
 * on.
 */
package garvovo.movies;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

/**
 * Pages through the stored RSS items, one RSSContentFragment a page.
 */
public class RSSClassicContentActivity extends FragmentActivity {

    /** Whether each page shows its title and date; from the starting Intent, true when absent. */
    boolean showDetails;

    private Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_classic_content);
        showDetails = getIntent().getBooleanExtra("showDetails", true);
        // The handle from openItems is not kept; the cursor is closed in onDestroy.
        cursor = RssService.openItems(this)
                .rawQuery("SELECT _id, title, link, content, pubdate FROM items ORDER BY _id", null);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new RssClassicCursorAdapter(this, this, getSupportFragmentManager(), cursor));
    }

    @Override
    protected void onDestroy() {
        cursor.close();
        super.onDestroy();
    }

    /**
     * Throws IllegalArgumentException when the cursor has no content column.
     */
    static String getContent(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow("content"));
    }
}
