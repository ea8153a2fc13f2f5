/*
 * Robolectric tests of the RSS path. RssService loads a feed URL, RSSClassicContentActivity pages
 * through the items, and each page shows a title, a relative date and HTML content in a WebView.
 * The tests also cover the WebView's link routing and DateFormatCache's locale handling. Feeds are
 * written to temp files as RSS 2.0 and loaded through file URIs. Items from one load are still
 * there for the next activity, which the failure test relies on.
 */
package garvovo.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RssTest {

    /**
     * Starts the service and pumps the main looper until it stops itself, so the items are in
     * place before any activity is built; it gives up after 500 rounds of 10 ms, about 5 s.
     */
    static void load(String url) throws InterruptedException {
        RssService service = Robolectric.buildService(RssService.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).create().startCommand(0, 1).get();
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void loadItems(String items) throws Exception {
        File feed = File.createTempFile("feed", ".xml");
        // Items go straight inside a minimal channel that has no title or link of its own.
        Files.writeString(feed.toPath(), "<rss version=\"2.0\"><channel>" + items + "</channel></rss>");
        load(feed.toURI().toString());
    }

    static String item(String title, String pubDate) {
        // The description is HTML-escaped once, so after XML parsing it reads as <p>title
        // text</p>; a null pubDate leaves the element out.
        return "<item><title>" + title + "</title><link>http://localhost/" + title + "</link><description>&lt;p&gt;"
                + title + " text&lt;/p&gt;</description>" + (pubDate == null ? "" : "<pubDate>" + pubDate + "</pubDate>") + "</item>";
    }

    static View page(RSSClassicContentActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Jumping without a smooth scroll and then idling makes the pager create the fragment at
        // that position.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<item id>, so the
        // page's fragment is found by rebuilding that tag.
        long id = ((FragmentPagerAdapter) pager.getAdapter()).getItemId(position);
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + id).getView();
    }

    static String text(View page, int id) {
        TextView view = page.findViewById(id);
        // A hidden view reads as empty text, so "" means either hidden or blank.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void feedLoadsAndPagesShowTitleDateAndContent() throws Exception {
        long now = System.currentTimeMillis();
        SimpleDateFormat rss = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        // Offsets of 300000 ms, 7200000 ms and 3 × 86400000 ms are 5 minutes, 2 hours and 3 days;
        // the second item uses ISO 8601 with an offset, so both date forms must parse.
        loadItems(item("one", rss.format(new Date(now - 300000))) + item("two", iso.format(new Date(now - 7200000)))
                + item("three", rss.format(new Date(now - 3 * 86400000L))));
        RSSClassicContentActivity activity = Robolectric.setupActivity(RSSClassicContentActivity.class);
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        String[] titles = {"one", "two", "three"};
        String[] ago = {"5 minutes ago", "2 hours ago", "3 days ago"};
        for (int i = 0; i < 3; i++) {
            View page = page(activity, i);
            assertEquals(titles[i], text(page, R.id.rss_title));
            assertEquals(ago[i], text(page, R.id.rss_date));
            // The WebView receives the unescaped HTML through loadDataWithBaseURL.
            assertEquals("<p>" + titles[i] + " text</p>",
                    shadowOf((WebView) page.findViewById(R.id.rss_content)).getLastLoadDataWithBaseURL().data);
        }
    }

    @Test
    public void unreadableFeedShowsToastAndKeepsItems() throws Exception {
        loadItems(item("kept", null));
        // A second load from a file that does not exist must leave the earlier items in place and
        // post a failure toast.
        load(new File("/nonexistent/feed.xml").toURI().toString());
        RSSClassicContentActivity activity = Robolectric.setupActivity(RSSClassicContentActivity.class);
        assertEquals(activity.getString(R.string.rss_load_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("kept", text(page(activity, 0), R.id.rss_title));
    }

    @Test
    public void missingOrBadPubDateShowsNoDate() throws Exception {
        // One item has no pubDate and another has unparseable text; both hide the date, while the
        // title still shows.
        loadItems(item("none", null) + item("bad", "sometime soon"));
        RSSClassicContentActivity activity = Robolectric.setupActivity(RSSClassicContentActivity.class);
        assertEquals("", text(page(activity, 0), R.id.rss_date));
        assertEquals("", text(page(activity, 1), R.id.rss_date));
        assertEquals("bad", text(page(activity, 1), R.id.rss_title));
    }

    @Test
    public void dateFormatsKeepTheLocaleAskedFor() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        try {
            Date date = new Date(0);
            // With the flag true the format follows the French default set above, giving jeu. for
            // epoch 0, a Thursday; false keeps English, so the two must not share one cached
            // format.
            assertEquals("jeu.", DateFormatCache.getFormat("EEE", true).format(date));
            assertEquals("Thu", DateFormatCache.getFormat("EEE", false).format(date));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void withoutDetailsTitleAndDateAreHidden() throws Exception {
        loadItems(item("plain", new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(new Date())));
        // showDetails false in the launching intent hides both the title and the date view on each
        // page.
        Intent intent = new Intent().putExtra("showDetails", false);
        RSSClassicContentActivity activity = Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
        View page = page(activity, 0);
        assertEquals(View.GONE, page.findViewById(R.id.rss_title).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rss_date).getVisibility());
    }

    @Test
    public void linksGoToTheirAppsOrLoadInPlace() throws Exception {
        loadItems(item("links", null));
        RSSClassicContentActivity activity = Robolectric.setupActivity(RSSClassicContentActivity.class);
        View page = page(activity, 0);
        WebView webView = page.findViewById(R.id.rss_content);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A tel: URL is handled by the client, which returns true and starts a dial intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:123"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        // mailto:, geo: and market: URLs each start an ACTION_VIEW intent carrying the URL
        // unchanged.
        for (String url : new String[] {"mailto:a@b.c", "geo:0,0", "market://details?id=x"}) {
            client.shouldOverrideUrlLoading(webView, url);
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }

        // With no tapped hit-test result, an http link loads inside the WebView.
        client.shouldOverrideUrlLoading(webView, "http://localhost/untapped");
        assertEquals("http://localhost/untapped", shadowOf(webView).getLastLoadedUrl());
        // A faked tapped anchor sends the next http link to an outside browser with the BROWSABLE
        // category.
        shadowOf(webView).setHitTestResult(shadowOf(webView).createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "x"));
        client.shouldOverrideUrlLoading(webView, "http://localhost/tapped");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://localhost/tapped", browser.getDataString());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        // file: URLs still load in place, even after the tap.
        client.shouldOverrideUrlLoading(webView, "file:///android_asset/page.html");
        assertEquals("file:///android_asset/page.html", shadowOf(webView).getLastLoadedUrl());

        // The first fragment is the page shown; its loading flag and progress bar follow page
        // start and page finish.
        RSSContentFragment fragment = (RSSContentFragment) activity.getSupportFragmentManager().getFragments().get(0);
        client.onPageStarted(webView, "x", null);
        assertTrue(fragment.loading);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rss_progress).getVisibility());
        client.onPageFinished(webView, "x");
        assertFalse(fragment.loading);
        assertEquals(View.GONE, page.findViewById(R.id.rss_progress).getVisibility());
    }
}
