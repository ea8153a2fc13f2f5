package garvovo.movies;

/**
 * Stand-in for an interstitial ad helper; the ad services behind it are not rebuilt here.
 */
abstract class InterstitialHelperBase {
}
