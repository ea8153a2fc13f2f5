/*
 * Reads the parent activity name declared for an activity, using the support library's NavUtils.
 */
package garvovo.movies;

import android.app.Activity;
import android.support.v4.app.NavUtils;

final class ParentActivityLookup {

    /** The parent activity named in the manifest, or null. */
    static String find(Activity activity) {
        return NavUtils.getParentActivityName(activity);
    }
}
