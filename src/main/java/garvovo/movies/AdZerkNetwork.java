package garvovo.movies;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the AdZerk network, whose SDK is not rebuilt here: it never shows an ad.
 */
final class AdZerkNetwork extends AnimatedOverlay {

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
