package garvovo.movies;

/**
 * Refresh callback.
 */
public interface RefreshListener 
{
	/**
	 * Callback method to be invoked when the list should be refreshed.
	 */
	void onRefresh();
}
