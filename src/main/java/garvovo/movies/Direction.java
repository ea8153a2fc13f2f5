/*
 * Two values that choose whether a shown overlay leaves upward or downward.
 */
package garvovo.movies;

/**
 * The way an overlay slides away.
 */
public enum Direction {
    UP, DOWN
}
