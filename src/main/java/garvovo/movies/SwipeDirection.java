/*
 * Swipe direction values: none, left or right.
 */
package garvovo.movies;

/**
 * Swipe direction
 */
enum SwipeDirection 
{
    NONE,
    
    LEFT,
    
    RIGHT
}
