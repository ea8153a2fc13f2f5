/*
 * Handles a share menu item click. It asks the ShareActivityModel, found from the provider's
 * context and history file name, for an intent for the clicked item's id, then starts that
 * activity.
 */
package garvovo.movies;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class ShareMenuItemListener implements OnMenuItemClickListener {

    final ShareActionProvider provider;

    private ShareMenuItemListener(ShareActionProvider provider) {
        super();
        this.provider = provider;
    }

    // Package-visible constructor; the byte only tells it apart from the private one.
    ShareMenuItemListener(ShareActionProvider provider, byte marker) {
        this(provider);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Intent intent = ShareActivityModel.get(this.provider.context, this.provider.historyFileName).chooseActivity(menuItem.getItemId());
        // A null intent starts nothing, but the click is still reported as handled.
        if (intent != null) {
            this.provider.context.startActivity(intent);
        }
        // True marks the click as consumed in every case.
        return true;
    }
}
