package garvovo.movies;

/**
 * Stand-in for the Amazon network, whose SDK is not rebuilt here: it never shows an ad.
 */
final class AmazonNetwork extends SilentAdNetwork {
}
