/*
 * Each onStartCommand spawns a thread that downloads the feed, parses it into ContentValues with a
 * pull parser, and replaces the items table in one transaction. Whatever the outcome, the thread
 * posts stopSelf(startId) to the main thread. On any exception it first posts a ToastRunnable with
 * rss_load_failed and leaves the table as it was. openItems is shared with
 * RSSClassicContentActivity and creates the table on first use.
 */
package garvovo.movies;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the RSS 2.0 feed named by the starting Intent's data on a worker thread and stores its
 * items in the items table, replacing those stored before. A feed that can't be read leaves the
 * stored items and shows a toast.
 */
public class RssService extends Service {

    /** RSS element names and the items table's columns they are stored in. */
    private static final String[][] FIELDS = {
        {"title", "title"}, {"link", "link"}, {"description", "content"}, {"pubDate", "pubdate"}};

    /**
     * Each call opens a new handle that the caller owns and must close. The table is created if it
     * is missing.
     */
    static SQLiteDatabase openItems(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase("rss.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS items (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " title TEXT, link TEXT, content TEXT, pubdate TEXT)");
        return db;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null intent or null data throws inside the try, so it is handled like a
                    // failed download.
                    store(read(intent.getData().toString()));
                } catch (Exception e) {
                    // Posted to the main thread because the worker thread has no looper to show a
                    // toast from.
                    mainHandler.post(new ToastRunnable(RssService.this, getString(R.string.rss_load_failed)));
                }
                // Posted after any toast, so the toast runs first. stopSelf(startId) only stops
                // the service when no later start is pending.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        // A killed service is not restarted, so an interrupted load is simply lost.
        return START_NOT_STICKY;
    }

    private static List<ContentValues> read(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser take the encoding from the XML declaration.
            parser.setInput(in, null);
            List<ContentValues> items = new ArrayList<ContentValues>();
            ContentValues item = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Each <item> starts a new record. Elements outside items, such as the channel's
                // own title, are skipped because item is null there.
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    item = new ContentValues();
                } else if (event == XmlPullParser.START_TAG && item != null) {
                    for (String[] field : FIELDS) {
                        if (field[0].equals(parser.getName())) {
                            // nextText moves to the element's end tag. A repeated element
                            // overwrites the earlier value. Markup nested inside the element makes
                            // nextText throw, which fails the whole feed.
                            item.put(field[1], parser.nextText());
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
                    // The record is added only at its end tag. Fields with no matching element are
                    // simply absent, so those columns stay NULL.
                    items.add(item);
                    item = null;
                }
            }
            return items;
        } finally {
            in.close();
        }
    }

    private void store(List<ContentValues> items) {
        SQLiteDatabase db = openItems(this);
        // Delete and inserts commit together, so readers never see a half-replaced table.
        db.beginTransaction();
        try {
            // All old rows are removed even when the feed had no items, which leaves the table
            // empty.
            db.delete("items", null, null);
            for (ContentValues item : items) {
                db.insert("items", null, item);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }
}
