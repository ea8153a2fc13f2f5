/*
 * Builds an action-bar share sub-menu from the shared ShareActivityModel. setShareIntent stores
 * the intent in the model kept under the history file name. onPrepareSubMenu reads that same model
 * every time the menu opens, so the two calls meet only through the model. Whether the menu is
 * filled is decided by a ShareVisibilityCondition, and clicks go to a ShareMenuItemListener; both
 * are built with this provider.
 */
package garvovo.movies;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.SubMenu;

/**
 * A share action whose sub-menu lists the activities that take the share intent, one item a
 * target, while its ready condition says sharing is ready.
 */
public class ShareActionProvider extends ActionProvider {

    final Context context;
    /**
     * Key into ShareActivityModel's per-name cache; setShareIntent and onPrepareSubMenu must pass
     * the same name to see the same targets.
     */
    final String historyFileName = "share_history.xml";
    Condition readyCondition;
    private final ShareMenuItemListener menuItemListener = new ShareMenuItemListener(this, (byte) 0);
    private final ActionAvailabilityCheck availability = new ShareVisibilityCondition(this, (byte) 0);

    public ShareActionProvider(Context context) {
        super(context);
        this.context = context;
    }

    public void setReadyCondition(Condition readyCondition) {
        this.readyCondition = readyCondition;
    }

    public void setShareIntent(Intent shareIntent) {
        ShareActivityModel.get(context, historyFileName).setIntent(shareIntent);
    }

    /** No view of its own: the targets are listed in the sub-menu. */
    @Override
    public View onCreateActionView() {
        return null;
    }

    @Override
    public boolean hasSubMenu() {
        return true;
    }

    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        // Cleared first so that reopening the menu does not append a second copy of each target;
        // when the action is unavailable the menu is left empty.
        subMenu.clear();
        if (!availability.isActionAvailable()) {
            return;
        }
        ShareActivityModel model = ShareActivityModel.get(context, historyFileName);
        PackageManager packageManager = context.getPackageManager();
        for (int i = 0; i < model.getActivityCount(); i++) {
            ResolveInfo target = model.getActivity(i);
            // Item id and order both equal the target's index in the model (the third target gets
            // id 2), so an id can be passed straight back to the model's index-based lookups.
            subMenu.add(0, i, i, target.loadLabel(packageManager)).setIcon(target.loadIcon(packageManager))
                    .setOnMenuItemClickListener(menuItemListener);
        }
    }
}
