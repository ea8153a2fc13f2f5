package garvovo.movies;

/**
 * Represents when an action should be performed relative to the time that the ad is
 * displayed.
 */
public enum AdDisplayTiming {
    /**
     * The order of the constants is their ordinal; code relying on ordinal() depends on it.
     */
    RUN_BEFORE_SHOWING, RUN_AFTER_SHOWING, RUN_ON_CLOSED, RUN_ON_CLOSED_OR_FAILED,
    HANDLED_BY_SUBCLASS
}
