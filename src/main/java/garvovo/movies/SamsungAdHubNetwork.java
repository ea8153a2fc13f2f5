package garvovo.movies;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the SamsungAdHub network, whose SDK is not rebuilt here: it never shows an ad.
 */
final class SamsungAdHubNetwork extends AnimatedOverlay {

    @Override
    protected final boolean canShow() {
        return false;
    }

    @Override
    protected final boolean bindView(Activity parent, View view) {
        return false;
    }

    @Override
    protected final int getLayoutId() {
        return 0;
    }
}
