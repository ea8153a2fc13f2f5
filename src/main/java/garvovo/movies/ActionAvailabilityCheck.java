/*
 * A single yes/no question that callers ask before they offer an action.
 */
package garvovo.movies;

/**
 * Tells whether an action can be offered now.
 */
interface ActionAvailabilityCheck {

    boolean isActionAvailable();
}
