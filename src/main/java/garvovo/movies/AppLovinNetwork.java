package garvovo.movies;

/**
 * Stand-in for the AppLovin network, whose SDK is not rebuilt here: it never shows an ad.
 */
final class AppLovinNetwork extends SilentAdNetwork {
}
