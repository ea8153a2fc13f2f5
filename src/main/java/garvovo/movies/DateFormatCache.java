package garvovo.movies;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Per-thread cache of date formats, held through a soft reference.
 */
final class DateFormatCache {
    private static final ThreadLocal<SoftReference<Map<String, SimpleDateFormat>>> threadCache
            = new SoftMapThreadLocal();

    /**
     * SimpleDateFormat instances are kept per thread, and always set to UTC.
     */
    public static SimpleDateFormat getFormat(String pattern, boolean defaultLocale) {
        // The map may have been cleared by the garbage collector under memory pressure; it is then
        // rebuilt.
        Map<String, SimpleDateFormat> instanceCache = threadCache.get().get();
        if (instanceCache == null) {
            instanceCache = new HashMap<String, SimpleDateFormat>();
            threadCache.set(new SoftReference<Map<String, SimpleDateFormat>>(instanceCache));
        }

        // The key holds the locale choice as well as the pattern, so each locale keeps its own format.
        String key = defaultLocale + pattern;
        SimpleDateFormat format = instanceCache.get(key);
        if (format == null) {
            format = defaultLocale ? new SimpleDateFormat(pattern, Locale.getDefault()) : 
                new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            instanceCache.put(key, format);
        }

        return format;
    }
}
