/*
 * Lists four playback states: stopped, preparing, playing and paused.
 */
package garvovo.movies;

enum PlayerState {
    Stopped,
    Preparing,
    Playing,
    Paused
}
