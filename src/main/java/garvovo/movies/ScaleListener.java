/*
 * One-method callback through which each step of a pinch gesture reaches a handler.
 */
package garvovo.movies;

/**
 * Receives a pinch's scale factor (current span / previous span) and its focus.
 */
interface ScaleListener {

    boolean onScale(float factor, float focusX, float focusY);
}
