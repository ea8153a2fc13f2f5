package garvovo.movies;

/**
 * Ways to open RSS content
 */
public enum ContentAction {
    /**
     * Declaration order sets each ordinal; reordering changes the ordinal values.
     */
    SHOW_RSS_CONTENT, OPEN_LINK_IN_APP, OPEN_LINK_IN_BROWSER 
}
