package garvovo.movies;

/**
 * Stand-in for the SamsungAdHub network, whose SDK is not rebuilt here: it never shows an ad.
 */
final class SamsungAdHubNetwork extends SilentAdNetwork {
}
