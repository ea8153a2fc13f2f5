/*
 * Base for ad networks that never display: canShow is always false, binding always fails and no
 * layout id is given, and final stops subclasses from changing any of this.
 */
package garvovo.movies;

import android.app.Activity;
import android.view.View;

/**
 * Base of the stand-ins for ad networks whose SDKs are not rebuilt here: it never shows an ad.
 */
abstract class SilentAdNetwork extends AnimatedOverlay {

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
