/*
 * Holds a share intent and the activities the package manager resolves for it, one model per
 * history file name in a process-wide static map. get returns the cached model, creating it on
 * first use, and refreshes its context. setIntent re-queries the targets. The index-based getters
 * and chooseActivity read that list.
 */
package garvovo.movies;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activities that take a share intent; one model per history file name.
 */
final class ShareActivityModel {

    /**
     * Guarded by its own monitor in get; it lives as long as the class, so every caller using the
     * same name shares one model.
     */
    private static final Map<String, ShareActivityModel> models = new HashMap<String, ShareActivityModel>();

    private Context context;
    private Intent intent;
    private final List<ResolveInfo> activities = new ArrayList<ResolveInfo>();

    static ShareActivityModel get(Context context, String historyFileName) {
        synchronized (models) {
            ShareActivityModel model = models.get(historyFileName);
            if (model == null) {
                model = new ShareActivityModel();
                models.put(historyFileName, model);
            }
            // The application context is stored rather than the caller's, so the static cache
            // keeps no reference to a short-lived context; it is reassigned on every call.
            model.context = context.getApplicationContext();
            return model;
        }
    }

    void setIntent(Intent intent) {
        this.intent = intent;
        activities.clear();
        // Replaces the previous targets entirely; flags 0 adds no extra match filter. get must
        // have run first so that context is set.
        activities.addAll(context.getPackageManager().queryIntentActivities(intent, 0));
    }

    int getActivityCount() {
        return activities.size();
    }

    ResolveInfo getActivity(int index) {
        return activities.get(index);
    }

    /** The share intent aimed at the target at index, or null when there is none. */
    Intent chooseActivity(int index) {
        if (intent == null || index < 0 || index >= activities.size()) {
            return null;
        }
        ActivityInfo target = activities.get(index).activityInfo;
        // A copy of the stored intent pinned to one component, so the stored intent itself stays
        // untargeted for later calls.
        return new Intent(intent).setComponent(new ComponentName(target.packageName, target.name));
    }
}
