/*
 * Pager adapter that builds one RSSContentFragment per cursor row, reading the title, link and
 * pubdate columns by name and the content through RSSClassicContentActivity.getContent. The
 * publication date is parsed and shown as time elapsed up to now; a null, empty or unparseable
 * date gives an empty string. The owning activity's showDetails flag is passed to each fragment.
 */
package garvovo.movies;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Date;

public final class RssClassicCursorAdapter extends CursorPagerAdapter 
{
    /**
     * Activity that owns this adapter
     */
    final RSSClassicContentActivity activity;

    /**
     * RssClassicCursorAdapter constructor implementation
     */
	public RssClassicCursorAdapter(RSSClassicContentActivity activity, Context context, FragmentManager fm, Cursor cursor)
	{
		super(context, fm, cursor);
		this.activity = activity;
	}

	 /**
     * Method to create new instance of Rss Content fragment.
     */
	 @Override
	 public final Fragment createFragment(Cursor cursor) 
	 {
		// getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the column.
		int columnIndex = cursor.getColumnIndexOrThrow("title");
	    String title = cursor.getString(columnIndex);
	    columnIndex = cursor.getColumnIndexOrThrow("link");
	    String link = cursor.getString(columnIndex);
	    String content = RSSClassicContentActivity.getContent(cursor);
	    columnIndex = cursor.getColumnIndexOrThrow("pubdate");
	    String date = "";
	    String pubdate = cursor.getString(columnIndex);
	    if (pubdate == null || pubdate.equals(""))
	        date = "";
	    else {
	        Date ParsedDate = DateHelper.parse(pubdate);
	        // The relative text is fixed when the fragment is created and is not updated
	        // afterwards.
	        Date CurrentDate = new Date();
	        if (ParsedDate != null)
	            date = DateHelper.timeAgo(ParsedDate, CurrentDate);
	        else
	            date = "";
	    }
	    return RSSContentFragment.newInstance(title, link, content, 
	            date, activity.showDetails);
    }

}
