package garvovo.movies;

/**
 * Stand-in for the StartApp network, whose SDK is not rebuilt here: it never shows an ad.
 */
final class StartAppNetwork extends SilentAdNetwork {
}
