/*
 * Overlay whose methods all return false, or 0 as the layout id, so show never displays anything.
 */
package garvovo.movies;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Overlay that never shows.
 */
public final class NoOpUpdateHandler extends AnimatedOverlay {
	@Override
	protected final boolean bindView(Activity activity, View view) {
		return false;
	}

	@Override
	protected final boolean canShow() {
		return false;
	}

	@Override
	protected final int getLayoutId() {
		return 0;
	}

	@Override
	public final boolean show(final Activity activity, ViewGroup anchor, Direction direction) {
		// Returns false and never inflates a view.
		return false;
	}

}
