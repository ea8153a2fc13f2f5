package garvovo.movies;

/**
 * External state consulted by {@link ShareActionProvider} to tell whether sharing is ready.
 */
public interface Condition {

    /**
     * Whether the overall system is ready to share.
     *
     * @return True if ready, false otherwise.
     */
    public boolean isReady();
}
