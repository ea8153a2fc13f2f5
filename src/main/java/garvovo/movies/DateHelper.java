/*
 * Date helpers: parse tries a fixed list of formats in order, and timeAgo formats the gap between
 * two dates through Android's DateUtils.
 */
package garvovo.movies;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * Parses RSS (RFC 822) and ISO 8601 dates and tells how long ago a date was.
 */
final class DateHelper {

    private static final String[] PATTERNS = {
        "EEE, dd MMM yyyy HH:mm:ss Z", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"};

    /** The date, or null when no pattern fits. */
    static Date parse(String text) {
        // The first pattern that parses wins, and a ParseException only moves on to the next
        // pattern. text is trimmed first, so it must not be null.
        for (String pattern : PATTERNS) {
            try {
                return DateFormatCache.getFormat(pattern, false).parse(text.trim());
            } catch (ParseException e) {
            }
        }
        return null;
    }

    /** Relative text, such as "5 minutes ago". */
    static String timeAgo(Date date, Date now) {
        // MINUTE_IN_MILLIS is the finest unit DateUtils reports here. A date after now gives a
        // future phrase rather than an "ago" phrase.
        return DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
