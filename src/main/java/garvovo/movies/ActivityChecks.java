/*
 * A static helper that tells whether an overlay may be shown over an activity.
 */
package garvovo.movies;

import android.app.Activity;

final class ActivityChecks {

    /**
     * An overlay is animated only over an activity that is not finishing.
     */
    static boolean canShowOver(Activity activity) {
        return !activity.isFinishing();
    }
}
