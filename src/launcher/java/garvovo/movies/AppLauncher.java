/*
 * Runs the app's launcher activity inside Robolectric from a plain main method and prints what its
 * dashboard grid shows, then, on request, what an RSS feed's pages show. main hands the nested
 * Host class to JUnitCore, and the Robolectric runner sets up the Android environment around
 * Host.run. Host.run finds the launcher activity in the package manager, sets it up, waits until
 * every grid cell has an icon bitmap, and prints each cell. When the feed property is set,
 * showFeed starts RssService and pumps the main looper until the service stops itself, then opens
 * RSSClassicContentActivity and prints every page. The process exits with 0 only when the run had
 * no failures.
 */
package garvovo.movies;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part under Robolectric: starts the launcher activity named in the manifest and
 * prints what the screen shows. Given a feed URL (-Dfeed=URL), it also loads the feed with RssService and prints
 * each page of RSSClassicContentActivity. Run it with the README's start command.
 */
public final class AppLauncher {

    public static void main(String[] args) {
        // Set before runClasses, so the Robolectric runner already sees it when it is created.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Host.class);
        // Each failure's full stack trace goes to stderr, and the exit status tells a calling
        // shell whether the run failed.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static final class Host {

        @Test
        public void run() throws Exception {
            // The intent matches MAIN/LAUNCHER filters and is limited to the app's own package, so
            // the lookup only finds this app's entry point.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // get(0) takes the first match, and it throws when the manifest declares no launcher
            // activity, which fails the run.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0).get(0);
            // asSubclass throws ClassCastException when the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            // setup() drives the activity through create, start and resume until it is visible.
            // Passing main gives it the same intent that a home screen would send.
            Activity activity = Robolectric.buildActivity(type, main).setup().get();
            ViewGroup grid = activity.findViewById(R.id.gridview);
            // Icons arrive later than the grid does, so printing at once would mark cells as "[no
            // icon]".
            waitForIcons(grid);
            System.out.println(activity.getTitle() + " (" + type.getSimpleName() + ")");
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                // The subtitle is printed only when the cell shows it.
                TextView subtitle = cell.findViewById(R.id.dashboard_subtitle);
                System.out.println("- " + ((TextView) cell.findViewById(R.id.dashboard_title)).getText()
                        + (subtitle.getVisibility() == View.VISIBLE ? " / " + subtitle.getText() : "")
                        + (hasIcon(cell) ? " [icon]" : " [no icon]"));
            }
            // Set with -Dfeed on the command line. Without it, only the dashboard is printed.
            String feed = System.getProperty("feed");
            if (feed != null) {
                showFeed(feed);
            }
        }

        /** Starts RssService with the feed, then RSSClassicContentActivity, and prints each page. */
        private static void showFeed(String feed) throws InterruptedException {
            // startCommand(0, 1) passes flags 0 and startId 1. onStartCommand only starts a worker
            // thread and returns, so the feed is not loaded yet.
            RssService service = Robolectric.buildService(RssService.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(feed))).create().startCommand(0, 1).get();
            // Polls at most 500 times, 20 ms apart, so about 10 s. Each idle runs the messages the
            // worker posted to the main looper, including the toast and stopSelf. On timeout the
            // code simply goes on with whatever is stored.
            for (int tries = 0; tries < 500 && !shadowOf(service).isStoppedBySelf(); tries++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A toast means the feed could not be read, and the items stored earlier are kept.
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            // The activity reads the items table that the service just replaced.
            RSSClassicContentActivity rss = Robolectric.setupActivity(RSSClassicContentActivity.class);
            ViewPager pager = rss.findViewById(R.id.pager);
            FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
            System.out.println("RSS items: " + adapter.getCount());
            for (int i = 0; i < adapter.getCount(); i++) {
                // Jumps without smooth scrolling, and the idle lets the pager create and attach
                // the fragment for page i before its view is read.
                pager.setCurrentItem(i, false);
                shadowOf(Looper.getMainLooper()).idle();
                // FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<item id>",
                // so this tag finds page i's fragment.
                View page = rss.getSupportFragmentManager()
                        .findFragmentByTag("android:switcher:" + R.id.pager + ":" + adapter.getItemId(i)).getView();
                System.out.println("[" + (i + 1) + "] " + ((TextView) page.findViewById(R.id.rss_title)).getText()
                        + " | " + ((TextView) page.findViewById(R.id.rss_date)).getText());
                // The shadow records the last loadDataWithBaseURL call, and its data is the item's
                // HTML content as the fragment passed it.
                System.out.println("    " + shadowOf((WebView) page.findViewById(R.id.rss_content))
                        .getLastLoadDataWithBaseURL().data);
            }
        }

        /**
         * Runs at most 100 rounds of idling the main looper and checking every cell, 20 ms apart.
         * It returns as soon as all cells have bitmaps and gives up silently after about 2 s.
         */
        private static void waitForIcons(ViewGroup grid) throws InterruptedException {
            for (int tries = 0; tries < 100; tries++) {
                shadowOf(Looper.getMainLooper()).idle();
                boolean all = true;
                for (int i = 0; i < grid.getChildCount(); i++) {
                    // &= still checks every cell. An empty grid counts as fully loaded.
                    all &= hasIcon(grid.getChildAt(i));
                }
                if (all) {
                    return;
                }
                Thread.sleep(20);
            }
        }

        /** A cell that waits for its icon holds a BitmapDrawable with no bitmap. */
        private static boolean hasIcon(View cell) {
            Drawable icon = ((ImageView) cell.findViewById(R.id.dashboard_thumbnail)).getDrawable();
            // instanceof is false for a null drawable, so a cell with no drawable also reports no
            // icon.
            return icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null;
        }
    }
}
