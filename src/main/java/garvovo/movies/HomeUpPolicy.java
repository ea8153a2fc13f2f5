package garvovo.movies;

import android.app.Activity;

/**
 * Helper to determine whether the home button should act as Up.
 */
public final class HomeUpPolicy {
    /**
     * Computed once; later calls return the cached value and ignore their arguments.
     */
    private boolean useHomeAsUp;
    private boolean initialized;

    /**
     * Decides once whether home acts as Up; it does unless the type is "none"
     * and the activity has no parent.
     * @param activity activity whose parent is looked up
     */
     public final boolean shouldUseHomeAsUp(Activity activity, String buildType) {
         if (!initialized) {
             // Only the literal "none" needs a parent activity; any other type, including null,
             // enables Up.
             useHomeAsUp = !"none".equals(buildType) || ParentActivityLookup.find(activity) != null;
             initialized = true;
         }
         return useHomeAsUp;
     }
}
