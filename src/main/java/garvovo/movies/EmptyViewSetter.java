package garvovo.movies;

import android.view.View;

/**
 * Allows setting of an "empty" view.
 */
public interface EmptyViewSetter 
{

	/**
	 * Apply the specified View as the empty view.
	 * @param emptyView View to be used
	 */
	void applyEmptyView(final View emptyView);
	
}
