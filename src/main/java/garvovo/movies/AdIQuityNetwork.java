package garvovo.movies;

/**
 * Stand-in for the AdIQuity network, whose SDK is not rebuilt here: it never shows an ad.
 */
final class AdIQuityNetwork extends SilentAdNetwork {
}
