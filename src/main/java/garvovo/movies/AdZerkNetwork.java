package garvovo.movies;

/**
 * Stand-in for the AdZerk network, whose SDK is not rebuilt here: it never shows an ad.
 */
final class AdZerkNetwork extends SilentAdNetwork {
}
